package com.quatazo.securosmobile.mvp.events;

//show "Данные за выбранный период отсутствуют" for selected camera
public class ShowNoRecordPlaceholderEvent {
    private int cameraId;

    /**
     * Pairs with HideNoRecordPlaceholderEvent; the placeholder is matched by camera id.
     */
    public ShowNoRecordPlaceholderEvent(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }
}
