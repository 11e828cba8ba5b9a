/*
 * Describes one camera as read from JSON: id, name, settings, status and type, plus an rtspUri
 * that lives only in memory. It can travel between Android components as a Parcelable. It builds
 * RTSP links for live and archive playback from the server and port of the last successful login,
 * adding the selected quality for live, all taken from Prefs. hasSignal judges the link state
 * against the status constants declared here.
 */
package com.quatazo.securosmobile.mvp.models.json;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.quatazo.securosmobile.mvp.common.Prefs;

public class Camera implements Parcelable {

    /**
     * State strings compared against CameraStatus.getState(); only DETACHED and DISARM_DETACHED
     * count as having no signal.
     */
    public static final String ARMED = "ARMED";
    public static final String DISARMED = "DISARMED";
    public static final String ALARMED = "ALARMED";
    public static final String DETACHED = "DETACHED";
    public static final String DISARM_DETACHED = "DISARM_DETACHED";
    public static final String TYPE_CAM = "CAM";

    private int id;
    private String name;
    private CameraSettings settings;
    private CameraStatus status;
    private String type;
    /**
     * transient keeps rtspUri out of Java serialization, and writeToParcel skips it too, so a
     * camera rebuilt from a Parcel has a null rtspUri.
     */
    private transient String rtspUri;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CameraSettings getSettings() {
        return settings;
    }

    public CameraStatus getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSettings(CameraSettings settings) {
        this.settings = settings;
    }

    public void setStatus(CameraStatus status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean hasSignal() {
        // True unless the status state is DETACHED or DISARM_DETACHED; ARMED, DISARMED and ALARMED
        // all count as having a signal.
        return !getStatus().getState().equals(DETACHED) && !getStatus().getState().equals(DISARM_DETACHED);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly (id, name, settings, status,
        // type); adding a field means changing both.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.settings, 0);
        dest.writeParcelable(this.status, 0);
        dest.writeString(this.type);
    }

    public Camera() {
    }

    protected Camera(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // Nested Parcelables need their own class loader to be rebuilt as CameraSettings and
        // CameraStatus.
        this.settings = in.readParcelable(CameraSettings.class.getClassLoader());
        this.status = in.readParcelable(CameraStatus.class.getClassLoader());
        this.type = in.readString();
    }

    public static final Parcelable.Creator<Camera> CREATOR = new Parcelable.Creator<Camera>() {
        @Override
        public Camera createFromParcel(Parcel source) {
            return new Camera(source);
        }

        @Override
        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };

    public String getRtspUri() {
        return rtspUri;
    }

    public void setRtspUri(String rtspUri) {
        this.rtspUri = rtspUri;
    }

    public Uri getLiveUri() {
        Credentials credentials = Prefs.getLastSuccessCredentials();
        String uriString = "rtsp://" +
                "RTSP_USER_PLACEHOLDER" + ":" +
               "RTSP_PASSWORD_PLACEHOLDER" + "@" +
                credentials.getServer() + ":" +
                credentials.getRtspPort() + "/" +
                "live?id=" + id + "&stream=" + Prefs.getSelectedQuality();
        return Uri.parse(uriString);
    }

    /**
     * Same address scheme as getLiveUri but with the archive path and no stream parameter, giving
     * archive?id=3 for id 3.
     */
    public Uri getArchiveUri() {
        Credentials credentials = Prefs.getLastSuccessCredentials();
        String uriString = "rtsp://" +
                "RTSP_USER_PLACEHOLDER" + ":" +
                "RTSP_PASSWORD_PLACEHOLDER" + "@" +
                credentials.getServer() + ":" +
                credentials.getRtspPort() + "/" +
                "archive?id=" + id;
        return Uri.parse(uriString);
    }

    /**
     * For id 7 named Gate this gives "ID 7 Gate"; a null name yields "ID 7 null".
     */
    public String getIdAndName() {
        return "ID " + getId() + " " + getName();
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a Camera, then compares
     * all six fields null-safely, rtspUri included.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Camera camera = (Camera) o;

        if (getId() != camera.getId()) return false;
        if (getName() != null ? !getName().equals(camera.getName()) : camera.getName() != null)
            return false;
        if (getSettings() != null ? !getSettings().equals(camera.getSettings()) : camera.getSettings() != null)
            return false;
        if (getStatus() != null ? !getStatus().equals(camera.getStatus()) : camera.getStatus() != null)
            return false;
        if (getType() != null ? !getType().equals(camera.getType()) : camera.getType() != null)
            return false;
        return getRtspUri() != null ? getRtspUri().equals(camera.getRtspUri()) : camera.getRtspUri() == null;

    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with the 31 multiplier, null counting as 0; id 5
        // with every other field null gives 5 × 31^5 = 143145755.
        int result = getId();
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getSettings() != null ? getSettings().hashCode() : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getRtspUri() != null ? getRtspUri().hashCode() : 0);
        return result;
    }
}
