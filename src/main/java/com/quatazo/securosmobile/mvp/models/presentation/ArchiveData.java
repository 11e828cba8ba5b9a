/*
 * Holds the archive timeline for one camera as two lists of time intervals, one for work periods
 * and one for alarm periods. createEmptyArchiveData sets both lists to new empty lists, so callers
 * can iterate them at once, while an instance built with the plain constructor keeps null lists
 * until the setters run.
 */
package com.quatazo.securosmobile.mvp.models.presentation;

import java.util.ArrayList;

public class ArchiveData {

    private int cameraId;
    private ArrayList<TimeInterval> workList;
    private ArrayList<TimeInterval> alarmList;


    /**
     * Builds an instance for a camera with no recorded periods, so work and alarm lists are empty
     * rather than null.
     */
    public static ArchiveData createEmptyArchiveData(int cameraId) {
        ArchiveData ad = new ArchiveData();
        ad.setCameraId(cameraId);
        ad.setAlarmList(new ArrayList<>());
        ad.setWorkList(new ArrayList<>());
        return ad;
    }

    public ArrayList<TimeInterval> getWorkList() {
        return workList;
    }

    public void setWorkList(ArrayList<TimeInterval> workList) {
        this.workList = workList;
    }

    public ArrayList<TimeInterval> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(ArrayList<TimeInterval> alarmList) {
        this.alarmList = alarmList;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }
}
