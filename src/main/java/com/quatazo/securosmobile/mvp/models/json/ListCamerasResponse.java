/*
 * Holds a list of cameras with a status string from the server and can be passed between Android
 * components as a Parcelable.
 */
package com.quatazo.securosmobile.mvp.models.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListCamerasResponse implements Parcelable {
    private ArrayList<Camera> data;
    private String status;

    public ArrayList<Camera> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the camera list first and status second; the Parcel constructor must read them in
        // this order, and a null list is carried as null.
        dest.writeTypedList(this.data);
        dest.writeString(this.status);
    }

    public ListCamerasResponse() {
    }

    protected ListCamerasResponse(Parcel in) {
        // Camera.CREATOR builds each element of the list.
        this.data = in.createTypedArrayList(Camera.CREATOR);
        this.status = in.readString();
    }

    public static final Parcelable.Creator<ListCamerasResponse> CREATOR = new Parcelable.Creator<ListCamerasResponse>() {
        @Override
        public ListCamerasResponse createFromParcel(Parcel source) {
            return new ListCamerasResponse(source);
        }

        @Override
        public ListCamerasResponse[] newArray(int size) {
            return new ListCamerasResponse[size];
        }
    };
}
