/*
 * Holds RtspInfo under data and a status string from a server reply.
 */
package com.quatazo.securosmobile.mvp.models.json;

public class CameraRtspInfo {
    private RtspInfo data;
    private String status;

    public RtspInfo getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
