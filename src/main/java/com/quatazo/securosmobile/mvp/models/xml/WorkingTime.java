package com.quatazo.securosmobile.mvp.models.xml;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * The archive intervals of one camera. The server's reply does not name the camera; the caller
 * sets it.
 */
@Root(name = "archive", strict = false)
public class WorkingTime {
    /**
     * Not read from the XML; stays 0 until setCameraId is called.
     */
    private int cameraId;
    /**
     * Intervals sit directly under archive; with none, the list keeps its empty default instead of
     * null.
     */
    @ElementList(inline = true, entry = "interval", required = false)
    private List<ArchiveInfo> archiveInfoList = new ArrayList<>();

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public List<ArchiveInfo> getArchiveInfoList() {
        return archiveInfoList;
    }

    public void setArchiveInfoList(List<ArchiveInfo> archiveInfoList) {
        this.archiveInfoList = archiveInfoList;
    }
}
