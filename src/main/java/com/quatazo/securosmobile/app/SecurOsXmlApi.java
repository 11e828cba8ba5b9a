package com.quatazo.securosmobile.app;

import com.quatazo.securosmobile.mvp.models.xml.WorkingTime;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * XML calls of the server's REST API, relative to protocol://server:port/.
 */
public interface SecurOsXmlApi {

    /**
     * The archive intervals of a camera between from and to, both yyyy-MM-dd HH:mm:ss.
     */
    @GET("api/v3/cameras/{id}/archive")
    Call<WorkingTime> getWorkingTimes(@Path("id") int cameraId, @Query("from") String from, @Query("to") String to);
}
