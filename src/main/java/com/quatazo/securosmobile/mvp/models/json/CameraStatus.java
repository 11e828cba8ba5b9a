/*
 * Carries one camera's status as read from JSON and passes it between Android components as a
 * Parcelable; it has only getters, so its values come from deserialization or from a parcel.
 */
package com.quatazo.securosmobile.mvp.models.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraStatus implements Parcelable {
    /**
     * Named values to compare getState() against with equals; state is kept as a raw string and is
     * not checked against this set.
     */
    public static final String STATE_ARMED = "ARMED";
    public static final String STATE_DISARMED = "DISARMED";
    public static final String STATE_ALARMED = "ALARMED";
    public static final String STATE_DETACHED = "DETACHED";
    public static final String STATE_DISARM_DETACHED = "DISARM_DETACHED";

    private boolean enabled;
    private String state;
    private boolean valid;
    private int recorded;

    public boolean isEnabled() {
        return enabled;
    }

    public String getState() {
        return state;
    }

    public boolean isValid() {
        return valid;
    }

    public int getRecorded() {
        return recorded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is sent as a single byte, 1 or 0, and the constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.state);
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recorded);
    }

    public CameraStatus() {
    }

    protected CameraStatus(Parcel in) {
        // Reads in the same order writeToParcel writes: enabled, state, valid, recorded.
        this.enabled = in.readByte() != 0;
        this.state = in.readString();
        this.valid = in.readByte() != 0;
        this.recorded = in.readInt();
    }

    public static final Parcelable.Creator<CameraStatus> CREATOR = new Parcelable.Creator<CameraStatus>() {
        @Override
        public CameraStatus createFromParcel(Parcel source) {
            return new CameraStatus(source);
        }

        @Override
        public CameraStatus[] newArray(int size) {
            return new CameraStatus[size];
        }
    };
}
