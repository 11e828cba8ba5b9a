package com.quatazo.securosmobile.app;

import com.quatazo.securosmobile.mvp.models.json.CameraMoveResponce;
import com.quatazo.securosmobile.mvp.models.json.EventResponse;
import com.quatazo.securosmobile.mvp.models.json.ListCamerasResponse;
import com.quatazo.securosmobile.mvp.models.json.SingleCameraResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * JSON calls of the server's REST API, relative to protocol://server:port/.
 */
public interface SecurOsApi {

    /**
     * Every camera of the server, decoded from JSON into ListCamerasResponse.
     */
    @GET("api/v3/cameras")
    Call<ListCamerasResponse> getCamerasList();

    /**
     * One camera by the same id that the path of every other camera call uses.
     */
    @GET("api/v3/cameras/{id}")
    Call<SingleCameraResponse> getCamera(@Path("id") int cameraId);

    /**
     * Pan, tilt and zoom speeds; all zero stops the camera.
     */
    @POST("api/v3/cameras/{id}/ptz")
    Call<CameraMoveResponce> setCameraPositionAndZoom(@Path("id") int cameraId, @Query("pan") int pan,
                                                      @Query("tilt") int tilt, @Query("zoom") int zoom);

    /**
     * Sends the camera to preset presetId at the given speed.
     */
    @POST("api/v3/cameras/{id}/presets/{preset}")
    Call<CameraMoveResponce> goToCameraPreposition(@Path("id") int cameraId, @Path("preset") int presetId,
                                                   @Query("speed") int speed);

    /**
     * Starts tour tourId; stopTour ends it.
     */
    @POST("api/v3/cameras/{id}/tours/{tour}")
    Call<CameraMoveResponce> goToCameraTour(@Path("id") int cameraId, @Path("tour") int tourId);

    /**
     * Same prefix as goToCameraTour, with the fixed segment stop in place of the tour id.
     */
    @POST("api/v3/cameras/{id}/tours/stop")
    Call<CameraMoveResponce> stopTour(@Path("id") int cameraId);

    /**
     * from and to as yyyyMMdd'T'HHmmss.
     */
    @GET("api/v3/cameras/{id}/events")
    Call<EventResponse> getEvents(@Path("id") int cameraId, @Query("from") String from, @Query("to") String to);

    /**
     * The JPEG image of the camera at the given time, yyyy-MM-dd HH:mm:ss.
     */
    @GET("api/v3/cameras/{id}/image")
    Call<ResponseBody> getCameraScreenshot(@Path("id") int cameraId, @Query("time") String time);
}
