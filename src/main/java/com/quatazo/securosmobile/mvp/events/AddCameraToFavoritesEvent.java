/*
 * Carries the camera that should be added to favorites from the sender to its subscribers.
 */
package com.quatazo.securosmobile.mvp.events;

import com.quatazo.securosmobile.mvp.models.json.Camera;

public class AddCameraToFavoritesEvent {
    private Camera camera;

    public AddCameraToFavoritesEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
