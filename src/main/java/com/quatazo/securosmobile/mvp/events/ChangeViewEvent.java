package com.quatazo.securosmobile.mvp.events;

//this event is sent to change view
public class ChangeViewEvent {
    private int viewCode;

    /**
     * The view code is passed through unchecked; its meaning is set by whoever handles the event.
     */
    public ChangeViewEvent(int viewCode) {
        this.viewCode = viewCode;
    }

    public int getViewCode() {
        return viewCode;
    }
}
