package com.quatazo.securosmobile.mvp.events;

import com.quatazo.securosmobile.mvp.models.json.Camera;

/**
 * Событие, когда нажали избранное для указанной камеры
 */
public class FavoritesClickEvent {
    private Camera camera;

    /**
     * Carries the camera whose favorites control was pressed; the reference is stored as given.
     */
    public FavoritesClickEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
