/*
 * Carries the ids of the cameras the user selected; the list is stored and returned as the same
 * reference.
 */
package com.quatazo.securosmobile.mvp.events;

import java.util.ArrayList;

/**
 * Событие, когда выбрали камеры
 */
public class SelectCamerasEvent {
    private ArrayList<Integer> ids;

    public SelectCamerasEvent(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }
}
