/*
 * Holds one camera's configuration as read from JSON by Gson and lets it be passed between Android
 * components as a Parcelable. Gson fills the fields by name, with @SerializedName giving the JSON
 * key where it differs from the Java name, and the two nested lists are built from CameraPreset
 * and CameraTour objects. writeToParcel and the Parcel constructor walk the same fields in the
 * same order, which is what lets CREATOR rebuild an equal object on the receiving side. Apart from
 * the lists and two counts, every setting is kept as a String and exposed through plain getter and
 * setter pairs.
 */
package com.quatazo.securosmobile.mvp.models.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CameraSettings implements Parcelable {
    /**
     * Preset and tour lists come from the JSON keys presets and tours; either stays null when its
     * key is absent, and the parcel code carries that null through unchanged.
     */
    private ArrayList<CameraPreset> presets;
    private ArrayList<CameraTour> tours;

    /**
     * The JSON key contains dots, so it cannot be a Java name and is mapped explicitly; the count
     * is stored exactly as sent and is never compared with the size of tours.
     */
    @SerializedName("TOUR.name.count")
    private int TOURNameCount;
    /**
     * Same handling as the tour count: taken as sent, with nothing here keeping it in step with
     * presets.size().
     */
    @SerializedName("PRESET.preset.count")
    private int PRESETpresetCount;

    /**
     * From here on every setting is a String even where the value looks numeric; Gson's String
     * handling accepts a JSON number as its text, so callers parse such values themselves.
     */
    private String advanced;
    @SerializedName("alarm_rec")
    private String alarmRec;
    @SerializedName("arch_days")
    private String archDays;
    @SerializedName("arch_max_days")
    private String archMaxDays;
    @SerializedName("aspect_ratio")
    private String aspectRatio;
    @SerializedName("audio_id")
    private String audioId;
    @SerializedName("audio_type")
    private String audioType;

    @SerializedName("auto_exposure_mode")
    private String autoExposureMode;
    private String autoiris;
    @SerializedName("bc_auto")
    private String bcAuto;
    private String bitrate;
    @SerializedName("blind_level")
    private String blindLevel;
    @SerializedName("blind_size")
    private String blindSize;
    private String blinding;
    private String bright;
    private String codec;
    private String color;
    private String compression;
    private String contrast;

    private String deinterlace;
    @SerializedName("desired_fps")
    private String desiredFps;
    @SerializedName("disable_shared_ptz_control")
    private String disableSharedPtzControl;
    @SerializedName("exposure_window")
    private String exposureWindow;
    /**
     * The writeToParcel parameter named flags hides this field, which is why that method has to
     * write this.flags explicitly.
     */
    private String flags;
    private String flicker;
    private String gop;
    @SerializedName("hot_alarms_config")
    private String hotAlarmsConfig;
    @SerializedName("hot_rec_fps")
    private String hotRecFps;
    @SerializedName("hot_rec_time")
    private String hotRecTime;
    private String hue;
    private String illumination;
    @SerializedName("int_obj_id")
    private String intObjId;
    private String irisgain;
    @SerializedName("low_light_mode")
    private String lowLightMode;
    @SerializedName("md_contrast")
    private String mdContrast;
    @SerializedName("md_size")
    private String mdSize;
    private String mux;
    private String name;
    @SerializedName("password_crc")
    private String passwordCrc;
    @SerializedName("post_rec_time")
    private String postRecTime;
    @SerializedName("pre_rec_time")
    private String preRecTime;
    @SerializedName("ptz_channel")
    private String ptzChannel;
    @SerializedName("ptz_protocol")
    private String ptzProtocol;
    @SerializedName("rec_fps")
    private String recFps;
    @SerializedName("region_id")
    private String regionId;
    private String resolution;
    private String rotate;
    @SerializedName("sat_u")
    private String satU;
    private String sharpness;
    @SerializedName("short_exposures")
    private String shortExposures;
    @SerializedName("telemetry_id")
    private String telemetryId;
    private String wiper;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this object
     * and in any parcel written from it later.
     */
    public ArrayList<CameraPreset> getPresets() {
        return presets;
    }

    /**
     * Keeps the given reference as is; null is accepted and is written to a parcel as a null list.
     */
    public void setPresets(ArrayList<CameraPreset> presets) {
        this.presets = presets;
    }

    public ArrayList<CameraTour> getTours() {
        return tours;
    }

    public void setTours(ArrayList<CameraTour> tours) {
        this.tours = tours;
    }

    /**
     * Returns the value sent under TOUR.name.count, which can differ from getTours().size() since
     * nothing links the two.
     */
    public int getTOURNameCount() {
        return TOURNameCount;
    }

    public void setTOURNameCount(int TOURNameCount) {
        this.TOURNameCount = TOURNameCount;
    }

    public int getPRESETpresetCount() {
        return PRESETpresetCount;
    }

    public void setPRESETpresetCount(int PRESETpresetCount) {
        this.PRESETpresetCount = PRESETpresetCount;
    }

    public String getAdvanced() {
        return advanced;
    }

    public void setAdvanced(String advanced) {
        this.advanced = advanced;
    }

    /**
     * These getters up to getWiper return the stored String unchanged, null included, and each
     * setter overwrites its field without any check.
     */
    public String getAlarmRec() {
        return alarmRec;
    }

    public void setAlarmRec(String alarmRec) {
        this.alarmRec = alarmRec;
    }

    public String getArchDays() {
        return archDays;
    }

    public void setArchDays(String archDays) {
        this.archDays = archDays;
    }

    public String getArchMaxDays() {
        return archMaxDays;
    }

    public void setArchMaxDays(String archMaxDays) {
        this.archMaxDays = archMaxDays;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getAutoExposureMode() {
        return autoExposureMode;
    }

    public void setAutoExposureMode(String autoExposureMode) {
        this.autoExposureMode = autoExposureMode;
    }

    public String getAutoiris() {
        return autoiris;
    }

    public void setAutoiris(String autoiris) {
        this.autoiris = autoiris;
    }

    public String getBcAuto() {
        return bcAuto;
    }

    public void setBcAuto(String bcAuto) {
        this.bcAuto = bcAuto;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getBlindLevel() {
        return blindLevel;
    }

    public void setBlindLevel(String blindLevel) {
        this.blindLevel = blindLevel;
    }

    public String getBlindSize() {
        return blindSize;
    }

    public void setBlindSize(String blindSize) {
        this.blindSize = blindSize;
    }

    public String getBlinding() {
        return blinding;
    }

    public void setBlinding(String blinding) {
        this.blinding = blinding;
    }

    public String getBright() {
        return bright;
    }

    public void setBright(String bright) {
        this.bright = bright;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCompression() {
        return compression;
    }

    public void setCompression(String compression) {
        this.compression = compression;
    }

    public String getContrast() {
        return contrast;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public String getDeinterlace() {
        return deinterlace;
    }

    public void setDeinterlace(String deinterlace) {
        this.deinterlace = deinterlace;
    }

    public String getDesiredFps() {
        return desiredFps;
    }

    public void setDesiredFps(String desiredFps) {
        this.desiredFps = desiredFps;
    }

    public String getDisableSharedPtzControl() {
        return disableSharedPtzControl;
    }

    public void setDisableSharedPtzControl(String disableSharedPtzControl) {
        this.disableSharedPtzControl = disableSharedPtzControl;
    }

    public String getExposureWindow() {
        return exposureWindow;
    }

    public void setExposureWindow(String exposureWindow) {
        this.exposureWindow = exposureWindow;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getFlicker() {
        return flicker;
    }

    public void setFlicker(String flicker) {
        this.flicker = flicker;
    }

    public String getGop() {
        return gop;
    }

    public void setGop(String gop) {
        this.gop = gop;
    }

    public String getHotAlarmsConfig() {
        return hotAlarmsConfig;
    }

    public void setHotAlarmsConfig(String hotAlarmsConfig) {
        this.hotAlarmsConfig = hotAlarmsConfig;
    }

    public String getHotRecFps() {
        return hotRecFps;
    }

    public void setHotRecFps(String hotRecFps) {
        this.hotRecFps = hotRecFps;
    }

    public String getHotRecTime() {
        return hotRecTime;
    }

    public void setHotRecTime(String hotRecTime) {
        this.hotRecTime = hotRecTime;
    }

    public String getHue() {
        return hue;
    }

    public void setHue(String hue) {
        this.hue = hue;
    }

    public String getIllumination() {
        return illumination;
    }

    public void setIllumination(String illumination) {
        this.illumination = illumination;
    }

    public String getIntObjId() {
        return intObjId;
    }

    public void setIntObjId(String intObjId) {
        this.intObjId = intObjId;
    }

    public String getIrisgain() {
        return irisgain;
    }

    public void setIrisgain(String irisgain) {
        this.irisgain = irisgain;
    }

    public String getLowLightMode() {
        return lowLightMode;
    }

    public void setLowLightMode(String lowLightMode) {
        this.lowLightMode = lowLightMode;
    }

    public String getMdContrast() {
        return mdContrast;
    }

    public void setMdContrast(String mdContrast) {
        this.mdContrast = mdContrast;
    }

    public String getMdSize() {
        return mdSize;
    }

    public void setMdSize(String mdSize) {
        this.mdSize = mdSize;
    }

    public String getMux() {
        return mux;
    }

    public void setMux(String mux) {
        this.mux = mux;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPasswordCrc() {
        return passwordCrc;
    }

    public void setPasswordCrc(String passwordCrc) {
        this.passwordCrc = passwordCrc;
    }

    public String getPostRecTime() {
        return postRecTime;
    }

    public void setPostRecTime(String postRecTime) {
        this.postRecTime = postRecTime;
    }

    public String getPreRecTime() {
        return preRecTime;
    }

    public void setPreRecTime(String preRecTime) {
        this.preRecTime = preRecTime;
    }

    public String getPtzChannel() {
        return ptzChannel;
    }

    public void setPtzChannel(String ptzChannel) {
        this.ptzChannel = ptzChannel;
    }

    public String getPtzProtocol() {
        return ptzProtocol;
    }

    public void setPtzProtocol(String ptzProtocol) {
        this.ptzProtocol = ptzProtocol;
    }

    public String getRecFps() {
        return recFps;
    }

    public void setRecFps(String recFps) {
        this.recFps = recFps;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getRotate() {
        return rotate;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public String getSatU() {
        return satU;
    }

    public void setSatU(String satU) {
        this.satU = satU;
    }

    public String getSharpness() {
        return sharpness;
    }

    public void setSharpness(String sharpness) {
        this.sharpness = sharpness;
    }

    public String getShortExposures() {
        return shortExposures;
    }

    public void setShortExposures(String shortExposures) {
        this.shortExposures = shortExposures;
    }

    public String getTelemetryId() {
        return telemetryId;
    }

    public void setTelemetryId(String telemetryId) {
        this.telemetryId = telemetryId;
    }

    public String getWiper() {
        return wiper;
    }

    public void setWiper(String wiper) {
        this.wiper = wiper;
    }

    /**
     * Nothing written here is a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one;
     * adding, removing or reordering a line here without the same change there shifts every later
     * value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size and then each element through its own writeToParcel,
        // or a size of -1 for a null list; createTypedArrayList in the constructor expects exactly
        // this layout.
        dest.writeTypedList(this.presets);
        dest.writeTypedList(this.tours);
        // The two counts travel as plain ints, so a count whose key was missing from the JSON
        // arrives as 0.
        dest.writeInt(this.TOURNameCount);
        dest.writeInt(this.PRESETpresetCount);
        // writeString accepts null and readString gives null back, so unset settings survive the
        // round trip as null rather than empty text.
        dest.writeString(this.advanced);
        dest.writeString(this.alarmRec);
        dest.writeString(this.archDays);
        dest.writeString(this.archMaxDays);
        dest.writeString(this.aspectRatio);
        dest.writeString(this.audioId);
        dest.writeString(this.audioType);
        dest.writeString(this.autoExposureMode);
        dest.writeString(this.autoiris);
        dest.writeString(this.bcAuto);
        dest.writeString(this.bitrate);
        dest.writeString(this.blindLevel);
        dest.writeString(this.blindSize);
        dest.writeString(this.blinding);
        dest.writeString(this.bright);
        dest.writeString(this.codec);
        dest.writeString(this.color);
        dest.writeString(this.compression);
        dest.writeString(this.contrast);
        dest.writeString(this.deinterlace);
        dest.writeString(this.desiredFps);
        dest.writeString(this.disableSharedPtzControl);
        dest.writeString(this.exposureWindow);
        // this. is required here because the flags parameter shadows the field of the same name.
        dest.writeString(this.flags);
        dest.writeString(this.flicker);
        dest.writeString(this.gop);
        dest.writeString(this.hotAlarmsConfig);
        dest.writeString(this.hotRecFps);
        dest.writeString(this.hotRecTime);
        dest.writeString(this.hue);
        dest.writeString(this.illumination);
        dest.writeString(this.intObjId);
        dest.writeString(this.irisgain);
        dest.writeString(this.lowLightMode);
        dest.writeString(this.mdContrast);
        dest.writeString(this.mdSize);
        dest.writeString(this.mux);
        dest.writeString(this.name);
        dest.writeString(this.passwordCrc);
        dest.writeString(this.postRecTime);
        dest.writeString(this.preRecTime);
        dest.writeString(this.ptzChannel);
        dest.writeString(this.ptzProtocol);
        dest.writeString(this.recFps);
        dest.writeString(this.regionId);
        dest.writeString(this.resolution);
        dest.writeString(this.rotate);
        dest.writeString(this.satU);
        dest.writeString(this.sharpness);
        dest.writeString(this.shortExposures);
        dest.writeString(this.telemetryId);
        // Last value written; the constructor must likewise end by reading wiper.
        dest.writeString(this.wiper);
    }

    /**
     * Used by Gson and by callers building settings by hand; every field starts as null or 0 and
     * stays that way for any key the JSON lacks.
     */
    public CameraSettings() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them: the
     * two lists, then the two ints, then the strings from advanced through wiper. Outside code
     * reaches it through CREATOR.
     */
    protected CameraSettings(Parcel in) {
        // CameraPreset.CREATOR and CameraTour.CREATOR build each element; a -1 size written for a
        // null list yields null here, not an empty list.
        this.presets = in.createTypedArrayList(CameraPreset.CREATOR);
        this.tours = in.createTypedArrayList(CameraTour.CREATOR);
        // Any mismatch in type or position against writeToParcel misreads this value and every one
        // after it, so this sequence is the contract between the two methods.
        this.TOURNameCount = in.readInt();
        this.PRESETpresetCount = in.readInt();
        this.advanced = in.readString();
        this.alarmRec = in.readString();
        this.archDays = in.readString();
        this.archMaxDays = in.readString();
        this.aspectRatio = in.readString();
        this.audioId = in.readString();
        this.audioType = in.readString();
        this.autoExposureMode = in.readString();
        this.autoiris = in.readString();
        this.bcAuto = in.readString();
        this.bitrate = in.readString();
        this.blindLevel = in.readString();
        this.blindSize = in.readString();
        this.blinding = in.readString();
        this.bright = in.readString();
        this.codec = in.readString();
        this.color = in.readString();
        this.compression = in.readString();
        this.contrast = in.readString();
        this.deinterlace = in.readString();
        this.desiredFps = in.readString();
        this.disableSharedPtzControl = in.readString();
        this.exposureWindow = in.readString();
        // Pairs with the write of this.flags in writeToParcel.
        this.flags = in.readString();
        this.flicker = in.readString();
        this.gop = in.readString();
        this.hotAlarmsConfig = in.readString();
        this.hotRecFps = in.readString();
        this.hotRecTime = in.readString();
        this.hue = in.readString();
        this.illumination = in.readString();
        this.intObjId = in.readString();
        this.irisgain = in.readString();
        this.lowLightMode = in.readString();
        this.mdContrast = in.readString();
        this.mdSize = in.readString();
        this.mux = in.readString();
        this.name = in.readString();
        this.passwordCrc = in.readString();
        this.postRecTime = in.readString();
        this.preRecTime = in.readString();
        this.ptzChannel = in.readString();
        this.ptzProtocol = in.readString();
        this.recFps = in.readString();
        this.regionId = in.readString();
        this.resolution = in.readString();
        this.rotate = in.readString();
        this.satU = in.readString();
        this.sharpness = in.readString();
        this.shortExposures = in.readString();
        this.telemetryId = in.readString();
        // Must remain the final read, mirroring the final write.
        this.wiper = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel CameraSettings objects
     * and arrays of them.
     */
    public static final Parcelable.Creator<CameraSettings> CREATOR = new Parcelable.Creator<CameraSettings>() {
        @Override
        public CameraSettings createFromParcel(Parcel source) {
            // Delegates all reading to the Parcel constructor.
            return new CameraSettings(source);
        }

        @Override
        public CameraSettings[] newArray(int size) {
            // Only allocates the array; every slot starts out null.
            return new CameraSettings[size];
        }
    };
}
