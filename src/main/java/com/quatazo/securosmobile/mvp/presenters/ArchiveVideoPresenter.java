/*
 * Drives the archive playback screen: it keeps the cameras shown, the chosen archive time and the
 * playback speed, and turns bus events into view commands. It registers on the Otto bus in the
 * constructor and unregisters in onDestroy, so events reach it only between those two calls. When
 * a new time or speed arrives, it builds one RTSP-style range request for each shown camera that
 * has records and hands the map to the view, or pauses when none do. A handler hides the
 * play/pause button three seconds after the last tap or camera change, and favorites are toggled
 * directly in the local database.
 */
package com.quatazo.securosmobile.mvp.presenters;

import android.content.res.Configuration;
import android.os.Handler;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Constants;
import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.events.AddCameraToFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.FrameByFrameViewOpenedEvent;
import com.quatazo.securosmobile.mvp.events.HideNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.events.NewCommandToRtspServerEvent;
import com.quatazo.securosmobile.mvp.events.NoRecordsEvent;
import com.quatazo.securosmobile.mvp.events.PlaySomeViewsEvent;
import com.quatazo.securosmobile.mvp.events.RemoveFromFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.ShowHudEvent;
import com.quatazo.securosmobile.mvp.events.ShowNextFrameEvent;
import com.quatazo.securosmobile.mvp.events.ShowNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.events.ShowPreviousFrameEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.presentation.FavoriteCamera;
import com.quatazo.securosmobile.mvp.views.ArchiveVideoView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@InjectViewState
public class ArchiveVideoPresenter extends MvpPresenter<ArchiveVideoView> {

    /**
     * Runs closeHud on the looper of the thread that built the presenter.
     */
    private Handler hudHandler;
    private Runnable closeHud;
    private DatabaseHelper databaseHelper;
    /**
     * Last archive time received; an event that carries only a speed reuses it.
     */
    private DateTime selectedTime;
    private ArrayList<Camera> cameras;
    /**
     * Rebuilt on every command event, so it holds only the latest event's commands, keyed by
     * camera id.
     */
    private HashMap<Integer, String> commandsToCameras;
    /**
     * Last speed received; its sign picks the forward or reverse range.
     */
    private int speed;
    /**
     * True until the first play press, which goes to firstPlayPress instead of playVideo.
     */
    private boolean firstPlayPress;

    public ArchiveVideoPresenter() {
        hudHandler = new Handler();
        closeHud = () -> getViewState().hidePlayPauseButton();
        SecureOsClientApp.get().getBus().register(this);
        databaseHelper = new DatabaseHelper();
        firstPlayPress = true;
    }

    public void setCameras(ArrayList<Camera> list) {
        cameras = list;
        getViewState().setCameras(list);
        // Cancelling before posting leaves a single pending hide, so the button disappears 3000 ms
        // after the latest call rather than after an earlier one.
        hudHandler.removeCallbacks(closeHud);
        hudHandler.postDelayed(closeHud, 3000);
    }

    @Subscribe
    public void playViewsWithRecords(PlaySomeViewsEvent event) {
        getViewState().playVideo(event.getCameraIds());
    }

    @Subscribe
    public void frameByFrameViewOpened(FrameByFrameViewOpenedEvent event) {
        getViewState().pauseVideo();
    }

    @Subscribe
    public void showNextFrame(ShowNextFrameEvent event) {
        getViewState().showNextFrame();
    }

    @Subscribe
    public void showPreviousFrame(ShowPreviousFrameEvent event) {
        getViewState().showPreviousFrame();
    }

    /**
     * isPlaying is the view's current state, so a playing video is paused and a paused one is
     * started.
     */
    public void togglePlayPause(boolean isPlaying) {
        if (isPlaying) {
            getViewState().pauseVideo();
        } else {
            if (firstPlayPress) {
                firstPlayPress = false;
                getViewState().firstPlayPress();
            } else {
                getViewState().playVideo();
            }
        }
    }

    /**
     * Toggled here, not through FavoritesClickEvent: only the live screen's presenter handles that
     * event, and it is absent when the archive is opened from an event.
     */
    public void addOrRemoveCameraToFavorites(Camera camera) {
        // A camera already in favorites is removed and any other camera is added; bus listeners
        // are told either way.
        if (allFavoritesContainsCamera(camera.getId())) {
            databaseHelper.deleteFavorite(camera.getId());
            SecureOsClientApp.get().getBus().post(new RemoveFromFavoritesEvent(camera.getId()));
        } else {
            // The favorite is tagged with the hash code of the last successful credentials.
            databaseHelper.addFavorite(new FavoriteCamera(camera.getId(), Prefs.getLastSuccessCredentials().hashCode()));
            SecureOsClientApp.get().getBus().post(new AddCameraToFavoritesEvent(camera));
        }
    }

