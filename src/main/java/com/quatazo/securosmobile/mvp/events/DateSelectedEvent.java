/*
 * Carries a Joda DateTime chosen by the user to whoever handles date selection.
 */
package com.quatazo.securosmobile.mvp.events;

import org.joda.time.DateTime;

public class DateSelectedEvent {
    private DateTime date;

    public DateSelectedEvent(DateTime date) {
        this.date = date;
    }

    public DateTime getDate() {
        return date;
    }
}
