/*
 * Loads camera lists for a list screen, caches them, and pushes the cameras and a remembered
 * display mode to the view state. In normal mode it fetches all cameras in one request and keeps
 * the enabled ones. In favorites mode it requests each stored favorite by id and keeps the enabled
 * ones. Bus handlers pass search, selection and view-mode events to the view, and keep the cached
 * favorites in step with add and remove events. The constructor registers on the bus, and
 * onDestroy unregisters and cancels the latest request.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.common.RxUtils;
import com.quatazo.securosmobile.mvp.common.Utils;
import com.quatazo.securosmobile.mvp.events.AddCameraToFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.CameraSelectedEvent;
import com.quatazo.securosmobile.mvp.events.ChangeViewEvent;
import com.quatazo.securosmobile.mvp.events.CloseSelectionModeEvent;
import com.quatazo.securosmobile.mvp.events.RemoveFromFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.SearchCameraEvent;
import com.quatazo.securosmobile.mvp.events.SelectCamerasEvent;
import com.quatazo.securosmobile.mvp.events.StartSelectionModeEvent;
import com.quatazo.securosmobile.mvp.events.UpdateCamerasStatusEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.json.SingleCameraResponse;
import com.quatazo.securosmobile.mvp.models.presentation.FavoriteCamera;
import com.quatazo.securosmobile.mvp.views.CamerasListFragmentView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

@InjectViewState
public class CameraListFragmentPresenter extends MvpPresenter<CamerasListFragmentView> {

    /**
     * Shared by the loaders and the bus handlers; an empty list is read as "nothing loaded" by
     * getCamerasFromServerOrShowSavedView and as "nothing to show" by showView.
     */
    private List<Camera> cameras;
    private boolean isFavorites;
    private DatabaseHelper databaseHelper;
    /**
     * Last view code accepted by showView, reapplied after every successful load.
     */
    private int savedView = CamerasListFragmentView.VIEW_SCREENSHOT;
    /**
     * Holds only the most recent load, which is the one onDestroy cancels.
     */
    private Subscription subscription;


    public CameraListFragmentPresenter() {
        // Registering here lets the @Subscribe handlers receive events from construction until
        // onDestroy.
        SecureOsClientApp.get().getBus().register(this);
        databaseHelper = new DatabaseHelper();
        cameras = new ArrayList<>();
    }

    public void onCamerasSelection(Camera camera) {
        if (camera != null){
            SecureOsClientApp.get().getBus().post(new CameraSelectedEvent(camera));
        }
    }

    private void setSavedView(){
        // Pushes the cached list first; showView then reapplies savedView and writes the same code
        // back.
        getViewState().setCameras(cameras);
        showView(new ChangeViewEvent(savedView));
    }

    public void setSavedViewState(){
        showView(new ChangeViewEvent(savedView));
    }

    public void getCamerasFromServerOrShowSavedView(boolean isFavorites) {
        // Stored before loading because getCamerasFromServer and the add and remove handlers
        // branch on it.
        this.isFavorites = isFavorites;
        if (cameras.size() == 0){
            getCamerasFromServer();
        } else if ( cameras.size() > 0 ){
            setSavedView();
        }
    }

    public void getCamerasFromServer() {
        if (!isFavorites) {
            // Flattens the response data into single cameras, drops disabled ones, and collects
            // the rest into one list delivered on the main thread.
            subscription = RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().getCamerasList())
                    .subscribeOn(Schedulers.io())
                    .map(response -> response.getData())
                    .flatMap(data -> Observable.from(data))
                    .filter(camera -> camera.getStatus().isEnabled())
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Camera>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            getViewState().showView(CamerasListFragmentView.VIEW_ERROR);
                        }

                        @Override
                        public void onNext(final List<Camera> response) {
                            // The received list replaces the cache; sorting in place before
                            // setCameras means the view gets it already ordered.
                            cameras = response;
                            getViewState().showView(savedView);
                            Collections.sort(cameras, Utils.cameraComparator);
                            getViewState().setCameras(cameras);
                        }
                    });
        } else {
            List<FavoriteCamera> listFavorites;
            // With no stored favorites no request is made and the cache stays as it was.
            listFavorites = databaseHelper.getFavorites();
            if (listFavorites.size() > 0) {
                final ArrayList<Camera> favoriteCameras = new ArrayList<>();
                // One getCamera request per favorite, merged by flatMap, so cameras can arrive in
                // a different order from the stored favorites; the result selector keeps only the
                // response data.
                subscription = Observable.from(listFavorites)
                        .subscribeOn(Schedulers.io())
                        .flatMap(favoriteCamera ->
                                RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().getCamera(favoriteCamera.getCameraId())),
                                new Func2<FavoriteCamera, SingleCameraResponse, Camera>() {
                                    @Override
                                    public Camera call(FavoriteCamera favorite, SingleCameraResponse response) {
                                        return response.getData();
                                    }
                                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Camera>() {
                            @Override
                            public void onCompleted() {
                                // The cache is replaced only on completion, so partial results
                                // never reach the view; if any request fails, onError shows the
                                // error view and the cache keeps its earlier contents.
                                cameras = favoriteCameras;
                                getViewState().showView(savedView);
                                getViewState().setCameras(favoriteCameras);
                            }

                            @Override
                            public void onError(Throwable e) {
                                getViewState().showView(CamerasListFragmentView.VIEW_ERROR);
                            }

                            @Override
                            public void onNext(Camera response) {
                                // Disabled favorites are skipped, matching the filter in the
                                // all-cameras branch.
                                if (response.getStatus().isEnabled()) {
                                    favoriteCameras.add(response);
                                }
                            }
                        });
            } else {
                getViewState().showView(CamerasListFragmentView.VIEW_NO_FAVORITES);
            }
        }
    }

    @Subscribe
    public void updateCameras(UpdateCamerasStatusEvent updateCamerasStatusEvent){
        // Reloads in whichever mode the last getCamerasFromServerOrShowSavedView call set.
        getCamerasFromServer();
    }

    @Subscribe
    public void searchCameras(SearchCameraEvent searchCameraEvent){
        // The query is trimmed before reaching the view, so " lobby " searches for "lobby".
        getViewState().search(searchCameraEvent.getQuery().trim());
    }

    @Subscribe
    public void showView(ChangeViewEvent changeViewEvent){
        // With an empty cache, only favorites mode reacts, by showing VIEW_NO_FAVORITES. For
        // example, an empty cache in normal mode leaves the event ignored and savedView unchanged.
        if (!cameras.isEmpty()) {
            // view code 5 is shown but not remembered as the saved view
            if (changeViewEvent.getViewCode() != CamerasListFragmentView.VIEW_NOT_FOUND) {
                savedView = changeViewEvent.getViewCode();
            }
            getViewState().showView(changeViewEvent.getViewCode());
        } else if (isFavorites){
            getViewState().showView(CamerasListFragmentView.VIEW_NO_FAVORITES);
        }
    }

    @Subscribe
    public void selectCameras(SelectCamerasEvent selectCamerasEvent){
        getViewState().selectCameras(selectCamerasEvent.getIds());
    }

    @Subscribe
    public void startSelectionMode(StartSelectionModeEvent event){
        getViewState().startSelectionMode();
    }

    @Subscribe
    public void closeSelectionMode(CloseSelectionModeEvent event){
        getViewState().closeSelectionMode();
    }

    @Subscribe
    public void removeCameraFromList(RemoveFromFavoritesEvent event){
        if (isFavorites){
            getViewState().removeFromList(event.getCameraId());
            // Walking backwards keeps the indexes of entries not yet visited valid after a
            // removal, and every entry with the id is removed.
            for (int i = cameras.size()-1; i >= 0; i--){
                if (cameras.get(i).getId() == event.getCameraId()) {
                    cameras.remove(cameras.get(i));
                }
            }
            // When the last favorite goes, showView sees an empty cache in favorites mode and
            // shows VIEW_NO_FAVORITES without touching savedView.
            if (cameras.size() == 0) {
                showView(new ChangeViewEvent(CamerasListFragmentView.VIEW_NO_FAVORITES));
            }
        }
    }

    @Subscribe
    public void addCameraToList(AddCameraToFavoritesEvent event){
        if (isFavorites){
           // Added to both the view and the cache, so later showView calls see a non-empty list.
           getViewState().addToList(event.getCamera());
           cameras.add(event.getCamera());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops bus events from reaching the presenter before the pending
        // request is cancelled.
        SecureOsClientApp.get().getBus().unregister(this);
        RxUtils.unsubscribe(subscription);
    }
}
