/*
 * Server reply holding one Camera in data along with a status string.
 */
package com.quatazo.securosmobile.mvp.models.json;

public class SingleCameraResponse {
    private Camera data;
    private String status;

    public Camera getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
