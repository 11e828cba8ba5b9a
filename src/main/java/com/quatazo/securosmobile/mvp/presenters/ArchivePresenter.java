/*
 * Presents an archive playback screen for one or more cameras, driven both by calls from the view
 * and by Otto bus events it subscribes to. Choosing a day fetches each camera's recording
 * intervals and alarm events and turns them into per-camera ArchiveData kept in archiveDataList.
 * That list then decides which camera ids go into the playback commands and screenshot requests
 * for the selected time. Month lookups fetch only recording intervals, to mark the days that have
 * records in the date picker. Rx work runs on io threads, is delivered on the main thread and is
 * collected in one CompositeSubscription, which is cleared when a new date or date-picker load
 * starts and when the view detaches; setCameras must run before favoritesClick, and on landscape
 * phones most actions show the HUD and schedule its hiding.
 */
package com.quatazo.securosmobile.mvp.presenters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Constants;
import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.events.AddCameraToFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.DateSelectedEvent;
import com.quatazo.securosmobile.mvp.events.FrameByFrameViewOpenedEvent;
import com.quatazo.securosmobile.mvp.events.NewCommandToRtspServerEvent;
import com.quatazo.securosmobile.mvp.events.PlayArchiveEvent;
import com.quatazo.securosmobile.mvp.events.PlayEvent;
import com.quatazo.securosmobile.mvp.events.RemoveFromFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.ShowHudEvent;
import com.quatazo.securosmobile.mvp.events.ShowNextFrameEvent;
import com.quatazo.securosmobile.mvp.events.ShowPreviousFrameEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.json.Event;
import com.quatazo.securosmobile.mvp.models.json.EventResponse;
import com.quatazo.securosmobile.mvp.models.json.EventsListResponse;
import com.quatazo.securosmobile.mvp.models.presentation.ArchiveData;
import com.quatazo.securosmobile.mvp.models.presentation.FavoriteCamera;
import com.quatazo.securosmobile.mvp.models.presentation.TimeInterval;
import com.quatazo.securosmobile.mvp.models.xml.ArchiveInfo;
import com.quatazo.securosmobile.mvp.models.xml.WorkingTime;
import com.quatazo.securosmobile.mvp.views.ArchiveView;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static com.quatazo.securosmobile.mvp.common.RxUtils.wrapRetrofitCall;
import static org.joda.time.DateTime.parse;
import static org.joda.time.format.DateTimeFormat.forPattern;

@InjectViewState
public class ArchivePresenter extends MvpPresenter<ArchiveView> {
    /**
     * Cameras stored by setCameras; favoritesClick reads only the first one, so it needs a
     * non-empty list set beforehand.
     */
    private ArrayList<Camera> cameras;
    /**
     * Flags for two panels that exclude each other: opening either panel closes the other, and
     * setSavedStateForSpeedControl and setSavedFrameToggleState replay the saved flags onto a new
     * view.
     */
    private boolean speedControlsOpened, frameByFrameControlsOpened;
    private DatabaseHelper databaseHelper;
    /**
     * Favorites loaded from the database in setCameras and kept in step with it by favoritesClick;
     * null until setCameras runs.
     */
    private List<FavoriteCamera> allFavorites;
    /**
     * Time used for playback commands, screenshot requests and month ranges; set on first attach
     * and replaced by date and play events.
     */
    private DateTime selectedTime;
    private CompositeSubscription subscription;
    /**
     * Handler() uses the looper of the thread that builds the presenter; closeHud is posted to it
     * to hide the HUD after a delay.
     */
    private Handler hudHandler = new Handler();
    private Runnable closeHud = () -> getViewState().hideHud();
    /**
     * Last value passed to setOrientation, compared with Configuration.ORIENTATION_LANDSCAPE; it
     * starts at 0, which is not landscape, so no HUD is shown before the first call.
     */
    private int orientation;
    /**
     * Null until the first dateSelected and rebuilt for each chosen day; while it is null or still
     * filling, cameraIdsWithArchiveRecords finds no ids.
     */
    private ArrayList<ArchiveData> archiveDataList;
    /**
     * Playback speed; its sign picks which frame-step button is enabled, and onDestroy resets it
     * to 1.
     */
    private int speed = 1;

