/*
 * Holds the single application object and the HTTP clients for the current server. onCreate stores
 * the instance that get() returns and makes the event bus. If the last successful login saved a
 * server, it builds the clients at once; otherwise api, otherApi, mHttpClient, serverAddress and
 * selectedProtocol stay null until createApi runs. createApi replaces all of them together, so a
 * client reference taken before a later createApi still points at the old server.
 */
package com.quatazo.securosmobile.app;

import android.app.Application;
import android.content.res.Configuration;

import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.squareup.otto.Bus;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class SecureOsClientApp extends Application {

    /**
     * Set in onCreate; get() returns null before that.
     */
    private static SecureOsClientApp instance;

    private Bus bus;
    private OkHttpClient mHttpClient;
    private SecurOsApi api;
    private SecurOsXmlApi otherApi;
    private String serverAddress;
    private String selectedProtocol;

    public static SecureOsClientApp get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        bus = new Bus();
        Credentials last = Prefs.getLastSuccessCredentials();
        // A missing server means no login has succeeded yet, so no clients are built.
        if (last.getServer() != null) {
            createApi(last, Prefs.getSuccessProtocol());
        }
    }

    /**
     * Builds the clients for the account's server and port; every request carries the account's
     * user and password.
     */
    public static void createApi(Credentials credentials, String protocol) {
        // The header value is computed once here, so a changed password takes effect only on the
        // next createApi call; user "a" and password "b" give "Basic " followed by the Base64 of
        // "a:b".
        String authorization = okhttp3.Credentials.basic(credentials.getUser(), credentials.getPassword());
        instance.serverAddress = credentials.getServer() + ":" + credentials.getPort();
        instance.selectedProtocol = protocol;
        instance.mHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", authorization).build()))
                .build();
        String baseUrl = protocol + instance.serverAddress + "/";
        instance.api = new Retrofit.Builder().baseUrl(baseUrl).client(instance.mHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build().create(SecurOsApi.class);
        // Same base URL and the same authorized client as api, but with the XML converter for
        // SecurOsXmlApi.
        instance.otherApi = new Retrofit.Builder().baseUrl(baseUrl).client(instance.mHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create()).build().create(SecurOsXmlApi.class);
    }

    public Bus getBus() {
        return bus;
    }

    public SecurOsApi getApi() {
        return api;
    }

    public SecurOsXmlApi getOtherApi() {
        return otherApi;
    }

    public OkHttpClient getmHttpClient() {
        return mHttpClient;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getSelectedProtocol() {
        return selectedProtocol;
    }

    public boolean isTablet() {
        // True when the smallest width is at least 600dp, whatever the orientation.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
