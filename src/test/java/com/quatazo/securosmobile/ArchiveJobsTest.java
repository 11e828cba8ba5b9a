/*
 * Robolectric tests that open the archive screen through ArchiveActivity.start, then act on it as
 * a user would: taps, touch events, menu items, context menus and dialogs. Results are checked
 * through views, the players' sent RTSP commands, Prefs, the favorites table and started intents.
 * Each test signs in to a TestServer and pins Joda's clock to 18:00 today, and serveArchive can
 * replace the server's archive answers. Private fields are read with ReflectionHelpers by name,
 * and time moves only when the main looper is idled by hand.
 */
package com.quatazo.securosmobile;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.presentation.ArchiveData;
import com.quatazo.securosmobile.mvp.models.presentation.TimeInterval;
import com.quatazo.securosmobile.ui.activities.AlarmsListActivity;
import com.quatazo.securosmobile.ui.activities.ArchiveActivity;
import com.quatazo.securosmobile.ui.activities.VideoActivity;
import com.quatazo.securosmobile.ui.views.ArchiveSeeker;
import com.quatazo.securosmobile.ui.views.SpeedControl;
import com.quatazo.securosmobile.ui.views.calendardecorators.ParentDecorator;
import com.quatazo.securosmobile.ui.views.video.IjkVideoView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The archive screen's jobs, each reached as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {

    private TestServer server;
    private Application app;
    /**
     * Kept so a test can drive the screen's lifecycle itself, as the pause, stop and destroy
     * sequence does.
     */
    private ActivityController<ArchiveActivity> controller;
    /**
     * Midnight of the real day, taken at construction before setUp fixes the clock; every expected
     * time is built from it.
     */
    private final DateTime today = new DateTime().withTimeAtStartOfDay();

    @Before
    public void setUp() throws Exception {
        // Each test starts from reset preferences; the speed tests store a speed there.
        TestSupport.resetPrefs();
        // Evening of today, so the 08:00-12:00 record lies in the past whatever the real hour.
        DateTimeUtils.setCurrentMillisFixed(today.plusHours(18).getMillis());
        // The server is started and signed in before any screen is opened.
        server = new TestServer();
        server.signIn();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Gives Joda back the system clock, so the fixed time does not leak into later tests.
        DateTimeUtils.setCurrentMillisSystem();
        server.stop();
    }

    @Test
    public void openingLoadsTheDayAndShowsNoRecordPlaceholders() throws Exception {
        ArchiveActivity activity = open(1, 2);
        // With the server's default answers, the first camera records from 08:00 to 12:00 and the
        // second has three alarms.
        TimeInterval work = data(activity).get(0).getWorkList().get(0);
        assertEquals(today.plusHours(8), work.getStart());
        assertEquals(today.plusHours(12), work.getEnd());
        assertEquals(3, data(activity).get(1).getAlarmList().size());
        // The seeker opens at 00:00, where no camera has a record.
        settle();
        assertEquals(View.VISIBLE, placeholder(activity, R.id.video_view0).getVisibility());
        assertEquals(View.VISIBLE, placeholder(activity, R.id.video_view2).getVisibility());
        // No Range is sent while the seeker stands where nothing is recorded.
        assertTrue(player(activity, R.id.video_view0).getSentCommands().isEmpty());
    }

    @Test
    public void recordsSpanningDaysAreClippedToTheSelectedDay() throws Exception {
        // One record from 20:00 yesterday to 02:00 tomorrow, whatever range is asked for.
        serveArchive(from -> interval(today.minusHours(4), today.plusHours(26)));
        ArchiveActivity activity = open(2);
        TimeInterval work = data(activity).get(0).getWorkList().get(0);
        assertEquals(today, work.getStart());
        // The end is clipped to the day's last millisecond, not to tomorrow's 02:00.
        assertEquals(today.millisOfDay().withMaximumValue(), work.getEnd());
    }

    @Test
    public void openedFromAnEventPlaysFromItsTime() throws Exception {
        // Opened for one camera at 10:00, as an event would open it.
        ArchiveActivity.start(app, ScreensTest.camera(2), today.plusHours(10));
        ArchiveActivity activity = build(1);
        settle();
        assertEquals(10, seeker(activity).getSelectedDate().getHourOfDay());
        // A Range starts one second after the picked time and runs to the day's last second at
        // scale 1, for example clock=…T100001-…T235959.
        assertEquals(Arrays.asList(range(today.plusHours(10).plusSeconds(1), 1)),
                player(activity, R.id.video_view0).getSentCommands());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The events action is hidden when the screen was opened from an event.
        assertFalse(toolbar.getMenu().findItem(R.id.action_alarms).isVisible());
    }

    @Test
    public void pickingATimeSendsRangeAndPlayPauses() throws Exception {
        ArchiveActivity activity = openAtTen(1, 2);
        IjkMediaPlayer player = player(activity, R.id.video_view2);
        assertEquals(Arrays.asList(range(today.plusHours(10).plusSeconds(1), 1)), player.getSentCommands());
        assertEquals(View.GONE, placeholder(activity, R.id.video_view2).getVisibility());
        View playPause = activity.findViewById(R.id.iv_play_pause);
        playPause.performClick();
        assertTrue(player.isPlaying());
        playPause.performClick();
        assertFalse(player.isPlaying());

        // Closed without a back press, as the system may close it, the screen releases its players.
        IjkVideoView tile = video(activity, R.id.video_view2);
        // The lifecycle is run to destroy without a back press.
        controller.pause().stop().destroy();
        // A null player shows the tile's player was released.
        assertNull(ReflectionHelpers.getField(tile, "mMediaPlayer"));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void playbackFollowsTheClockFromARecordsStartToTheNextRecord() throws Exception {
        // Two records, 10:00 to 10:05 and 14:00 to 15:00, with a gap between them.
        serveArchive(from -> interval(today.plusHours(10), today.plusHours(10).plusMinutes(5))
                + interval(today.plusHours(14), today.plusHours(15)));
        ArchiveActivity.start(app, ScreensTest.camera(1), today.plusHours(10));
        ArchiveActivity activity = build(1);
        settle();
        ArchiveSeeker seeker = seeker(activity);
        List<String> commands = player(activity, R.id.video_view0).getSentCommands();
        // 10:00 on a seeker of 1.8 px a minute reads back as 10:00.
        assertEquals(Arrays.asList(range(today.plusHours(10).plusSeconds(1), 1)), commands);

        // Playing from the record's first minute stays in it; each minute moves the seeker 1.8 px.
        activity.findViewById(R.id.iv_play_pause).performClick();
        // After 150 seconds the scroll is 1080 px for 10:00 plus 2.5 minutes at 1.8 px, about 4.5,
        // which reads as 1084.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        // Staying inside the record sends no further Range.
        assertEquals(1, commands.size());
        assertEquals(1084, seeker.getScrollX());
        // The clock runs on, so the record's end is seen and playback goes on to the next record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // Four more minutes pass 10:05, so the last command seeks to 14:00:01.
        assertEquals(range(today.plusHours(14).plusSeconds(1), 1), commands.get(commands.size() - 1));

        // A seeker taken off the screen moves no more.
        ((ViewGroup) seeker.getParent()).removeView(seeker);
        int scroll = seeker.getScrollX();
        // The looper is idled to show the scroll stays put once the seeker is detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(scroll, seeker.getScrollX());
    }

    @Test
    public void calendarMarksMonthsRefusesFutureDaysAndAppliesAnotherDay() throws Exception {
        ArchiveActivity activity = openAtTen(1);
        // A record from 01:00 to 02:00 on the first day of whatever range is asked for, if the range
        // starts before it ends.
        serveArchive(from -> {
            // "from" arrives as "yyyy-MM-dd HH:mm:ss"; the space becomes a T so DateTime.parse
            // reads it as ISO.
            DateTime start = DateTime.parse(from.replace(' ', 'T'));
            DateTime day = start.withTimeAtStartOfDay();
            // A range starting after 02:00 of its day gets an empty archive.
            return start.isAfter(day.plusHours(2)) ? "" : interval(day.plusHours(1), day.plusHours(2));
        });
        AlertDialog dialog = showCalendar(activity);
        MaterialCalendarView calendar = (MaterialCalendarView) dialog.findViewById(R.id.calendarView);
        // ParentDecorator.dates is static, so it holds the days marked by every load so far,
        // including the current month's first.
        assertTrue(ParentDecorator.dates.contains(CalendarDay.from(today.withDayOfMonth(1).toDate())));
        DateTime previousMonth = today.minusMonths(1).withDayOfMonth(1);
        calendar.goToPrevious();
        // Going to the previous month requests its records; the test waits until that month's
        // first day is marked.
        TestSupport.waitFor(() -> ParentDecorator.dates.contains(CalendarDay.from(previousMonth.toDate())));
        assertTrue(decorated(calendar, CalendarDay.from(previousMonth.toDate())));

        // Tomorrow is in the future against the clock fixed at 18:00 today.
        calendar.setSelectedDate(today.plusDays(1).toDate());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        // Applying a future day shows the no-archive toast instead of loading.
        assertEquals(app.getString(R.string.error_no_archive), ShadowToast.getTextOfLatestToast());

        showCalendar(activity);
        calendar.setSelectedDate(today.minusDays(2).toDate());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits until the seeker's data is reloaded for two days ago and starts at that
        // day's 01:00.
        TestSupport.waitFor(() -> !data(activity).isEmpty()
                && today.minusDays(2).plusHours(1).equals(data(activity).get(0).getWorkList().get(0).getStart()));
        assertEquals(today.minusDays(2).toLocalDate(), seeker(activity).getSelectedDate().toLocalDate());
    }

    @Test
    public void negativeSpeedIsStoredPlaysBackwardsAndStepsFramesBack() throws Exception {
        ArchiveActivity activity = openAtTen(1);
        shadowOf(activity).clickMenuItem(R.id.action_speed);
        SpeedControl speedControl = (SpeedControl) activity.findViewById(R.id.speedControl);
        assertEquals(View.VISIBLE, speedControl.getVisibility());
        // Index 2 is the third mark from the left, which the stored speed shows to be -2.
        tap(speedControl, 2);
        assertEquals(-2, Prefs.getSelectedSpeed());
        IjkMediaPlayer player = player(activity, R.id.video_view0);
        List<String> commands = player.getSentCommands();
        // Backward play sends a Range with a start only, here today's midnight, and Scale -2.
        assertEquals("Range: clock=" + today.toString("yyyyMMdd'T'HHmmss") + "\r\nScale: -2\r\n",
                commands.get(commands.size() - 1));
        shadowOf(activity).clickMenuItem(R.id.action_frames);
        assertEquals(View.GONE, speedControl.getVisibility());
        // Under a negative speed the next-frame button stays invisible, and the previous-frame
        // button steps back one frame.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonNextFrame).getVisibility());
        activity.findViewById(R.id.buttonPreviousFrame).performClick();
        assertEquals(-1, player.getFrameStep());
    }

    @Test
    public void speedPointerSnapsToTheTappedMarkThenFollowsTheFinger() throws Exception {
        ArchiveActivity activity = open(1);
        shadowOf(activity).clickMenuItem(R.id.action_speed);
        SpeedControl speedControl = (SpeedControl) activity.findViewById(R.id.speedControl);
        // Index 1 stores -4.
        tap(speedControl, 1);
        assertEquals(-4, Prefs.getSelectedSpeed());
        // One second lets the pointer settle on the tapped mark before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float mark = ReflectionHelpers.getField(speedControl, "xPosOfPointer");

        long t = SystemClock.uptimeMillis();
        speedControl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mark + 1, 10, 0));
        // The finger goes down 1 px right of the mark and moves 10 px further.
        speedControl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, mark + 11, 10, 0));
        speedControl.draw(new Canvas(Bitmap.createBitmap(speedControl.getWidth(), speedControl.getHeight(), Bitmap.Config.ARGB_8888)));
        float pointer = ReflectionHelpers.getField(speedControl, "xPosOfPointer");
        // The pointer ends at the finger's x, mark+11.
        assertEquals(mark + 11, pointer, 0.01f);
    }

    @Test
    public void frameByFramePausesStepsAndIsClosedByTheSpeedControl() throws Exception {
        ArchiveActivity activity = openAtTen(1);
        activity.findViewById(R.id.iv_play_pause).performClick();
        IjkMediaPlayer player = player(activity, R.id.video_view0);
        assertTrue(player.isPlaying());
        shadowOf(activity).clickMenuItem(R.id.action_frames);
        // Opening frame mode pauses a playing video.
        assertFalse(player.isPlaying());
        View next = activity.findViewById(R.id.buttonNextFrame);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(1, player.getFrameStep());
        shadowOf(activity).clickMenuItem(R.id.action_speed);
        // Opening the speed control hides the frame buttons again.
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    @Test
    public void screenshotAsksForStorageThenSavesEachRecordedCamera() throws Exception {
        ArchiveActivity activity = openAtTen(1, 2);
        // A file where the folder should be makes saving fail, and then no done dialog shows.
        File folder = new File(Environment.getExternalStorageDirectory(), "SecurosScreenshots");
        // A plain file named like the screenshot folder makes the save fail.
        assertTrue(folder.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.action_screenshot);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertEquals(Arrays.asList(perms), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(perms);
        // Robolectric does not deliver a permission result by itself, so it is granted and passed
        // in by hand.
        activity.onRequestPermissionsResult(ArchiveActivity.PERMISSIONS_TAKE_SCREENSHOT, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor(() -> !((AlertDialog) ReflectionHelpers.getField(activity, "loadingDialog")).isShowing());
        AlertDialog done = ReflectionHelpers.getField(activity, "screenshotDoneDialog");
        // The loading dialog closed, but the failed save showed no done dialog.
        assertFalse(done.isShowing());

        assertTrue(folder.delete());
        // The folder name is free again and permission is already granted, so this tap saves
        // straight away.
        shadowOf(activity).clickMenuItem(R.id.action_screenshot);
        TestSupport.waitFor(done::isShowing);
        // Sorted by display name, so camera 1's image comes before camera 2's.
        Cursor stored = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DISPLAY_NAME);
        for (int id = 1; id <= 2; id++) {
            // Files are named camera_<id>_<time>.jpg after the seeker's time, 10:00:01.
            String name = "camera_" + id + "_" + today.plusHours(10).plusSeconds(1).toString("yyyy-MM-dd-HH-mm-ss") + ".jpg";
            File saved = new File(Environment.getExternalStorageDirectory(), "SecurosScreenshots/" + name);
            assertTrue(stored.moveToNext() && name.equals(stored.getString(0)));
            // The MediaStore entry's path points to a file of the same size as the saved one.
            assertEquals(saved.length(), new File(stored.getString(1)).length());
            assertTrue(saved.length() > 0);
        }
    }

    @Test
    public void favoritesLiveAndEventsFromTheToolbar() throws Exception {
        ArchiveActivity activity = open(1);
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        assertEquals(1, new DatabaseHelper().getFavorites().get(0).getCameraId());
        // A second tap removes the favorite just added.
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        assertTrue(new DatabaseHelper().getFavorites().isEmpty());
        shadowOf(activity).clickMenuItem(R.id.action_translation);
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), live.getComponent().getClassName());
        // Live view and events get the screen's single camera.
        assertEquals(1, live.getParcelableArrayListExtra(VideoActivity.ARG_LIST).size());
        shadowOf(activity).clickMenuItem(R.id.action_alarms);
        Intent events = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmsListActivity.class.getName(), events.getComponent().getClassName());
        assertEquals(1, events.getParcelableArrayListExtra(AlarmsListActivity.ARG_CAMERAS).size());
        // Events open for the day shown in the archive.
        assertEquals(today, ((DateTime) events.getSerializableExtra(AlarmsListActivity.ARG_DATE)).withTimeAtStartOfDay());
    }

    @Test
    public void longPressMenuTogglesFavoriteOpensArchiveAndLiveAndRemovesTheCamera() throws Exception {
        ArchiveActivity activity = open(1, 2);
        View second = activity.findViewById(R.id.video_view2);
        // Long-press menu positions: 0 toggles the favorite, 1 opens the archive, 2 opens live
        // video and 3 removes the camera.
        contextMenuItem(activity, second, 0);
        assertEquals(2, new DatabaseHelper().getFavorites().get(0).getCameraId());
        contextMenuItem(activity, second, 1);
        Intent archive = shadowOf(app).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals(1, archive.getParcelableArrayListExtra(ArchiveActivity.ARG_LIST).size());
        contextMenuItem(activity, second, 2);
        assertEquals(VideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        contextMenuItem(activity, second, 3);
        assertEquals(View.GONE, activity.findViewById(R.id.frame_layout2).getVisibility());
        // A removed camera's tile loses its player as well as its frame.
        assertTrue(player(activity, R.id.video_view2) == null);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHudHidesAfterThreeSecondsAndComesBackOnTap() throws Exception {
        ArchiveActivity activity = open(1);
        View toolbar = activity.findViewById(R.id.toolbar);
        // Four seconds passes the three-second delay after which the landscape toolbar slides up
        // out of sight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(toolbar.getTranslationY() < 0);
        activity.findViewById(R.id.rootLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A tap on the root brings the toolbar back to its place within a second.
        assertEquals(0f, toolbar.getTranslationY(), 0.01f);
    }

    private ArchiveActivity open(int... ids) throws Exception {
        ArrayList<Camera> cameras = new ArrayList<>();
        for (int id : ids) {
            cameras.add(ScreensTest.camera(id));
        }
        // The flag is false here, while openedFromAnEventPlaysFromItsTime opens the screen with a
        // time.
        ArchiveActivity.start(app, cameras, false);
        // build takes the intent that start just fired, so it must come straight after start.
        return build(ids.length);
    }

    /** Opens the cameras and picks 10:00 on the seeker. */
    private ArchiveActivity openAtTen(int... ids) throws Exception {
        ArchiveActivity activity = open(ids);
        // The seeker first reports its opening time, then the drag moves it to 10:00.
        settle();
        drag(seeker(activity), 10);
        return activity;
    }

    private ArchiveActivity build(int cameras) throws Exception {
        // getNextStartedActivity takes the intents the application recorded, in order, so each
        // build consumes one start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ArchiveActivity.class, intent).setup();
        ArchiveActivity activity = controller.get();
        // The screen is ready once its controls are inflated and the seeker holds data for every
        // opened camera.
        TestSupport.waitFor(() -> activity.findViewById(R.id.iv_play_pause) != null && data(activity).size() == cameras);
        return activity;
    }

    private AlertDialog showCalendar(ArchiveActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_calendar);
        // The calendar view is checked too, so the dialog is returned only once its content is
        // there.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.calendarView) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Whether the calendar draws the day with a decorator's background. */
    private static boolean decorated(View view, CalendarDay day) {
        // A DayView is matched by class name and its private date field; customBackground is set
        // only where a decorator gave it a background.
        if (view.getClass().getSimpleName().equals("DayView") && day.equals(ReflectionHelpers.getField(view, "date"))) {
            return ReflectionHelpers.getField(view, "customBackground") != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (decorated(((ViewGroup) view).getChildAt(i), day)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void contextMenuItem(ArchiveActivity activity, View view, int position) {
        activity.openContextMenu(view);
        // The context menu shows as the latest dialog, its list rows being the menu items in
        // order.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(items).performItemClick(position);
        // Runs the click's posted work before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers every archive request with the interval made from the request's "from". */
    private void serveArchive(Function<String, String> interval) {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request but the archive ones gets the server's usual answer.
                if (!request.getPath().contains("/archive")) {
                    return server.dispatch(request);
                }
                return new MockResponse().setHeader("Content-Type", "application/xml")
                        .setBody("<archive>" + interval.apply(request.getRequestUrl().queryParameter("from")) + "</archive>");
            }
        });
    }

    private static String interval(DateTime from, DateTime to) {
        return "<interval from=\"" + from.toString("yyyy-MM-dd HH:mm:ss") + "\" to=\"" + to.toString("yyyy-MM-dd HH:mm:ss") + "\"/>";
    }

    private static String range(DateTime from, int scale) {
        // The end is the last second of from's day and each header line ends in CRLF, for example
        // from 10:00:01 gives clock=…T100001-…T235959.
        return "Range: clock=" + from.toString("yyyyMMdd'T'HHmmss") + "-"
                + from.millisOfDay().withMaximumValue().toString("yyyyMMdd'T'HHmmss") + "\r\nScale: " + scale + "\r\n";
    }

    /** Lets the seeker report the time it settled on. */
    private static void settle() {
        // 300 ms is the wait after which the seeker has reported the time it stopped at.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Drags the seeker so the given hour sits under its selector. */
    private static void drag(ArchiveSeeker seeker, int hour) {
        // Integer division: a 1080 px screen gives 1080/60*6 = 108 px an hour, and a 480 px screen
        // gives 48.
        int pixelsPerHour = seeker.getResources().getDisplayMetrics().widthPixels / 60 * 6;
        int distance = hour * pixelsPerHour - seeker.getScrollX();
        long t = SystemClock.uptimeMillis();
        // The finger starts so that it ends at x 10: a forward drag starts at distance+10 and
        // moves left, a backward one starts at 10 and moves right.
        int x = distance > 0 ? distance + 10 : 10;
        seeker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        seeker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - distance, 10, 0));
        seeker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - distance, 10, 0));
        settle();
    }

    /** Taps the speed control's mark number index (0 is -8x, 7 is 8x). */
    private static void tap(SpeedControl control, int index) {
        float density = control.getResources().getDisplayMetrics().density;
        int width = control.getResources().getDisplayMetrics().widthPixels;
        // Marks lie evenly between 16 dp margins; at width 480 and density 1, index 2 is at 16 +
        // 2*448/7 = 144.
        float x = 16 * density + index * ((width - 32 * density) / 7);
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    private static ArrayList<ArchiveData> data(ArchiveActivity activity) {
        // The seeker's private list of loaded archive data, one entry per camera.
        return ReflectionHelpers.getField(seeker(activity), "archiveData");
    }

    private static ArchiveSeeker seeker(ArchiveActivity activity) {
        return (ArchiveSeeker) activity.findViewById(R.id.archive_seeker);
    }

    private static IjkVideoView video(ArchiveActivity activity, int id) {
        return (IjkVideoView) activity.findViewById(id);
    }

    private static IjkMediaPlayer player(ArchiveActivity activity, int id) {
        // Null for a tile whose player was released or never created.
        return ReflectionHelpers.getField(video(activity, id), "mMediaPlayer");
    }

    private static View placeholder(ArchiveActivity activity, int id) {
        return ReflectionHelpers.getField(video(activity, id), "mPlaceholder");
    }
}
