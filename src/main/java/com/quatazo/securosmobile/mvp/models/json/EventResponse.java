/*
 * Wraps a server reply: a status string plus an EventsListResponse payload filled by JSON mapping.
 */
package com.quatazo.securosmobile.mvp.models.json;

public class EventResponse {
    private EventsListResponse data;
    private String status;

    public EventsListResponse getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
