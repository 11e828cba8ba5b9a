/*
 * One stream entry holding a type string and a url string, both read-only.
 */
package com.quatazo.securosmobile.mvp.models.json;

public class StreamInfo {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
