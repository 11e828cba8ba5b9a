package com.quatazo.securosmobile.mvp.events;

import java.util.ArrayList;

//event to play views of cameras with given ids
public class PlaySomeViewsEvent {
    private ArrayList<Integer> cameraIds;

    /**
     * The id list is kept by reference, not copied, so later changes by the sender show through.
     */
    public PlaySomeViewsEvent(ArrayList<Integer> cameraIds) {
        this.cameraIds = cameraIds;
    }

    public ArrayList<Integer> getCameraIds() {
        return cameraIds;
    }
}
