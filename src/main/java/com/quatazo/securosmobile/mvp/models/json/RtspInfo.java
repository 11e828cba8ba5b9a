/*
 * Pairs a numeric id with the list of streams read from the rtsp key.
 */
package com.quatazo.securosmobile.mvp.models.json;

import java.util.ArrayList;

public class RtspInfo {
    private int id;
    private ArrayList<StreamInfo> rtsp;

    public int getId() {
        return id;
    }

    public ArrayList<StreamInfo> getRtsp() {
        return rtsp;
    }
}