    public void showCameraArchive(Camera camera) {
        ArrayList<Camera> list = new ArrayList<>();
        list.add(camera);
        getViewState().openArchive(list   );
    }

    public void showCameraLive(Camera camera) {
        ArrayList<Camera> list = new ArrayList<>();
        list.add(camera);
        getViewState().showCameras(list);
    }

    public void removeFromLayout(Camera camera) {
        // The last remaining camera is never removed, so the layout keeps at least one view.
        if (cameras.size() > 1) {
            cameras.remove(camera);
            getViewState().removeView(camera);
        }
    }

    public boolean allFavoritesContainsCamera(int cameraId) {
        // Reads the whole favorites table on every call and scans it linearly for the id.
        List<FavoriteCamera> allFavorites = databaseHelper.getFavorites();
        for (FavoriteCamera favoriteCamera : allFavorites) {
            if (favoriteCamera.getCameraId() == cameraId) {
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void sendNewCommandToRtspServer(NewCommandToRtspServerEvent event) {
        commandsToCameras = new HashMap<>();
        // An unselected date or SPEED_NOT_SELECTED keeps the stored value, so an event can change
        // only one of the two.
        if (event.getSelectedTime() != Constants.DATE_NOT_SELECTED) {
            selectedTime = event.getSelectedTime();
        }
        if (event.getSpeed() != Constants.SPEED_NOT_SELECTED) {
            speed = event.getSpeed();
        }

        // Forward play runs to the last millisecond of the selected day; reverse playback ends at
        // the start of that day. The stored speed decides, so an event without a speed keeps the
        // direction already chosen.
        DateTime endDate = selectedTime.millisOfDay().withMaximumValue();
        if (speed < 0) {
            endDate = selectedTime.millisOfDay().withMinimumValue();
        }

        ArrayList<Integer> camerasWithRecords = event.getCamerasWithRecordsIds();

        for (Camera camera: cameras) {
            // A camera missing from this event's records list gets a placeholder and no command.
            if (camerasWithRecords.contains(camera.getId())) {
                StringBuilder commandToServer = new StringBuilder();
                // Forward play sends the selected time through to the end of the day, each in
                // DATE_FORMAT_FOR_ARCHIVE and the device's default zone, for example
                // clock=10:15-23:59:59.999. Otherwise only the day's start is sent as an open
                // range.
                if (speed > 0) {
                    commandToServer.append("Range: clock=");
                    commandToServer.append(selectedTime
                            .withZone(DateTimeZone.getDefault())
                            .toString(Constants.DATE_FORMAT_FOR_ARCHIVE));
                    commandToServer.append("-");
                    commandToServer.append(endDate
                            .withZone(DateTimeZone.getDefault())
                            .toString(Constants.DATE_FORMAT_FOR_ARCHIVE));
                    commandToServer.append("\r\n");
                } else {
                    commandToServer.append("Range: clock=");
                    commandToServer.append(endDate
                            .withZone(DateTimeZone.getDefault())
                            .toString(Constants.DATE_FORMAT_FOR_ARCHIVE));
                    commandToServer.append("\r\n");
                }
                // Scale is written only when this event itself carries a speed, although the
                // stored speed still shapes the range above.
                if (event.getSpeed() != Constants.SPEED_NOT_SELECTED) {
                    commandToServer.append("Scale: ");
                    commandToServer.append(speed);
                    commandToServer.append("\r\n");
                }
                commandsToCameras.put(camera.getId(), commandToServer.toString());
                getViewState().hideNoRecordPlaceholder(new HideNoRecordPlaceholderEvent(camera.getId()));
            } else {
                getViewState().showNoRecordPlaceholder(new ShowNoRecordPlaceholderEvent(camera.getId()));
            }
        }

        // When no shown camera has records, nothing is sent and playback pauses.
        if (commandsToCameras.size() > 0) {
            getViewState().sendCommandsToServer(commandsToCameras);
        } else {
            getViewState().pauseVideo();
        }
    }

    public void videoViewClicked(int orientation) {
        // Restarts the three-second hide timer on every tap.
        hudHandler.removeCallbacks(closeHud);
        getViewState().showPlayPauseButton();
        hudHandler.postDelayed(closeHud, 3000);
        // Only phones in landscape also post ShowHudEvent, so that bus listeners can show the HUD.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            SecureOsClientApp.get().getBus().post(new ShowHudEvent());
        }
    }

    @Subscribe
    public void allRecordsGone(NoRecordsEvent event) {
        getViewState().pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending hide so that closeHud does not fire after teardown.
        hudHandler.removeCallbacks(closeHud);
        firstPlayPress = true;
        // Unregistering pairs with the constructor's register call and stops further event
        // delivery.
        SecureOsClientApp.get().getBus().unregister(this);
    }
}
