package com.quatazo.securosmobile.mvp.events;

//hide "Данные за выбранный период отсутствуют" for selected camera
public class HideNoRecordPlaceholderEvent {
    private int cameraId;

    /**
     * Pairs with ShowNoRecordPlaceholderEvent; the placeholder is matched by camera id.
     */
    public HideNoRecordPlaceholderEvent(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }
}
