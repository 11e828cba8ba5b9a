/*
 * A PTZ tour held as an id and a name. It can be set only through deserialization or a Parcel,
 * because the class has no setters.
 */
package com.quatazo.securosmobile.mvp.models.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tour of a PTZ camera, listed in its settings.
 */
public class CameraTour implements Parcelable {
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
        // The write order, id then name, must match the reads in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public CameraTour() {
    }

    protected CameraTour(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android uses this static field to rebuild tours and tour arrays from a Parcel.
     */
    public static final Parcelable.Creator<CameraTour> CREATOR = new Parcelable.Creator<CameraTour>() {
        @Override
        public CameraTour createFromParcel(Parcel source) {
            return new CameraTour(source);
        }

        @Override
        public CameraTour[] newArray(int size) {
            return new CameraTour[size];
        }
    };
}
