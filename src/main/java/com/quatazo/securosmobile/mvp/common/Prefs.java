/*
 * Reads and writes app settings in one private SharedPreferences file, opened on first use and
 * cached in a static field. Credentials are kept as JSON, with the last successful login as one
 * object and the saved logins as an array. Both use the same six keys, so the put and get methods
 * must stay in step. JSON errors are printed and swallowed, so getters return partly or wholly
 * empty results instead of throwing. Quality, protocol and speed are stored as plain values with
 * defaults.
 */
package com.quatazo.securosmobile.mvp.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.models.json.Credentials;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// класс для удобной работы с настройками приложения
public class Prefs {
    public static final String APP_PREFERENCES = "securos_app_settings";

    public static final String APP_PREFERENCES_SUCCESS_CREDENTIALS = "success_credentials";
    public static final String APP_PREFERENCES_CREDENTIALS_LIST = "credentials_list";
    public static final String APP_PREFERENCES_SELECTED_QUALITY = "selected_quality";
    public static final String APP_PREFERENCES_SELECTED_PROTOCOL = "selected_protocol";
    public static final String APP_PREFERENCES_SELECTED_SPEED = "selected_speed";

    /**
     * Set once by getSettings and reused by every method afterwards.
     */
    private static SharedPreferences mSettings;

    /**
     * SecureOsClientApp.get() must already return the application, or this first call fails.
     */
    private static SharedPreferences getSettings() {
        if (mSettings == null) {
            mSettings = SecureOsClientApp.get().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        }

        return mSettings;
    }

    private Prefs() {
        // Throwing here blocks instantiation even through reflection.
        throw new AssertionError("Not for instantiation!");
    }

    public static void putSuccessCredentials(Credentials credentials) {
        // These key names must match those read in getLastSuccessCredentials, or the saved values
        // are lost when read back.
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", credentials.getName());
            obj.put("server", credentials.getServer());
            obj.put("port", credentials.getPort());
            obj.put("rtspPort", credentials.getRtspPort());
            obj.put("user", credentials.getUser());
            obj.put("password", credentials.getPassword());
        } catch (JSONException e) {
            // If a put fails, the object holding the fields added so far is still saved below.
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = getSettings().edit();
        editor.putString(APP_PREFERENCES_SUCCESS_CREDENTIALS, obj.toString());
        // apply saves the change in memory at once and writes it to disk in the background, so it
        // does not block the caller.
        editor.apply();
    }


    /**
     * Before anything is saved, the default does not parse as JSON, so a Credentials with no
     * fields set is returned. If a key is missing, the fields before it are filled and the rest
     * stay unset. DatabaseHelper hashes this object, so such a result selects a different set of
     * favorites.
     */
    public static Credentials getLastSuccessCredentials() {
        Credentials credentials = new Credentials();
        String result = getSettings().getString(APP_PREFERENCES_SUCCESS_CREDENTIALS, "");
        JSONObject jso;
        try {
            jso = new JSONObject(result);
            credentials.setName(jso.getString("name"));
            credentials.setServer(jso.getString("server"));
            credentials.setPort(jso.getString("port"));
            credentials.setRtspPort(jso.getString("rtspPort"));
            credentials.setUser(jso.getString("user"));
            credentials.setPassword(jso.getString("password"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return credentials;
    }


    /**
     * An empty list is stored as "[]", which reads back as an empty list.
     */
    public static void putCredentialsList(ArrayList<Credentials> credentialsList) {
        JSONArray jsa = new JSONArray();
        for (int i = 0; i < credentialsList.size(); i++) {

            JSONObject obj = new JSONObject();
            try {
                obj.put("name", credentialsList.get(i).getName());
                obj.put("server", credentialsList.get(i).getServer());
                obj.put("port", credentialsList.get(i).getPort());
                obj.put("rtspPort", credentialsList.get(i).getRtspPort());
                obj.put("user", credentialsList.get(i).getUser());
                obj.put("password", credentialsList.get(i).getPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each object is appended even if one of its puts failed, so the array keeps one entry
            // per list element.
            jsa.put(obj);
        }

        SharedPreferences.Editor editor = getSettings().edit();
        editor.putString(APP_PREFERENCES_CREDENTIALS_LIST, jsa.toString());
        editor.apply();
    }

    /**
     * Parsing stops at the first entry that is malformed or missing a key. For example, if entry 2
     * of 3 is bad, only entry 0 is returned. The default value yields an empty list.
     */
    public static ArrayList<Credentials> getCredentialsList() {
        ArrayList<Credentials> credentialsList = new ArrayList<>();
        String result = getSettings().getString(APP_PREFERENCES_CREDENTIALS_LIST, "");
        JSONObject jso;
        JSONArray jsa;

        try {
            jsa = new JSONArray(result);
            for (int i = 0; i < jsa.length(); i++) {
                Credentials credentials = new Credentials();
                jso = jsa.getJSONObject(i);
                credentials.setName(jso.getString("name"));
                credentials.setServer(jso.getString("server"));
                credentials.setPort(jso.getString("port"));
                credentials.setRtspPort(jso.getString("rtspPort"));
                credentials.setUser(jso.getString("user"));
                credentials.setPassword(jso.getString("password"));

                credentialsList.add(credentials);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return credentialsList;
    }


    public static void putSelectedQuality(String quality) {
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putString(APP_PREFERENCES_SELECTED_QUALITY, quality);
        editor.apply();
    }

    public static String getSelectedQuality() {
        // Defaults to "auto" until a quality has been stored.
        return getSettings().getString(APP_PREFERENCES_SELECTED_QUALITY, Constants.QUALITY_AUTO);
    }

    public static void putSuccessProtocol(String protocol) {
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putString(APP_PREFERENCES_SELECTED_PROTOCOL, protocol);
        editor.apply();
    }

    public static String getSuccessProtocol() {
        // Defaults to the HTTPS prefix until a protocol has been stored.
        return getSettings().getString(APP_PREFERENCES_SELECTED_PROTOCOL, Constants.PROTOCOL_HTTPS);
    }

    public static String getNextProtocol() {
        if (getSuccessProtocol().equals(Constants.PROTOCOL_HTTPS)) return Constants.PROTOCOL_HTTP;
        return Constants.PROTOCOL_HTTPS;
    }


    public static void putSelectedSpeed(int speed) {
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putInt(APP_PREFERENCES_SELECTED_SPEED, speed);
        editor.apply();
    }

    public static int getSelectedSpeed() {
        // Defaults to 1 until a speed has been stored.
        return getSettings().getInt(APP_PREFERENCES_SELECTED_SPEED, 1);
    }


}
