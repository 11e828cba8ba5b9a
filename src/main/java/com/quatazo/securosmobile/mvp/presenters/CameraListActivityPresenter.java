/*
 * Tracks the camera list screen's mode, search text and grid or list layout, plus the cameras
 * picked in selection mode. It registers on the Otto bus when built and unregisters in onDestroy.
 * In single mode a camera tap opens that camera straight away; in selection mode a tap toggles the
 * camera in a set of at most four and broadcasts the selected ids. Mode, layout and search changes
 * are reported to both the view and the bus, and setSavedView replays all three to the view.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.events.CameraSelectedEvent;
import com.quatazo.securosmobile.mvp.events.ChangeViewEvent;
import com.quatazo.securosmobile.mvp.events.CloseSelectionModeEvent;
import com.quatazo.securosmobile.mvp.events.SearchCameraEvent;
import com.quatazo.securosmobile.mvp.events.SelectCamerasEvent;
import com.quatazo.securosmobile.mvp.events.StartSelectionModeEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.views.CamerasListActivityView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@InjectViewState
public class CameraListActivityPresenter extends MvpPresenter<CamerasListActivityView> {

    private ArrayList<Camera> selectedCameras;
    // 0 - single camera mode, 1 - selection mode
    private int currentMode;
    private String searchQuery;
    // 1 - grid, 2 - list
    private int savedView;

    public CameraListActivityPresenter() {
        selectedCameras = new ArrayList<>();
        searchQuery = "";
        // 0 means no layout has been chosen yet: setSavedView then shows neither, and switchViews
        // treats it like grid.
        savedView = 0;
        SecureOsClientApp.get().getBus().register(this);
    }

    @Subscribe
    public void cameraSelected(CameraSelectedEvent cameraSelectedEvent) {
        Camera camera = cameraSelectedEvent.getCamera();
        // Single mode shows the tapped camera alone, then gives the field a fresh list, so the
        // next tap starts empty without clearing the list just passed to the view.
        if (currentMode == 0) {
            selectedCameras.clear();
            selectedCameras.add(camera);
            showSelectedCameras();
            selectedCameras = new ArrayList<>();
        } else {
            if (selectedCamerasContainsThatId(camera.getId())) {
                removeCameraFromSelected(camera.getId());
            } else {
                // A fifth camera is ignored silently, so the selection stays at four.
                if (selectedCameras.size() < 4) {
                    selectedCameras.add(camera);
                }
            }
            // The view and the bus each get a freshly built id list after every toggle.
            getViewState().selectCameras(getSelectedIds());
        SecureOsClientApp.get().getBus().post(new SelectCamerasEvent(getSelectedIds()));
        }
    }

    private boolean selectedCamerasContainsThatId(int id) {
        for (Camera camera: selectedCameras) {
            if (camera.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private void removeCameraFromSelected(int id) {
        // Walking backwards keeps the indices of unvisited items valid while removing, and drops
        // every entry with that id.
        for (int i = selectedCameras.size() - 1; i >= 0; i--) {
            if (selectedCameras.get(i).getId() == id) {
                selectedCameras.remove(selectedCameras.get(i));
            }
        }
    }

    private ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> result = new ArrayList<>();
        for (Camera camera: selectedCameras) {
            result.add(camera.getId());
        }
        return result;
    }

    public void searchCamera(String query) {
        searchQuery = query;
        SecureOsClientApp.get().getBus().post(new SearchCameraEvent(query));
    }

    /**
     * Replays mode, search text and layout to the view; with savedView 0 no layout call is made.
     */
    public void setSavedView() {
        if (currentMode == 0) {
            closeSelectionMode();
        } else {
            startSelectionMode();
        }
        getViewState().prepareSearchView(searchQuery);
        if (savedView == 2) {
            getViewState().showList();
        } else if (savedView == 1) {
            getViewState().showGrid();
        }
    }

    /**
     * Toggles between grid and list; starting from 0, the first switch goes to list, for example 0
     * → 2 → 1 → 2.
     */
    public void switchViews() {
        if (savedView == 2) {
            savedView = 1;
            getViewState().showGrid();
            SecureOsClientApp.get().getBus().post(new ChangeViewEvent(savedView));
        } else if (savedView == 1 || savedView == 0) {
            savedView = 2;
            getViewState().showList();
            SecureOsClientApp.get().getBus().post(new ChangeViewEvent(savedView));
        }
    }

    public void showSelectedCameras() {
        // Nothing opens when no camera is selected.
        if (selectedCameras.size() > 0) {
            getViewState().showCameras(selectedCameras);
        }
    }

    public void navigationIconClick() {
        // In selection mode the navigation icon acts as a close button instead of opening the
        // drawer.
        if (currentMode == 0) {
            getViewState().openDrawer();
        } else {
            closeSelectionMode();
        }
    }

    public void startSelectionMode() {
        currentMode = 1;
        getViewState().startSelectionMode();
        SecureOsClientApp.get().getBus().post(new StartSelectionModeEvent());
    }

    public void closeSelectionMode() {
        // Leaving selection mode discards the selection.
        selectedCameras = new ArrayList<>();
        currentMode = 0;
        getViewState().closeSelectionMode();
        SecureOsClientApp.get().getBus().post(new CloseSelectionModeEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SecureOsClientApp.get().getBus().unregister(this);
    }
}
