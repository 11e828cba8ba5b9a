package com.quatazo.securosmobile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.views.AlarmsListView;
import com.quatazo.securosmobile.ui.activities.AlarmsListActivity;
import com.quatazo.securosmobile.ui.activities.ArchiveActivity;
import com.quatazo.securosmobile.ui.adapters.EventsListAdapter;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The events screen's jobs: all cameras' events, chosen cameras' events, another day, the list's
 * states and opening an event in the archive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class EventsJobsTest {

    private TestServer server;
    private Context context;
    private final DateTime today = new DateTime().withTimeAtStartOfDay();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        server = new TestServer();
        server.signIn();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void allCamerasShowsEveryCamerasEventsOfTheDay() throws Exception {
        AlarmsListActivity.start(context);
        AlarmsListActivity activity = TestSupport.open(AlarmsListActivity.class);
        Fragment page = page(activity, 0);
        TestSupport.waitFor(() -> flipper(page).getDisplayedChild() == AlarmsListView.VIEW_DATA);

        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        RecyclerView list = list(page);
        assertEquals(6, list.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            View row = row(list, i);
            DateTime time = today.plusHours(i < 3 ? 9 : 11);
            assertEquals(time.toString("dd MMMM") + "  " + time.toString("HH:mm:ss"), text(row, R.id.tv_alarm_datetime));
            assertEquals(i < 3 ? "md_start comment" : "md_stop comment", text(row, R.id.tv_alarm_comment));
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_id_and_name).getVisibility());
            boolean controllable = text(row, R.id.tv_id_and_name).equals(ScreensTest.camera(1).getIdAndName());
            assertEquals(controllable ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_round_camera).getVisibility());
        }
        List<String> paths = paths();
        assertTrue(paths.contains("/api/v3/cameras"));
        for (int id = 1; id <= 3; id++) {
            assertTrue(paths.contains(eventsPath(id, today)));
        }
    }

    @Test
    public void chosenCamerasShowTheArchivesDayOnePageEach() throws Exception {
        DateTime yesterday = today.minusDays(1).plusHours(13);
        AlarmsListActivity.start(context, cameras(1, 2), yesterday);
        AlarmsListActivity activity = TestSupport.open(AlarmsListActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_layout).getVisibility());
        for (int i = 0; i < 2; i++) {
            Fragment page = page(activity, i);
            TestSupport.waitFor(() -> flipper(page).getDisplayedChild() == AlarmsListView.VIEW_DATA);
            assertEquals(2, list(page).getAdapter().getItemCount());
            assertEquals(View.GONE, row(list(page), 0).findViewById(R.id.tv_id_and_name).getVisibility());
        }
        List<String> paths = paths();
        assertTrue(paths.contains(eventsPath(1, yesterday)));
        assertTrue(paths.contains(eventsPath(2, yesterday)));
        assertFalse(paths.contains("/api/v3/cameras"));
    }

    @Test
    public void pickingADayReloadsEveryPage() throws Exception {
        AlarmsListActivity.start(context, cameras(1, 2));
        AlarmsListActivity activity = TestSupport.open(AlarmsListActivity.class);
        TestSupport.waitFor(() -> flipper(page(activity, 1)).getDisplayedChild() == AlarmsListView.VIEW_DATA);
        List<String> paths = paths();
        assertTrue(paths.contains(eventsPath(1, today)));
        assertTrue(paths.contains(eventsPath(2, today)));

        shadowOf(activity).clickMenuItem(R.id.action_select_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DateTime day = today.minusDays(3);
        dialog.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        int requests = server.server.getRequestCount();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> server.server.getRequestCount() >= requests + 2);
        TestSupport.waitFor(() -> flipper(page(activity, 1)).getDisplayedChild() == AlarmsListView.VIEW_DATA
                && flipper(page(activity, 0)).getDisplayedChild() == AlarmsListView.VIEW_DATA);

        paths = paths();
        assertTrue(paths.toString(), paths.contains(eventsPath(1, day)));
        assertTrue(paths.toString(), paths.contains(eventsPath(2, day)));
        assertEquals(day.toString("dd.MM.yyyy"), activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void failedRequestShowsErrorAndRetryRepeatsIt() throws Exception {
        server.failing = true;
        AlarmsListActivity.start(context);
        AlarmsListActivity activity = TestSupport.open(AlarmsListActivity.class);
        Fragment page = page(activity, 0);
        TestSupport.waitFor(() -> flipper(page).getDisplayedChild() == AlarmsListView.VIEW_ERROR);
        paths();

        server.failing = false;
        server.noEvents = true;
        page.getView().findViewById(R.id.button_retry).performClick();
        assertEquals(AlarmsListView.VIEW_LOADING, flipper(page).getDisplayedChild());
        TestSupport.waitFor(() -> flipper(page).getDisplayedChild() == AlarmsListView.VIEW_EMPTY);
        assertTrue(paths().contains(eventsPath(1, today)));
    }

    @Test
    public void tappingAnEventOpensTheArchiveAtItsTime() throws Exception {
        AlarmsListActivity.start(context, cameras(1));
        AlarmsListActivity activity = TestSupport.open(AlarmsListActivity.class);
        Fragment page = page(activity, 0);
        TestSupport.waitFor(() -> flipper(page).getDisplayedChild() == AlarmsListView.VIEW_DATA);

        row(list(page), 1).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<Camera> cameras = intent.getParcelableArrayListExtra(ArchiveActivity.ARG_LIST);
        assertEquals(1, cameras.size());
        assertEquals(1, cameras.get(0).getId());
        assertEquals(today.plusHours(11), intent.getSerializableExtra(ArchiveActivity.ARG_DATE));
        assertFalse(intent.getBooleanExtra(ArchiveActivity.ARG_SHOW_ALARMS_ICON, true));
        assertFalse(Robolectric.buildActivity(ArchiveActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void allCamerasSkipsDisabledCamerasAndKeepsTheLast1024InOrder() throws Exception {
        server.stop();
        server = new TestServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/api/v3/cameras")) {
                    String disabled = camera(2).replace("\"enabled\":true", "\"enabled\":false");
                    return new MockResponse().setBody("{\"data\":[" + camera(1) + "," + disabled + "," + camera(3) + "],\"status\":\"OK\"}");
                }
                if (!path.contains("/events")) {
                    return super.dispatch(request);
                }
                int offset = path.startsWith("/api/v3/cameras/1/") ? 1 : 2;
                StringBuilder events = new StringBuilder(event("REC_ERROR", 3000));
                for (int i = 0; i < 600; i++) {
                    events.append(",").append(event("MD_START", i * 2 + offset));
                }
                return new MockResponse().setBody("{\"data\":{\"events\":[" + events + "]},\"status\":\"OK\"}");
            }
        };
        server.signIn();
        AlarmsListActivity.start(context);
        Fragment page = page(TestSupport.open(AlarmsListActivity.class), 0);
        TestSupport.waitFor(() -> flipper(page).getDisplayedChild() == AlarmsListView.VIEW_DATA);

        assertFalse(paths().contains(eventsPath(2, today)));
        EventsListAdapter adapter = (EventsListAdapter) list(page).getAdapter();
        assertEquals(1024, adapter.getItemCount());
        for (int i = 0; i < 1024; i++) {
            assertEquals(today.plusSeconds(177 + i), adapter.getItem(i).getTime());
        }
        assertEquals("00:02:57", text(row(list(page), 0), R.id.tv_alarm_datetime).split("  ")[1]);
    }

    private String event(String action, int second) {
        String time = today.plusSeconds(second).toString("dd-MM-yy HH:mm:ss.SSS");
        return "{\"action\":\"" + action + "\",\"comment\":\"\",\"time\":\"" + time + "\",\"time_write\":\"" + time + "\"}";
    }

    private static ArrayList<Camera> cameras(Integer... ids) {
        ArrayList<Camera> cameras = new ArrayList<>();
        for (int id : Arrays.asList(ids)) {
            cameras.add(ScreensTest.camera(id));
        }
        return cameras;
    }

    private static Fragment page(AlarmsListActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static ViewFlipper flipper(Fragment page) {
        return (ViewFlipper) page.getView().findViewById(R.id.viewFlipper);
    }

    private static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.recyclerViewEvents);
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String eventsPath(int cameraId, DateTime day) {
        return "/api/v3/cameras/" + cameraId + "/events?from=" + day.withTimeAtStartOfDay().toString("yyyyMMdd'T'HHmmss")
                + "&to=" + day.withTimeAtStartOfDay().toString("yyyyMMdd") + "T235959";
    }

    /**
     * The paths of the requests the server got since the last call.
     */
    private List<String> paths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        RecordedRequest request;
        while ((request = server.server.takeRequest(200, TimeUnit.MILLISECONDS)) != null) {
            paths.add(request.getPath());
        }
        return paths;
    }
}
