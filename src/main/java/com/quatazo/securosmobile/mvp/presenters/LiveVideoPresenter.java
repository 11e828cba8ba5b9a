/*
 * Drives the live-video screen: it keeps the list of cameras on show, sends commands to the view
 * through its view state, and turns some user actions into events on the app-wide bus. setCameras
 * must run before removeFromLayout, because removal works on the stored list. Whether a camera is
 * a favorite is read from the database on each query rather than cached here.
 */
package com.quatazo.securosmobile.mvp.presenters;

import android.content.res.Configuration;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.events.FavoritesClickEvent;
import com.quatazo.securosmobile.mvp.events.ShowHudEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.presentation.FavoriteCamera;
import com.quatazo.securosmobile.mvp.views.LiveVideoView;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class LiveVideoPresenter extends MvpPresenter<LiveVideoView> {

    private DatabaseHelper databaseHelper = new DatabaseHelper();
    private ArrayList<Camera> cameras;

    /**
     * The whole list goes to the view before the per-camera checks, then one
     * showNoSignalPlaceholder call follows for each camera whose hasSignal is false.
     */
    public void setCameras(ArrayList<Camera> cameras) {
        this.cameras = cameras;
        getViewState().setCameras(cameras);

        for (Camera camera : cameras) {
            if (!camera.hasSignal()) {
                getViewState().showNoSignalPlaceholder(camera.getId());
            }
        }
    }

    /**
     * Does not change favorites itself; it posts a FavoritesClickEvent and leaves the
     * add-or-remove choice to whatever handles that event.
     */
    public void addOrRemoveCameraToFavorites(Camera camera) {
        SecureOsClientApp.get().getBus().post(new FavoritesClickEvent(camera));
    }

    /**
     * The single camera is wrapped in a one-element list because openArchive takes a list;
     * showCameraLive does the same for showCameras.
     */
    public void showCameraArchive(Camera camera) {
        ArrayList<Camera> cameras = new ArrayList<>();
        cameras.add(camera);
        getViewState().openArchive(cameras);
    }

    public void showCameraLive(Camera camera) {
        ArrayList<Camera> cameras = new ArrayList<>();
        cameras.add(camera);
        getViewState().showCameras(cameras);
    }

    /**
     * Keeps at least one camera on screen: with two cameras one is removed, with one the call does
     * nothing. The stored list is the same object passed to setCameras, so its caller sees the
     * removal.
     */
    public void removeFromLayout(Camera camera) {
        if (cameras.size() > 1) {
            cameras.remove(camera);
            getViewState().removeView(camera);
        }
    }

    /**
     * Scans every stored favorite and returns true at the first matching camera id; an empty
     * favorites list gives false.
     */
    public boolean allFavoritesContainsCamera(int cameraId) {
        List<FavoriteCamera> allFavorites = databaseHelper.getFavorites();
        for (FavoriteCamera favoriteCamera : allFavorites) {
            if (favoriteCamera.getCameraId() == cameraId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The HUD event is posted only for a landscape click on a non-tablet device; a portrait click
     * or any click on a tablet does nothing.
     */
    public void videoViewClicked(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            SecureOsClientApp.get().getBus().post(new ShowHudEvent());
        }
    }
}
