/*
 * Represents one camera event from the server's JSON: an action code, a comment and two timestamps
 * stored as text. The getters turn that text into Joda DateTime values using a shared formatter
 * built from Constants.DATE_FORMAT_FOR_EVENT, and the setters format DateTime values back with the
 * same pattern, so a time stored through a setter parses again with the matching getter.
 */
package com.quatazo.securosmobile.mvp.models.json;

import com.google.gson.annotations.SerializedName;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.Constants;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Event {
    /**
     * Constants to compare getAction() against with equals; action is held as raw text and is not
     * validated.
     */
    public final static String CAMERA_EVENT_ARMED = "ARMED";
    public final static String CAMERA_EVENT_DISARMED = "DISARMED";
    public final static String CAMERA_EVENT_ATTACH = "ATTACH";
    public final static String CAMERA_EVENT_DETACH = "DETACH";
    public final static String CAMERA_EVENT_REC_STOP = "REC_STOP";
    public final static String CAMERA_EVENT_REC_ERROR = "REC_ERROR";
    public final static String CAMERA_EVENT_REC = "REC";
    public final static String CAMERA_EVENT_VCA_EVENT = "VCA_EVENT";
    public final static String CAMERA_EVENT_BLINDING = "BLINDING";
    public final static String CAMERA_EVENT_UNBLINDING = "UNBLINDING";
    public final static String CAMERA_EVENT_FOCUSED = "FOCUSED";
    public final static String CAMERA_EVENT_DEFOCUSED = "DEFOCUSED";
    public final static String CAMERA_EVENT_MD_START = "MD_START";
    public final static String CAMERA_EVENT_MD_STOP = "MD_STOP";

    /**
     * Android string resource ids for display text, paired by name with the action codes above.
     */
    public final static int CAMERA_EVENT_ARMED_RES = R.string.EVENT_ARMED;
    public final static int CAMERA_EVENT_DISARMED_RES = R.string.EVENT_DISARMED;
    public final static int CAMERA_EVENT_ATTACH_RES = R.string.EVENT_ATTACH;
    public final static int CAMERA_EVENT_DETACH_RES = R.string.EVENT_DETACH;
    public final static int CAMERA_EVENT_REC_STOP_RES = R.string.EVENT_REC_STOP;
    public final static int CAMERA_EVENT_REC_ERROR_RES = R.string.EVENT_REC_ERROR;
    public final static int CAMERA_EVENT_REC_RES = R.string.EVENT_REC;
    public final static int CAMERA_EVENT_BLINDING_RES = R.string.EVENT_BLINDING;
    public final static int CAMERA_EVENT_UNBLINDING_RES = R.string.EVENT_UNBLINDING;
    public final static int CAMERA_EVENT_FOCUSED_RES = R.string.EVENT_FOCUSED;
    public final static int CAMERA_EVENT_DEFOCUSED_RES = R.string.EVENT_DEFOCUSED;
    public final static int CAMERA_EVENT_MD_START_RES = R.string.EVENT_MD_START;
    public final static int CAMERA_EVENT_MD_STOP_RES = R.string.EVENT_MD_STOP;
    /**
     * Built once and shared by all instances; Joda formatters are immutable and thread-safe, so
     * concurrent parsing through it is fine.
     */
    public final static DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern(Constants.DATE_FORMAT_FOR_EVENT);

    /**
     * Protected so subclasses can read and set the raw text directly, bypassing the parsing done
     * in the getters.
     */
    protected String action;
    protected String comment;
    protected String time;
    @SerializedName("time_write")
    protected String timeWrite;

    public String getAction() {
        return action;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Parses on every call instead of caching the result; text that does not match the pattern
     * makes parseDateTime throw IllegalArgumentException.
     */
    public DateTime getTime() {
        return dateStringFormat.parseDateTime(time);
    }

    public DateTime getTimeWrite() {
        return dateStringFormat.parseDateTime(timeWrite);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Stores the time as text in the event pattern, keeping the JSON form and what getTime parses
     * in the same format.
     */
    public void setTime(DateTime time) {
        this.time = time.toString(Constants.DATE_FORMAT_FOR_EVENT);
    }

    public void setTimeWrite(DateTime timeWrite) {
        this.timeWrite = timeWrite.toString(Constants.DATE_FORMAT_FOR_EVENT);
    }
}
