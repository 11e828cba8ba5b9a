/*
 * Collects shared constants: URL scheme prefixes, date format patterns, marker values for an
 * unselected date and speed, and the stream quality keys. getConstQualityFromSelected maps a
 * quality label shown in English or Russian to one of those keys.
 */
package com.quatazo.securosmobile.mvp.common;

import org.joda.time.DateTime;

public class Constants {

    public static final String PROTOCOL_HTTPS = "https://";
    public static final String PROTOCOL_HTTP = "http://";

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * This is the same pattern as DATE_FORMAT_FOR_ARCHIVE, giving compact timestamps such as
     * 20240101T093000 with no separators.
     */
    public static final String DATE_FORMAT_FOR_GET_EVENTS = "yyyyMMdd'T'HHmmss";
    public static final String DATE_FORMAT_FOR_EVENT = "dd-MM-yy HH:mm:ss.SSS";
    public static final String DATE_FORMAT_FOR_ARCHIVE = "yyyyMMdd'T'HHmmss";

    public static final DateTime DATE_NOT_SELECTED = new DateTime(19383838);
    public static final int SPEED_NOT_SELECTED = -100;

    public static final String QUALITY_AUTO = "auto";
    public static final String QUALITY_HIGH = "high";
    public static final String QUALITY_NORMAL = "normal";
    public static final String QUALITY_LOW = "low";


    /**
     * Matching is exact and case-sensitive, so "Среднее" gives "normal" but "high" or an unknown
     * label gives null. A null argument throws NullPointerException at the first equals.
     */
    public static String getConstQualityFromSelected(String selectedQuality) {
        if (selectedQuality.equals("Auto") || selectedQuality.equals("Авто")) {
            return QUALITY_AUTO;
        }

        if (selectedQuality.equals("High") || selectedQuality.equals("Высокое")) {
            return QUALITY_HIGH;
        }

        if (selectedQuality.equals("Normal") || selectedQuality.equals("Среднее")) {
            return QUALITY_NORMAL;
        }

        if (selectedQuality.equals("Low") || selectedQuality.equals("Низкое")) {
            return QUALITY_LOW;
        }


        // Callers must handle null, because no label matched.
        return null;
    }

}
