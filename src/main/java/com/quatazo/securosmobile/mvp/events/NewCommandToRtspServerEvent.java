/*
 * Bundles one playback command for the RTSP server: the moment to play from, the playback speed,
 * and the ids of cameras that have records.
 */
package com.quatazo.securosmobile.mvp.events;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class NewCommandToRtspServerEvent {
    private DateTime selectedTime;//выбранное время
    private int speed;//скорость воспроизведения
    /**
     * Kept by reference, not copied; the getter hands back that same list.
     */
    private ArrayList<Integer> camerasWithRecordsIds;//id камер, у которых есть записи

    public NewCommandToRtspServerEvent(DateTime selectedTime, int speed, ArrayList<Integer> camerasWithRecordsIds) {
        this.selectedTime = selectedTime;
        this.speed = speed;
        this.camerasWithRecordsIds = camerasWithRecordsIds;
    }

    public DateTime getSelectedTime() {
        return selectedTime;
    }

    public int getSpeed() {
        return speed;
    }

    public ArrayList<Integer> getCamerasWithRecordsIds() {
        return camerasWithRecordsIds;
    }
}
