/*
 * Delivers a list of cameras for interface elements to display; the constructor keeps the caller's
 * list and getCameras() returns that same list, not a copy.
 */
package com.quatazo.securosmobile.mvp.events;

import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;

//feed interface elements with cameras
public class SetCamerasToInterfaceEvent {
    private ArrayList<Camera> cameras;

    public SetCamerasToInterfaceEvent(ArrayList<Camera> cameras) {
        this.cameras = cameras;
    }

    public ArrayList<Camera> getCameras() {
        return cameras;
    }
}
