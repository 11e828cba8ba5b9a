/*
 * A saved account made of six string fields, any of which may be null. It moves between screens as
 * a Parcel. The fields() array is the single source for both equals and hashCode, which keeps the
 * two consistent.
 */
package com.quatazo.securosmobile.mvp.models.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * One saved account: the server, its ports and the login. Equal accounts have equal fields, and
 * the hash code, which keys the favorites, is computed from the same fields.
 */
public class Credentials implements Parcelable {
    private String name;
    private String server;
    private String port;
    private String rtspPort;
    private String user;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getRtspPort() {
        return rtspPort;
    }

    public void setRtspPort(String rtspPort) {
        this.rtspPort = rtspPort;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * A new field has to go into this array, into writeToParcel and into the Parcel constructor.
     * Reordering the array changes every hash code, and so the keys of stored favorites.
     */
    private Object[] fields() {
        return new Object[]{name, server, port, rtspPort, user, password};
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares element by element and treats two nulls as equal, so two accounts
        // with the same null fields are equal.
        return o instanceof Credentials && Arrays.equals(fields(), ((Credentials) o).fields());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds in 31 * result + element hash, counting null as 0.
        // A change to any field, even the password, gives a new hash.
        return Arrays.hashCode(fields());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so null fields survive the round
        // trip.
        dest.writeString(this.name);
        dest.writeString(this.server);
        dest.writeString(this.port);
        dest.writeString(this.rtspPort);
        dest.writeString(this.user);
        dest.writeString(this.password);
    }

    public Credentials() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected Credentials(Parcel in) {
        this.name = in.readString();
        this.server = in.readString();
        this.port = in.readString();
        this.rtspPort = in.readString();
        this.user = in.readString();
        this.password = in.readString();
    }

    public static final Parcelable.Creator<Credentials> CREATOR = new Parcelable.Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(Parcel source) {
            return new Credentials(source);
        }

        @Override
        public Credentials[] newArray(int size) {
            return new Credentials[size];
        }
    };
}
