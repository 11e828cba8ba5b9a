/*
 * Carries the id of the camera to drop from favorites.
 */
package com.quatazo.securosmobile.mvp.events;

public class RemoveFromFavoritesEvent {
    private int cameraId;

    public RemoveFromFavoritesEvent(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }
}
