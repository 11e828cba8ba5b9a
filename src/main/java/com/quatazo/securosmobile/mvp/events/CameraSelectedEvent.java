package com.quatazo.securosmobile.mvp.events;

import com.quatazo.securosmobile.mvp.models.json.Camera;

//event to tell that a camera was selected
public class CameraSelectedEvent {
    private Camera camera;

    /**
     * The camera may be null; nothing here checks it, so subscribers must.
     */
    public CameraSelectedEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
