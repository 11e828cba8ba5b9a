/*
 * Pairs a camera id with the newly chosen date for which that camera's events should be requested;
 * both are fixed at construction.
 */
package com.quatazo.securosmobile.mvp.events;

import org.joda.time.DateTime;

public class NewDateForGetEventsSelected {
    private int cameraId;
    private DateTime selectedDate;

    public NewDateForGetEventsSelected(int cameraId, DateTime selectedDate) {
        this.cameraId = cameraId;
        this.selectedDate = selectedDate;
    }

    public int getCameraId() {
        return cameraId;
    }

    public DateTime getSelectedDate() {
        return selectedDate;
    }
}