    public ArchivePresenter() {
        // Registering lets the @Subscribe methods receive bus events; onDestroy unregisters.
        SecureOsClientApp.get().getBus().register(this);
        databaseHelper = new DatabaseHelper();
        subscription = new CompositeSubscription();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Today at 00:00:00.001 in the default zone, so the first date-picker load covers the
        // current month.
        selectedTime = new DateTime().withMillisOfDay(1);
        getViewState().selectDateOnFirstAttach();
    }


    @Subscribe
    public void playArchive(PlayArchiveEvent event) {
        // On phones in landscape the HUD is shown and its 3-second hide timer restarted; tablets
        // and portrait leave the HUD as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        selectedTime = event.getSelectedTime();
        // The playback command carries the new time, the current speed and only those cameras
        // whose recording intervals contain that time.
        SecureOsClientApp.get().getBus().post(new NewCommandToRtspServerEvent(selectedTime, speed, cameraIdsWithArchiveRecords(selectedTime)));
    }

    @Subscribe
    public void setSelectedDate(DateSelectedEvent event) {
        // Only updates the time; no playback command is posted here.
        selectedTime = event.getDate();
    }

    public void takeScreenshot() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        // Computed once, before any request, and checked again in the completion lambda; with no
        // matching camera the stream completes at once and the done dialog is skipped.
        ArrayList<Integer> camerasWithRecords = cameraIdsWithArchiveRecords(selectedTime);

        getViewState().showLoadingDialog();

