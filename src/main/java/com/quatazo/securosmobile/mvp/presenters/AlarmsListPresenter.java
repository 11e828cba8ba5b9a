/*
 * Loads the alarm events of one camera, or of every enabled camera when the id is -1, for a single
 * day and pushes them to the view state. getEvents builds an Rx chain that fetches cameras on the
 * io scheduler, requests each camera's events and pairs every event with its camera. It then drops
 * REC_ERROR actions, sorts and trims the result, and delivers it on the main thread. A non-empty
 * result is cached in eventsWithCamera and replayed by later calls instead of refetching. The
 * presenter registers on the app bus when built, so a NewDateForGetEventsSelected event can clear
 * the cache and reload, and it unregisters in onDestroy.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Constants;
import com.quatazo.securosmobile.mvp.common.RxUtils;
import com.quatazo.securosmobile.mvp.common.Utils;
import com.quatazo.securosmobile.mvp.events.NewDateForGetEventsSelected;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.json.Event;
import com.quatazo.securosmobile.mvp.models.json.EventResponse;
import com.quatazo.securosmobile.mvp.models.json.ListCamerasResponse;
import com.quatazo.securosmobile.mvp.models.json.SingleCameraResponse;
import com.quatazo.securosmobile.mvp.models.presentation.EventWithCamera;
import com.quatazo.securosmobile.mvp.views.AlarmsListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class AlarmsListPresenter extends MvpPresenter<AlarmsListView> {

    /**
     * Holds the in-flight event load; it is cancelled when the view detaches and before a reload
     * for a new date.
     */
    private Subscription subscription;
    private int cameraId;
    private DateTime selectedDate;
    /**
     * Cache of the last non-empty result; only onNext replaces it and only newDateSelected empties
     * it.
     */
    private List<EventWithCamera> eventsWithCamera;

    public AlarmsListPresenter() {
        SecureOsClientApp.get().getBus().register(this);
        eventsWithCamera = new ArrayList<>();
    }

    @Override
    public void detachView(AlarmsListView view) {
        super.detachView(view);
        RxUtils.unsubscribe(subscription);
    }

    public void getEvents(int camId, DateTime date) {
        // A cached list short-circuits the network load, so camId and date are ignored until the
        // cache is cleared.
        if (eventsWithCamera.size() > 0) {
            getViewState().showState(AlarmsListView.VIEW_DATA);
            getViewState().addEvents(eventsWithCamera);
        } else {
            cameraId = camId;

            // The date argument only seeds the first load; after that, selectedDate changes only
            // through newDateSelected.
            if (selectedDate == null) {
                selectedDate = date;
            }

            // The bounds cover the whole selected day: a time of 14:30 gives a start of
            // 00:00:00.000 and a stop of 23:59:59.999 on that day, both formatted with the shared
            // events format.
            String startTime =
                    selectedDate.millisOfDay().withMinimumValue().toString(Constants.DATE_FORMAT_FOR_GET_EVENTS);
            String stopTime =
                    selectedDate.millisOfDay().withMaximumValue().toString(Constants.DATE_FORMAT_FOR_GET_EVENTS);

            getViewState().showState(AlarmsListView.VIEW_LOADING);

            // The second argument to flatMap pairs each camera with its own event response, so
            // every EventWithCamera keeps the camera it came from.
            subscription = cameraObservable(camId)
                    .flatMap(Observable::from)
                    .flatMap((Camera c) -> RxUtils.wrapRetrofitCall(SecureOsClientApp.get()
                                    .getApi()
                                    .getEvents(c.getId(), startTime, stopTime)),
                            this::combineEventsWithCamera)
                    .flatMap(Observable::from)
                    .filter(event -> !event.getAction().equals("REC_ERROR"))
                    .toList()
                    .map(list -> {
                        // Sorting comes before the trim below, so the order of
                        // Utils.eventComparator decides which 1024 events survive; with 1500
                        // events, subList keeps indices 476 to 1499.
                        Collections.sort(list, Utils.eventComparator);
                        return list;
                    })
                    // keep at most the last 1024 events
                    .map(eventList ->
                            eventList.subList(Math.max(eventList.size() - 1024, 0), eventList.size()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<EventWithCamera>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            getViewState().showState(AlarmsListView.VIEW_ERROR);
                        }

                        @Override
                        public void onNext(List<EventWithCamera> eventWithCameras) {

                            // An empty list after filtering shows VIEW_EMPTY and leaves the cache
                            // empty, so the next getEvents call fetches again.
                            if (eventWithCameras.size() == 0) {
                                getViewState().showState(AlarmsListView.VIEW_EMPTY);
                            } else {
                                getViewState().addEvents(eventWithCameras);
                                getViewState().showState(AlarmsListView.VIEW_DATA);
                                eventsWithCamera = eventWithCameras;
                            }

                        }
                    });
        }
    }

    /**
     * An id of -1 requests the full camera list and keeps only enabled cameras; any other id
     * requests that single camera and wraps it in a one-item list, so both branches feed the same
     * pipeline.
     */
    private Observable<List<Camera>> cameraObservable(int camId) {
        return camId == -1
                ? RxUtils.wrapRetrofitCall(SecureOsClientApp.get()
                .getApi()
                .getCamerasList())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(ListCamerasResponse::getData)
                .flatMap(Observable::from)
                .filter(camera -> camera.getStatus().isEnabled())
                .toList()
                : RxUtils.wrapRetrofitCall(SecureOsClientApp.get()
                .getApi()
                .getCamera(camId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(SingleCameraResponse::getData)
                .toList();
    }

    @Subscribe
    public void newDateSelected(NewDateForGetEventsSelected event) {
        // Reacts only to events for the camera last passed to getEvents, and only when the
        // selected date differs from the stored one.
        if (cameraId == event.getCameraId() &&
                selectedDate != event.getSelectedDate()) {
            // Clearing the cache and setting selectedDate first makes getEvents take the fetch
            // branch and use the new date instead of the old one.
            eventsWithCamera.clear();
            selectedDate = event.getSelectedDate();
            // Cancelling the earlier load keeps its late result from overwriting the new day's
            // list.
            RxUtils.unsubscribe(subscription);
            getEvents(cameraId, event.getSelectedDate());
        }
    }

    /**
     * combine camera and event info for presenting in a list
     */
    final List<EventWithCamera> combineEventsWithCamera(Camera camera,
                                                        EventResponse eventsResponse) {
        List<EventWithCamera> events = new ArrayList<>();

        // A response without an events list yields an empty list, so that camera adds nothing.
        if (eventsResponse.getData().getEvents() != null) {
            for (Event e : eventsResponse.getData().getEvents()) {
                events.add(new EventWithCamera(e, camera));
            }
        }

        return events;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in the constructor, so the bus stops delivering date events to
        // a destroyed presenter.
        SecureOsClientApp.get().getBus().unregister(this);
    }

}
