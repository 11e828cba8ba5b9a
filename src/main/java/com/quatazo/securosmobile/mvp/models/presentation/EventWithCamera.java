/*
 * Event enriched with the camera it belongs to: the constructor copies action and comment from a
 * source event and turns both of its timestamps into text with the event date pattern, so a view
 * can show the event together with its camera.
 */
package com.quatazo.securosmobile.mvp.models.presentation;

import com.quatazo.securosmobile.mvp.common.Constants;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.json.Event;

public class EventWithCamera extends Event {
    private Camera camera;

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public EventWithCamera(Event event, Camera camera) {
        this.action = event.getAction();
        this.comment = event.getComment();
        // Both timestamps are reformatted with the event date pattern, so a source event with a
        // null time or write time throws here.
        this.time = event.getTime().toString(Constants.DATE_FORMAT_FOR_EVENT);
        this.timeWrite = event.getTimeWrite().toString(Constants.DATE_FORMAT_FOR_EVENT);
        this.camera = camera;
    }
}