        subscription.add(
                Observable.from(camerasWithRecords)
                        .subscribeOn(Schedulers.io())
                        .flatMap(
                                id -> wrapRetrofitCall(
                                        SecureOsClientApp.get()
                                                .getApi()
                                                .getCameraScreenshot(id, selectedTime.toString(Constants.DATE_FORMAT))), (id, responseBody) -> {
                                    HashMap<Integer, ResponseBody> map = new HashMap<>();
                                    map.put(id, responseBody);
                                    return map;
                                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(map -> {
                            // Called once per camera on the main thread as each response arrives,
                            // in arrival order rather than list order.
                            saveToGallery(map);
                        }, throwable -> {
                            // An error ends the whole stream, so later screenshots are not saved
                            // and the done dialog is not shown.
                            throwable.printStackTrace();
                            // hide loading dialog
                            getViewState().hideLoadingDialog();
                        }, () -> {
                            // Reached only when every camera's image was saved without error.
                            getViewState().hideLoadingDialog();
                            if (!camerasWithRecords.isEmpty()) {
                                getViewState().showScreenshotDoneDialog();
                            }
                        })
        );
    }

    /**
     * Runs on the main thread. It expects a map with exactly one entry, as built in
     * takeScreenshot, and throws on an empty map. An I/O error is thrown on, so the subscription's
     * error handler runs instead of the done dialog.
     */
    final void saveToGallery(HashMap<Integer, ResponseBody> map) {
        // The key goes into the file name; the body is read fully into memory.
        Map.Entry<Integer, ResponseBody> entry = map.entrySet().iterator().next();
        int id = entry.getKey();
        ResponseBody responseBody = entry.getValue();
        try {
            byte[] data = responseBody.bytes();
            // The bytes are decoded and re-encoded as JPEG at quality 100, so the file holds JPEG
            // whatever image format the server sends.
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // For camera 7 the name is camera_7_ followed by the selected time as
            // year-month-day-hour-minute-second, so a second shot of the same camera at the same
            // time gets the same name.
            String screenShotName = "camera_" + id + "_" + selectedTime.toString("yyyy-MM-dd-HH-mm-ss") + ".jpg";

            // mkdir creates only this one folder, directly under the external storage root.
            File folder = new File(Environment.getExternalStorageDirectory() + "/SecurosScreenshots");
            if (!folder.exists()) {
                folder.mkdir();
            }

            File f = new File(folder, screenShotName);
            // createNewFile returns false when the name already exists; the stream below then
            // overwrites that file.
            f.createNewFile();

            // Try-with-resources closes the file before it is registered with the MediaStore.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }

            // Save the screenshot to the MediaStore
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The scoped MediaStore of Android 10 and later refuses a file path: it takes the name
            // and keeps the image in a file of its own, written below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DATA, f.getPath());
            } else {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, screenShotName);
            }

            ContentResolver cr = SecureOsClientApp.get().getContentResolver();
            // On Android 10 and later the insert creates a new media entry and returns its Uri,
            // and the same JPEG bytes are written there in addition to the file in the screenshots
            // folder.
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try (OutputStream out = cr.openOutputStream(uri)) {
                    out.write(bytes.toByteArray());
                }
            }


        } catch (IOException e) {
            // propagate wraps the checked IOException in an unchecked one so it can leave the Rx
            // callback.
            throw Exceptions.propagate(e);
        }
    }

    /**
     * @return list of camera ids, that has archive record at input time
     */
    private ArrayList<Integer> cameraIdsWithArchiveRecords(DateTime dateTime) {
        // Returns an empty list, never null, so callers can post or iterate it directly.
        ArrayList<Integer> camerasWithArchiveInThatTime = new ArrayList<>();
        if (archiveDataList == null) {
            return camerasWithArchiveInThatTime;
        }

        for (ArchiveData archiveData : archiveDataList) {
            for (TimeInterval timeInterval : archiveData.getWorkList()) {
                // Both bounds are strict, so a time exactly at an interval's start or end does not
                // count; a camera is added once for each interval that contains the time.
                if (dateTime.isAfter(timeInterval.getStart()) && dateTime.isBefore(timeInterval.getEnd())) {
                    // time fits in interval, so we can add this camera to list to play with rtsp server
                    camerasWithArchiveInThatTime.add(archiveData.getCameraId());
                }
            }
        }

        return camerasWithArchiveInThatTime;
    }

    public void setEarlySelectedTime() {
        // Nothing is sent to the view while selectedTime is null.
        if (selectedTime != null) {
            getViewState().selectTime(selectedTime);
        }
    }

    public void setOrientation(int newOrientation) {
        orientation = newOrientation;

        // Any pending hide is cancelled first, so in portrait or on tablets the timer no longer
        // hides the HUD.
        hudHandler.removeCallbacks(closeHud);

        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

    }

    /**
     * Replays the saved speed-panel flag onto the view without changing it.
     */
    public void setSavedStateForSpeedControl() {
        if (speedControlsOpened) {
            getViewState().activateSpeedControl();
        } else {
            getViewState().deactivateSpeedControl();
        }
    }


    public void favoritesClick() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        // Uses only the first camera; setCameras hides the favorites icon when there are several.
        Camera camera = cameras.get(0);
        // The favorite carries the hash code of the last successful credentials, while the check
        // below compares camera ids only.
        FavoriteCamera favoriteCamera = new FavoriteCamera(camera.getId(), Prefs.getLastSuccessCredentials().hashCode());
        if (allFavoritesContainsCamera(favoriteCamera.getCameraId())) {
            // remove
            databaseHelper.deleteFavorite(favoriteCamera.getCameraId());
            // The database and the in-memory list are updated together, so later checks match the
            // database without reloading it; removing from the list relies on FavoriteCamera's
            // equals.
            allFavorites.remove(favoriteCamera);
            getViewState().deactivateFavorites();
            // Other bus subscribers learn of the change by camera id here, and by the whole Camera
            // object in the add branch.
            SecureOsClientApp.get().getBus().post(new RemoveFromFavoritesEvent(favoriteCamera.getCameraId()));
            getViewState().showFavoritesTogglePopup(R.string.camera_removed_from_favorites_text);
        } else {
            // add
            databaseHelper.addFavorite(favoriteCamera);
            allFavorites.add(favoriteCamera);
            getViewState().activateFavorites();
            SecureOsClientApp.get().getBus().post(new AddCameraToFavoritesEvent(camera));
            getViewState().showFavoritesTogglePopup(R.string.camera_added_to_favorites_text);
        }
    }

    public void showDatePicker(ArrayList<Camera> cameras) {
        // empty subscription to start working with new one
        subscription.clear();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        // A sorted set merges days reported by several cameras; each day is normalized to
        // 00:00:00.001, so equal days compare equal.
        TreeSet<DateTime> dateTimes = new TreeSet<>();

        getViewState().showLoadingDialog();

        // first day of the month
        String from = selectedTime.dayOfMonth().withMinimumValue().millisOfDay().withMinimumValue().toString(Constants.DATE_FORMAT);
        // last millisecond of the last day of the month
        String to = selectedTime.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue().toString(Constants.DATE_FORMAT);

        subscription.add(
                getWorkingTimesForCameras(cameras, from, to)
                        .subscribe(workingTime -> {
                            // Runs on the main thread, because getWorkingTimesForCameras ends with
                            // observeOn.
                            dateTimes.addAll(generateDatesListFromWorkingTimes(workingTime));
                        }, throwable -> {
                            throwable.printStackTrace();
                        }, () -> {
                            // Completion is reached even when some cameras failed, because their
                            // errors were already turned into empty working times.
                            getViewState().hideLoadingDialog();

                            getViewState().showDatesWithRecords(new ArrayList<>(dateTimes));

                            getViewState().showDatePicker();
                        }));
    }

    /**
     * The same month lookup as showDatePicker, but with no loading dialog, no clearing of other
     * requests and no picker; it only refreshes the marked days.
     */
    public void getWorkingDayForMonthAndShowIt(ArrayList<Camera> cameras, DateTime dateTime) {
        TreeSet<DateTime> dateTimes = new TreeSet<>();

        // first day of the month
        String from = dateTime.dayOfMonth().withMinimumValue().toString(Constants.DATE_FORMAT);
        // last millisecond of the last day of the month
        String to = dateTime.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue().toString(Constants.DATE_FORMAT);
        subscription.add(
                getWorkingTimesForCameras(cameras, from, to)
                        .subscribe(workingTime -> {
                            dateTimes.addAll(generateDatesListFromWorkingTimes(workingTime));
                        }, throwable -> {
                            throwable.printStackTrace();
                        }, () -> {
                            getViewState().showDatesWithRecords(new ArrayList<>(dateTimes));
                        }));
    }

    /**
     * flatMap runs the requests for all cameras concurrently and emits results in arrival order; a
     * failed camera yields an empty WorkingTime instead of ending the stream, so the other cameras
     * still report.
     */
    private Observable<WorkingTime> getWorkingTimesForCameras(ArrayList<Camera> cameras, String from, String to) {
        return Observable.from(cameras)
                .subscribeOn(Schedulers.io())
                .flatMap(
                        // wrapping API call with our custom helper to handle errors
                        camera -> wrapRetrofitCall(SecureOsClientApp.get().getOtherApi().getWorkingTimes(camera.getId(), from, to))
                                .onErrorReturn(throwable -> {
                                    WorkingTime workingTime = new WorkingTime();
                                    // required to find correct list of intervals for camera
                                    workingTime.setCameraId(camera.getId());
                                    // empty list, because we have errors , so there is no archive
                                    workingTime.setArchiveInfoList(new ArrayList<>());
                                    return workingTime;
                                }), (camera, workingTime) -> {
                                    // Each result is stamped with its camera's id so the caller
                                    // can tie the intervals back to a camera.
                                    workingTime.setCameraId(camera.getId());
                                    return workingTime;
                                }
                )
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Example: an interval from day 3 at 10:00 to day 5 at 08:00 becomes day 3 at 00:00:00.001 to
     * day 5 at 23:59:59.999, and the loop emits days 3, 4 and 5; days repeated across intervals
     * are removed by the caller's TreeSet.
     */
    private ArrayList<DateTime> generateDatesListFromWorkingTimes(WorkingTime workingTime) {
        ArrayList<DateTime> dates = new ArrayList<>();
        // generate one key (day) for every archive data for that day
        for (ArchiveInfo archiveInfo : workingTime.getArchiveInfoList()) {
            DateTime dateTimeFrom = parse(archiveInfo.getFrom(), forPattern(Constants.DATE_FORMAT)).withMillisOfDay(1);
            DateTime dateTimeTo = parse(archiveInfo.getTo(), forPattern(Constants.DATE_FORMAT)).millisOfDay().withMaximumValue();

            while (dateTimeFrom.isBefore(dateTimeTo)) {
                dates.add(new DateTime(dateTimeFrom));
                dateTimeFrom = dateTimeFrom.plusDays(1);
            }
        }

        return dates;
    }

    /**
     * Clears pending requests and starts a fresh archiveDataList, so until this load finishes,
     * playback commands and screenshots find no cameras with records.
     */
    public void dateSelected(ArrayList<Camera> cameras, DateTime selectedDate) {
        // empty subscription to start working with new one
        subscription.clear();

        DateTime dateTime = new DateTime(selectedDate);

        archiveDataList = new ArrayList<>();

        // Bounds of the chosen day, 00:00:00.000 to 23:59:59.999, used for both requests.
        DateTime dateFrom = selectedDate.millisOfDay().withMinimumValue();
        DateTime dateTo = selectedDate.millisOfDay().withMaximumValue();

        subscription.add(
                Observable.from(cameras)
                        .flatMap(camera -> Observable.zip(
                                getWorkingTimeForCamera(camera.getId(), dateFrom, dateTo),
                                getEventsForCamera(camera.getId(), dateFrom, dateTo),
                                (workingTime, eventsListResponse) -> generateArchiveDataFromWorkingTime(workingTime, eventsListResponse, selectedDate)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ArchiveData>() {
                            @Override
                            public void onCompleted() {
                                // empty archive data for cameras that got no data
                                for (Camera camera : cameras) {
                                    // Pads the list with empty ArchiveData so the view gets an
                                    // entry for every camera passed in.
                                    if (!archiveDataContainsCamera(camera.getId())) {
                                        archiveDataList.add(ArchiveData.createEmptyArchiveData(camera.getId()));
                                    }
                                }

                                getViewState().selectDate(archiveDataList, dateTime);
                            }

                            // An error that reaches this point leaves the view without a
                            // selectDate call.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ArchiveData archiveData) {
                                // Runs on the main thread, after observeOn.
                                archiveDataList.add(archiveData);
                            }
                        }));
    }

    /**
     * Single-day form of the request in getWorkingTimesForCameras; the map after onErrorReturn
     * stamps the camera id on both a real result and a fallback one.
     */
    private Observable<WorkingTime> getWorkingTimeForCamera(int cameraId, DateTime from, DateTime to) {
        return wrapRetrofitCall(SecureOsClientApp.get().getOtherApi().getWorkingTimes(cameraId, from.toString(Constants.DATE_FORMAT), to.toString(Constants.DATE_FORMAT)))
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> {
                    WorkingTime workingTime = new WorkingTime();
                    // required to find correct list of intervals for camera
                    workingTime.setCameraId(cameraId);
                    // empty list, because we have errors , so there is no archive
                    workingTime.setArchiveInfoList(new ArrayList<>());
                    return workingTime;
                }).map(workingTime -> {
                    // required to find correct list of intervals for camera
                    workingTime.setCameraId(cameraId);
                    return workingTime;
                });
    }

    private Observable<EventsListResponse> getEventsForCamera(int cameraId, DateTime from, DateTime to) {
        return wrapRetrofitCall(SecureOsClientApp.get().getApi().getEvents(cameraId, from.toString(Constants.DATE_FORMAT_FOR_GET_EVENTS), to.toString(Constants.DATE_FORMAT_FOR_GET_EVENTS)))
                .subscribeOn(Schedulers.io())
                .map(EventResponse::getData)
                // show only 1024 last alarms
                .map(eventsListResponse -> {
                    // Keeps at most the last 1024 events: with 1500 events, subList(476, 1500)
                    // keeps 1024; with 300, the start is max(-724, 0) = 0 and all are kept.
                    ArrayList<Event> list = new ArrayList<>(eventsListResponse.getEvents().subList(Math.max(eventsListResponse.getEvents().size() - 1024, 0), eventsListResponse.getEvents().size()));
                    eventsListResponse.setEvents(list);
                    return eventsListResponse;
                })
                .onErrorReturn(
                        // if we can't get events for camera (request failed), we hope that camera has no events
                        throwable -> new EventsListResponse(new ArrayList<>()));
    }

    /**
     * Turns a day's recordings and alarms into intervals clipped to selectedDate; both sides of
     * each comparison are set to 00:00:00.001, so only calendar days are compared. Example: a
     * recording from the previous day at 22:00 to the selected day at 02:00 starts at the selected
     * day's 00:00:00.000 and keeps its 02:00 end.
     */
    private ArchiveData generateArchiveDataFromWorkingTime(WorkingTime workingTime, EventsListResponse eventsList, DateTime selectedDate) {

        ArrayList<TimeInterval> workIntervals = new ArrayList<>();
        ArrayList<TimeInterval> alarmIntervals = new ArrayList<>();

        DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern(Constants.DATE_FORMAT);

        for (ArchiveInfo archiveInfo : workingTime.getArchiveInfoList()) {
            TimeInterval timeInterval = new TimeInterval();
            DateTime fromDate = dateStringFormat.parseDateTime(archiveInfo.getFrom());
            DateTime toDate = dateStringFormat.parseDateTime(archiveInfo.getTo());

            if (fromDate.withMillisOfDay(1).isBefore(selectedDate.withMillisOfDay(1))) {
                //from - selectedDate
                fromDate = fromDate.withDate(selectedDate.toLocalDate()).millisOfDay().withMinimumValue();
            }

            if (toDate.withMillisOfDay(1).isAfter(selectedDate.withMillisOfDay(1))) {
                //to  - selectedDate
                toDate = toDate.withDate(selectedDate.toLocalDate()).millisOfDay().withMaximumValue();
            }

            timeInterval.setStart(fromDate);
            timeInterval.setEnd(toDate);
            workIntervals.add(timeInterval);
        }

        for (Event event : eventsList.getEvents()) {
            TimeInterval timeInterval = new TimeInterval();
            DateTime fromDate = event.getTime();
            // An alarm interval runs from the event's time to its write time and is clipped to the
            // day in the same way.
            DateTime toDate = event.getTimeWrite();

            if (fromDate.withMillisOfDay(1).isBefore(selectedDate.withMillisOfDay(1))) {
                //from - selectedDate
                fromDate = fromDate.withDate(selectedDate.toLocalDate()).millisOfDay().withMinimumValue();
            }

            if (toDate.withMillisOfDay(1).isAfter(selectedDate.withMillisOfDay(1))) {
                //to  - selectedDate
                toDate = toDate.withDate(selectedDate.toLocalDate()).millisOfDay().withMaximumValue();
            }

            timeInterval.setStart(fromDate);
            timeInterval.setEnd(toDate);
            alarmIntervals.add(timeInterval);
        }

        ArchiveData archiveData = new ArchiveData();
        // The id stamped on the working time is what cameraIdsWithArchiveRecords and
        // archiveDataContainsCamera match against.
        archiveData.setCameraId(workingTime.getCameraId());
        archiveData.setWorkList(workIntervals);
        archiveData.setAlarmList(alarmIntervals);

        return archiveData;
    }

    /**
     * Must run before favoritesClick, since it stores the cameras and loads allFavorites.
     */
    public void setCameras(ArrayList<Camera> cameras) {
        if (cameras.size() > 1) {
            getViewState().hideFavoritesIcon();
        }

        this.cameras = cameras;

        allFavorites = databaseHelper.getFavorites();

        // The favorites icon is activated only for a single camera that is already saved; nothing
        // here deactivates it.
        if (cameras.size() == 1 && allFavoritesContainsCamera(cameras.get(0).getId())) {
            getViewState().activateFavorites();
        }

        getViewState().showCameras(cameras);
    }

    public void openLiveCameras(ArrayList<Camera> cameras) {
        getViewState().openCameras(cameras);
    }

    public void openAlarmsScreen(ArrayList<Camera> cameras) {
        getViewState().openAlarmsScreen(cameras);
    }

    /**
     * Replays the saved frame-panel flag; reopening also posts FrameByFrameViewOpenedEvent again
     * and closes the speed panel if it is open.
     */
    public void setSavedFrameToggleState() {
        if (frameByFrameControlsOpened) {
            openFrameByFrameControls();
        } else {
            closeFrameByFrameControls();
        }
    }

    public void toggleFrameByFrameControls() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        if (frameByFrameControlsOpened) {
            closeFrameByFrameControls();
        } else {
            openFrameByFrameControls();
        }
    }

    private void openFrameByFrameControls() {
        frameByFrameControlsOpened = true;
        getViewState().activateFrameByFrameControl();

        // Zero or positive speed enables the next-frame button; negative speed enables
        // previous-frame.
        if (speed >= 0) {
            getViewState().activateNextFrameButton();
        } else {
            getViewState().activatePreviousFrameButton();
        }

        // Announces the opened panel on the bus before the speed panel is closed.
        SecureOsClientApp.get().getBus().post(new FrameByFrameViewOpenedEvent());
        if (speedControlsOpened) {
            closeSpeedControl();
        }
    }

    private void closeFrameByFrameControls() {
        frameByFrameControlsOpened = false;
        getViewState().deactivateFrameByFrameControl();
    }

    public void showNextFrame() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        // Frame stepping is left to bus subscribers; the presenter only posts the request.
        SecureOsClientApp.get().getBus().post(new ShowNextFrameEvent());
    }

    public void showPreviousFrame() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        // Same as showNextFrame, in the other direction.
        SecureOsClientApp.get().getBus().post(new ShowPreviousFrameEvent());
    }

    public void toggleSpeedControl() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        if (speedControlsOpened) {
            closeSpeedControl();
        } else {
            openSpeedControl();
        }
    }

    private void openSpeedControl() {
        speedControlsOpened = true;
        getViewState().activateSpeedControl();

        // close frame by frame controls, because we can use only one control at time
        if (frameByFrameControlsOpened) {
            closeFrameByFrameControls();
        }
    }

    private void closeSpeedControl() {
        speedControlsOpened = false;
        getViewState().deactivateSpeedControl();
    }

    /**
     * Stores the speed in Prefs and updates the frame-step button when that panel is open. It then
     * posts a playback command, so cameras with records at selectedTime play at the new speed.
     */
    public void newSpeedSelected(int newSpeed) {
        speed = newSpeed;
        Prefs.putSelectedSpeed(speed);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !SecureOsClientApp.get().isTablet()) {
            showHud();
        }

        if (frameByFrameControlsOpened) {
            // Positive speed enables next-frame; zero or negative speed enables previous-frame.
            if (speed > 0) {
                getViewState().activateNextFrameButton();
            } else {
                getViewState().activatePreviousFrameButton();
            }
        }

        SecureOsClientApp.get().getBus().post(new NewCommandToRtspServerEvent(selectedTime, newSpeed, cameraIdsWithArchiveRecords(selectedTime)));
    }

    @Subscribe
    public void playVideo(PlayEvent event) {
        // Any PlayEvent closes the frame panel; the speed panel stays as it is.
        closeFrameByFrameControls();
    }

    @Subscribe
    public void showHud(ShowHudEvent event) {
        showHud();
    }

    public void showHud() {
        // Removing the pending hide first restarts the timer, so with taps 2 s apart the HUD stays
        // until 3000 ms after the last one.
        hudHandler.removeCallbacks(closeHud);
        getViewState().showHud();
        hudHandler.postDelayed(closeHud, 3000);
    }

    /**
     * Compares camera ids only, ignoring the credentials hash; allFavorites must already be loaded
     * by setCameras.
     */
    private boolean allFavoritesContainsCamera(int cameraId) {
        for (FavoriteCamera favoriteCamera : allFavorites) {
            if (favoriteCamera.getCameraId() == cameraId) {
                return true;
            }
        }
        return false;
    }

    private boolean archiveDataContainsCamera(int cameraId) {
        // Before the first dateSelected the list is null, and every id reports false.
        if (archiveDataList == null || archiveDataList.size() == 0) {
            return false;
        }

        for (ArchiveData archiveData : archiveDataList) {
            if (archiveData.getCameraId() == cameraId) {
                return true;
            }
        }
        return false;
    }

    public void stopDownloadingData() {
        // clear unsubscribes the current requests but, unlike unsubscribe, leaves the
        // CompositeSubscription usable for later ones.
        subscription.clear();
    }

    @Override
    public void detachView(ArchiveView view) {
        // Pending requests are dropped on detach, and their results are not delivered later.
        subscription.clear();
        super.detachView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in the constructor, so the bus stops delivering to this
        // instance.
        SecureOsClientApp.get().getBus().unregister(this);
        // Speed goes back to 1 and is stored, so the saved preference matches the field's starting
        // value.
        speed = 1;
        Prefs.putSelectedSpeed(speed);
    }
}
