/*
 * A PTZ preset held as an id and a name. It has no setters, so its values come only from
 * deserialization or from a Parcel when it is passed between screens.
 */
package com.quatazo.securosmobile.mvp.models.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One preset of a PTZ camera, listed in its settings.
 */
public class CameraPreset implements Parcelable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the name. The Parcel constructor must read them in that same
        // order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public CameraPreset() {
    }

    protected CameraPreset(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild presets, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<CameraPreset> CREATOR = new Parcelable.Creator<CameraPreset>() {
        @Override
        public CameraPreset createFromParcel(Parcel source) {
            return new CameraPreset(source);
        }

        @Override
        public CameraPreset[] newArray(int size) {
            return new CameraPreset[size];
        }
    };
}
