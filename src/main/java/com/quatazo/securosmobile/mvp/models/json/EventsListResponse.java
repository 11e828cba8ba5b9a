package com.quatazo.securosmobile.mvp.models.json;

import java.util.ArrayList;

/**
 * The events of one camera, in the data of an EventResponse.
 */
public class EventsListResponse {
    private ArrayList<Event> events;

    public EventsListResponse(ArrayList<Event> events) {
        this.events = events;
    }

    /**
     * Returns the list itself, so changes made by a caller show in this object.
     */
    public ArrayList<Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }
}
