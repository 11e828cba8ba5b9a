/*
 * Carries the archive start time for playback.
 */
package com.quatazo.securosmobile.mvp.events;

import org.joda.time.DateTime;

public class PlayArchiveEvent {
    private DateTime selectedTime; //выбранное время

    public PlayArchiveEvent(DateTime selectedTime) {
        // Joda's plusSeconds returns a new instance, leaving the caller's value untouched;
        // 10:00:00 is stored as 10:00:01.
        this.selectedTime = selectedTime.plusSeconds(1); //сдвиг на одну секунду вперёд
    }

    public DateTime getSelectedTime() {
        return selectedTime;
    }
}
