/*
 * Wraps one Camera under data together with a status string, and can pass through an Android
 * Parcel.
 */
package com.quatazo.securosmobile.mvp.models.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraResponce implements Parcelable {
    private Camera data;
    private String status;

    public Camera getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes data first, then status; the Parcel constructor reads them back in that same
        // order, so both must change together.
        dest.writeParcelable(this.data, 0);
        dest.writeString(this.status);
    }

    public CameraResponce() {
    }

    protected CameraResponce(Parcel in) {
        // Camera's class loader lets the nested Parcelable be rebuilt as a Camera.
        this.data = in.readParcelable(Camera.class.getClassLoader());
        this.status = in.readString();
    }

    public static final Parcelable.Creator<CameraResponce> CREATOR = new Parcelable.Creator<CameraResponce>() {
        @Override
        public CameraResponce createFromParcel(Parcel source) {
            return new CameraResponce(source);
        }

        @Override
        public CameraResponce[] newArray(int size) {
            return new CameraResponce[size];
        }
    };
}
