/*
 * Carries the current camera search string, passed on exactly as given.
 */
package com.quatazo.securosmobile.mvp.events;

//строка поиска камер
public class SearchCameraEvent {
    private String query;

    public SearchCameraEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
