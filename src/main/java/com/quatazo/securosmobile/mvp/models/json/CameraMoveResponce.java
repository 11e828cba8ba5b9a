/*
 * Holds the status string returned for a camera move request.
 */
package com.quatazo.securosmobile.mvp.models.json;

public class CameraMoveResponce {
    private String status;

    public String getStatus() {
        return status;
    }
}
