/*
 * Drives the live video screen: it pushes the camera list, stream quality and favorite state to
 * the view, and sends pan, tilt, zoom, preset and tour commands for the first camera to the server
 * API on background schedulers. The presenter registers on the app event bus when built and
 * unregisters in onDestroy, so favorite-toggle and HUD events reach it in between. Two Handlers
 * share timed hide runnables: each show cancels the pending hide and posts it again 3000 ms later,
 * so overlays stay up while the user keeps interacting. setCameras has to run before the methods
 * that read cameras, and several of them use only cameras.get(0).
 */
package com.quatazo.securosmobile.mvp.presenters;

import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Constants;
import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.common.RxUtils;
import com.quatazo.securosmobile.mvp.events.AddCameraToFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.FavoritesClickEvent;
import com.quatazo.securosmobile.mvp.events.RemoveFromFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.ShowHudEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.presentation.FavoriteCamera;
import com.quatazo.securosmobile.mvp.views.LiveView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class LivePresenter extends MvpPresenter<LiveView> {

    /**
     * List from the last setCameras call; single-camera actions act on element 0.
     */
    private ArrayList<Camera> cameras;
    /**
     * Built with no Looper argument, so both Handlers run their runnables on the thread that
     * creates the presenter.
     */
    private Handler ptzControlsHandler = new Handler();
    private Handler hudHandler = new Handler();
    /**
     * Removing this runnable before each repost restarts the 3000 ms countdown instead of queuing
     * several hides.
     */
    private Runnable closePtzControls = ()-> getViewState().hideControllableCameraControls();
    private Runnable closeHud = ()-> getViewState().hideHud();
    private DatabaseHelper databaseHelper;
    /**
     * Holds a Configuration.ORIENTATION_* value; until setOrientation runs it is 0, which is
     * neither portrait nor landscape, so the HUD and landscape timers stay off.
     */
    private int orientation;
    /**
     * Set true when a tour request succeeds and false when stopTour succeeds; it decides what
     * control code 8 sends.
     */
    private boolean onTour;

    public LivePresenter() {
        // Registering here lets the @Subscribe methods receive bus events until onDestroy
        // unregisters.
        SecureOsClientApp.get().getBus().register(this);
        databaseHelper = new DatabaseHelper();
    }

    /**
     * The favorite indicator is updated only when exactly one camera is shown; with several it is
     * left as it was, and a null list throws at size().
     */
    public void setCameras(ArrayList<Camera> cameras) {
        this.cameras = cameras;
        if (cameras.size() == 1) {
            if (allFavoritesContainsCamera(cameras.get(0).getId())) {
                getViewState().activateFavorites();
            } else {
                getViewState().deactivateFavorites();
            }
        }
        getViewState().showCameras(cameras);
    }

    public void setupQualityView() {
        getViewState().setupQuality(Prefs.getSelectedQuality());
    }

    /**
     * Converts the label the user picked into the stored constant, saves it, then resends the
     * current camera list to the view.
     */
    public void setQuality(String selectedQuality) {
        String constQuality = Constants.getConstQualityFromSelected(selectedQuality);
        Prefs.putSelectedQuality(constQuality);
        getViewState().setupQuality(constQuality);
        getViewState().showCameras(cameras);
    }

    /**
     * Reads all favorites from the database on every call and matches by camera id alone, whatever
     * credential hash is stored.
     */
    private boolean allFavoritesContainsCamera(int cameraId) {
        List<FavoriteCamera> allFavorites = databaseHelper.getFavorites();
        for (FavoriteCamera favoriteCamera : allFavorites) {
            if (favoriteCamera.getCameraId() == cameraId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels the pending HUD hide before showHud; in portrait or on a tablet showHud posts
     * nothing, so rotating there leaves no hide scheduled.
     */
    public void setOrientation(int orientation) {
        hudHandler.removeCallbacks(closeHud);
        this.orientation = orientation;
        showHud();
    }

    /**
     * Cancels the PTZ auto-hide so controls shown here stay visible. Several cameras hide the
     * favorites icon; one camera with a non-empty telemetry id gets the controllable-camera items,
     * plus the controls at once in portrait; an empty list changes nothing.
     */
    public void setVisibilityForFewCameras() {
        ptzControlsHandler.removeCallbacks(closePtzControls);
        if (cameras.size() > 1) {
            getViewState().hideFavoritesIcon();
        } else if (cameras.size() == 1) {
            if (!cameras.get(0).getSettings().getTelemetryId().isEmpty()) {
                getViewState().showFabAndMenuItemsForControllableCamera();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getViewState().showControllableCameraControls();
                }
            }
        }
    }

    public void favoritesClick() {
        showHud();
        // A null camera in the event makes the handler fall back to cameras.get(0).
        favoritesClick(new FavoritesClickEvent(null));
    }


    /**
     * Toggles favorite state: an existing favorite is deleted and announced with its id, otherwise
     * it is added and the whole Camera is announced; either way the icon and a popup are updated.
     * The stored entry pairs the camera id with the hash code of the last successful credentials.
     */
    @Subscribe
    public void favoritesClick(FavoritesClickEvent event) {
        Camera camera;
        if (event.getCamera() == null) {
            camera = cameras.get(0);
        } else {
            camera = event.getCamera();
        }
        List<FavoriteCamera> allFavorites = databaseHelper.getFavorites();
        FavoriteCamera favoriteCamera = new FavoriteCamera(camera.getId(), Prefs.getLastSuccessCredentials().hashCode());
        if (allFavoritesContainsCamera(favoriteCamera.getCameraId())) {
            databaseHelper.deleteFavorite(favoriteCamera.getCameraId());
            allFavorites.remove(favoriteCamera);
            getViewState().deactivateFavorites();
            SecureOsClientApp.get().getBus().post(new RemoveFromFavoritesEvent(favoriteCamera.getCameraId()));
            getViewState().showFavoritesTogglePopup(R.string.camera_removed_from_favorites_text);
        } else {
            databaseHelper.addFavorite(favoriteCamera);
            allFavorites.add(favoriteCamera);
            getViewState().activateFavorites();
            SecureOsClientApp.get().getBus().post(new AddCameraToFavoritesEvent(camera));
            getViewState().showFavoritesTogglePopup(R.string.camera_added_to_favorites_text);
        }
    }

    @Subscribe
    public void showHud(ShowHudEvent event) {
        showHud();
    }

    /**
     * Unlike setVisibilityForFewCameras, this starts the 3000 ms hide timer after showing the
     * controls.
     */
    public void showCameraControls() {
        getViewState().showControllableCameraControls();
        ptzControlsHandler.removeCallbacks(closePtzControls);
        ptzControlsHandler.postDelayed(closePtzControls, 3000);
        showHud();
    }

    /**
     * Acts only in landscape on a phone. Cancel-then-post keeps a single pending hide: calls at 0
     * s and 2 s hide the HUD at 5 s.
     */
    public void showHud() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            hudHandler.removeCallbacks(closeHud);
            getViewState().showHud();
            hudHandler.postDelayed(closeHud, 3000);
        }
    }

    public void openArchive() {
        getViewState().openArchive(cameras);
    }

    /**
     * In landscape each press restarts the PTZ hide timer and refreshes the HUD before the command
     * is sent.
     */
    public void videoControlClicked(int controlCode) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ptzControlsHandler.removeCallbacks(closePtzControls);
            ptzControlsHandler.postDelayed(closePtzControls, 3000);
            showHud();
        }

        Camera camera = cameras.get(0);
        // Pan and tilt speeds for each control code; code 8 means stop
        int px = 0, py = 0, pz = 0;
        // Each code sets px and py to a combination of 0 and ±6, e.g. code 2 gives px=6, py=6 and
        // code 5 gives px=-6, py=0; codes outside 0 to 8 leave all three at 0, like code 8.
        switch (controlCode) {
            case 0:
                px = 6;
                py = -6;
                break;
            case 1:
                px = 6;
                break;
            case 2:
                px = 6;
                py = 6;
                break;
            case 3:
                py = 6;
                break;
            case 4:
                px = -6;
                py = 6;
                break;
            case 5:
                px = -6;
                break;
            case 6:
                px = -6;
                py = -6;
                break;
            case 7:
                py = -6;
                break;
            case 8:
                break;
        }
        // onTour is cleared only when stopTour succeeds, so after a failed stop the next code 8
        // tries stopTour again.
        if (controlCode == 8 && onTour) {
            RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().stopTour(camera.getId()))
                    .compose(RxUtils.applyBackgroundShedulers())
                    .subscribe(response -> onTour=false,
                            throwable -> throwable.printStackTrace());
        } else {
            // Without a running tour, code 8 sends an all-zero move; errors are only printed.
            RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().setCameraPositionAndZoom(camera.getId(), px, py, pz))
                    .compose(RxUtils.applyBackgroundShedulers())
                    .compose(RxUtils.stopCameraAfterSuccess(camera.getId()))
                    .subscribe(response -> Log.d("CAMERA_MOVE","Move " +  response.getStatus()),
                            throwable -> throwable.printStackTrace());
        }
    }

    /**
     * Zooms in with pz=+6 and no pan or tilt, using the same landscape timer handling as
     * videoControlClicked.
     */
    public void zoomPlus() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ptzControlsHandler.removeCallbacks(closePtzControls);
            ptzControlsHandler.postDelayed(closePtzControls, 3000);
            showHud();
        }

        Camera camera = cameras.get(0);
        RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().setCameraPositionAndZoom(camera.getId(), 0, 0, 6))
                .compose(RxUtils.applyBackgroundShedulers())
                .compose(RxUtils.stopCameraAfterSuccess(camera.getId()))
                .subscribe(response -> Log.d("CAMERA_MOVE","ZOOMIN " + response.getStatus()),
                        throwable -> throwable.printStackTrace());
    }

    /**
     * Mirror of zoomPlus, sending pz=-6.
     */
    public void zoomMinus() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ptzControlsHandler.removeCallbacks(closePtzControls);
            ptzControlsHandler.postDelayed(closePtzControls, 3000);
            showHud();
        }
        Camera camera = cameras.get(0);
        RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().setCameraPositionAndZoom(camera.getId(), 0, 0, -6))
                .compose(RxUtils.applyBackgroundShedulers())
                .compose(RxUtils.stopCameraAfterSuccess(camera.getId()))
                .subscribe(response -> Log.d("CAMERA_MOVE","ZOOMOUT " + response.getStatus()),
                        throwable -> throwable.printStackTrace());
    }

    /**
     * The menu opens only when the first camera has at least one preset; the HUD is refreshed
     * either way.
     */
    public void showPrepositions(View v) {
        if (cameras.get(0).getSettings().getPresets().size() > 0) {
            getViewState().showPrepositionsMenu(v, cameras.get(0));
        }
        showHud();
    }

    /**
     * The menu opens only when the first camera has at least one tour; the HUD is refreshed either
     * way.
     */
    public void showTours(View v) {
        if (cameras.get(0).getSettings().getTours().size() > 0) {
            getViewState().showToursMenu(v, cameras.get(0));
        }
        showHud();
    }

    public void openQualityMenu(View v) {
        getViewState().showQualityMenu(v, cameras.get(0));
        showHud();
    }

    /**
     * Sends the chosen preset id for the first camera along with a fixed value of 5; the response
     * is only logged.
     */
    public void prepositionSelected(int id) {
        RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().goToCameraPreposition(cameras.get(0).getId(), id, 5))
                .compose(RxUtils.applyBackgroundShedulers())
                .subscribe(response -> Log.d("CAMERA_MOVE","preposition " + response.getStatus()),
                        throwable -> throwable.printStackTrace());
    }

    /**
     * onTour turns true only after the server accepts the tour, which lets control code 8 stop it.
     */
    public void tourSelected(int id) {
        RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().goToCameraTour(cameras.get(0).getId(), id))
                .compose(RxUtils.applyBackgroundShedulers())
                .subscribe(response -> onTour = true,
                        throwable -> throwable.printStackTrace());
    }

    public void checkFavorites() {
        // Unlike setCameras, this tolerates a null list; anything other than exactly one favorited
        // camera turns the indicator off.
        if (cameras != null && cameras.size() == 1 && allFavoritesContainsCamera(cameras.get(0).getId())) {
            getViewState().activateFavorites();
        } else {
            getViewState().deactivateFavorites();
        }
    }

    public void openEventsScreen() {
        getViewState().openEventsScreen(cameras);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus delivery to a destroyed presenter, matching the register call in
        // the constructor.
        SecureOsClientApp.get().getBus().unregister(this);
    }
}
