/*
 * Robolectric tests that drive the camera list screen against a local TestServer. Each test signs
 * in, starts CamerasListActivity from the intent the app itself launched, then checks what the
 * grid, list and favorites pages show and which requests reach the server. The screen holds two
 * pages, told apart by the fragment argument ARG_IS_FAVORITES, and each page has a ViewFlipper
 * whose displayed child index the tests assert. Helpers find a camera's grid cell or list row by
 * the "ID <n> " text it shows. requests() drains the server's recorded requests, so a bare call
 * clears them before a step whose requests are checked next. Picture loads are awaited with
 * waitForPictures, which moves the main looper's clock forward while polling.
 */
package com.quatazo.securosmobile;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.CheckCameraStatusService;
import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.events.CameraSelectedEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.presentation.FavoriteCamera;
import com.quatazo.securosmobile.ui.activities.AboutActivity;
import com.quatazo.securosmobile.ui.activities.AccountsListActivity;
import com.quatazo.securosmobile.ui.activities.AlarmsListActivity;
import com.quatazo.securosmobile.ui.activities.CamerasListActivity;
import com.quatazo.securosmobile.ui.activities.VideoActivity;
import com.quatazo.securosmobile.ui.fragments.CamerasListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera list screen's jobs, each reached after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CamerasJobsTest {

    /**
     * The server every test talks to; tests set its failing flag and detached set to change its
     * answers, or wrap its dispatch in their own dispatcher.
     */
    private TestServer server;
    /**
     * Set by openStarted and replaced after a recreate; activity must be reread from the
     * controller then, or the helpers would search the destroyed instance's views.
     */
    private ActivityController<CamerasListActivity> controller;
    private CamerasListActivity activity;

    /**
     * Each test begins from reloaded preferences and its own new TestServer, so one test's server
     * flags and dispatcher never reach the next.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void signInShowsEnabledCamerasAsGridAndList() throws Exception {
        Prefs.putCredentialsList(new ArrayList<>(Arrays.asList(
                TestSupport.credentials("Office", "localhost", server.server.getPort()))));
        Prefs.putSuccessProtocol("http://");
        // Sign-in goes through the real account list: clicking the first row signs in and the list
        // finishes, leaving a started CamerasListActivity intent for openStarted to pick up.
        AccountsListActivity accounts = Robolectric.buildActivity(AccountsListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) accounts.findViewById(R.id.lv_credentials);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        TestSupport.waitFor(accounts::isFinishing);
        openStarted();

        // Cameras 1, 2 and 3 fill the grid; with no favorites saved, the favorites page's flipper
        // sits on child 4.
        assertEquals(Arrays.asList(1, 2, 3), shown(false));
        assertEquals(4, flipper(true).getDisplayedChild());
        // Waits until camera 1's status flipper is gone, meaning its picture shows, before
        // checking how the pictures were fetched.
        waitForPictures(() -> cell(1).findViewById(R.id.viewFlipper).getVisibility() == View.GONE);
        // Every picture request must carry the same basic credentials as the sign-in, admin/admin.
        for (RecordedRequest request : requests()) {
            if (request.getPath().contains("/image")) {
                assertEquals(okhttp3.Credentials.basic("admin", "admin"), request.getHeader("Authorization"));
            }
        }
        // Icons are compared by the resource each drawable was created from; camera 1 shows active
        // motion and recording icons and the manageable mark, camera 2 lacks that mark.
        assertEquals(R.drawable.ic_move_active, drawable(cell(1), R.id.iv_move_detection));
        assertEquals(R.drawable.ic_rec_active, drawable(cell(1), R.id.iv_recording));
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.iv_managerable_camera).getVisibility());
        assertEquals(View.GONE, cell(2).findViewById(R.id.iv_managerable_camera).getVisibility());

        // The menu item toggles grid and list: the list is flipper child 2 with one row per
        // camera, and a second toggle returns to the grid at child 1.
        shadowOf(activity).clickMenuItem(R.id.action_switch_view);
        TestSupport.waitFor(() -> rows().getChildCount() == 3);
        assertEquals(2, flipper(false).getDisplayedChild());
        shadowOf(activity).clickMenuItem(R.id.action_switch_view);
        assertEquals(1, flipper(false).getDisplayedChild());
    }

    @Test
    public void failingServerShowsErrorRetryAndRefreshReload() throws Exception {
        // With the server failing from the start, the first load ends on the error child, 3.
        server.signIn();
        server.failing = true;
        open();
        assertEquals(3, flipper(false).getDisplayedChild());

        server.failing = false;
        // Retry after the server recovers must reload into the grid with all three cameras.
        page(false, R.id.button_retry).performClick();
        TestSupport.waitFor(() -> flipper(false).getDisplayedChild() == 1);
        assertEquals(Arrays.asList(1, 2, 3), shown(false));

        // Drains what the retry sent, so the check below sees only the refresh's requests.
        requests();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page(false, R.id.swipeRefreshGridView);
        // setRefreshing alone does not call the refresh listener, so the private mListener is read
        // by reflection and called directly, as a pull gesture would; the wait ends when the
        // screen clears the spinner.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        assertTrue(paths().contains("/api/v3/cameras"));

        // screenshots that fail: an error for a camera with a signal, no signal for the detached one
        server.failing = true;
        // Rebuilds the activity while the server fails, so every picture request fails this time.
        controller.recreate();
        activity = controller.get();
        // The cells exist only once the grid is bound again, so both null checks come before their
        // flippers are read.
        waitForPictures(() -> cell(1) != null && cell(3) != null && displayed(cell(1)) == 1 && displayed(cell(3)) == 2);
    }

    @Test
    public void searchFiltersBothViewsByIdOrName() throws Exception {
        server.signIn();
        open();
        menu().findItem(R.id.action_search).expandActionView();
        SearchView search = (SearchView) menu().findItem(R.id.action_search).getActionView();

        // "PARK" narrows to camera 2 and "3" to camera 3, in the grid and the list adapter alike.
        search.setQuery("PARK", false);
        TestSupport.waitFor(() -> shown(false).equals(Arrays.asList(2)) && rows().getAdapter().getItemCount() == 1);
        search.setQuery("3", false);
        TestSupport.waitFor(() -> shown(false).equals(Arrays.asList(3)) && rows().getAdapter().getItemCount() == 1);
        search.setQuery("garage", false);
        // A query nothing matches shows child 5 of the grid page's flipper.
        TestSupport.waitFor(() -> flipper(false).getDisplayedChild() == 5);
        // Clearing the query must restore the grid child and all three cameras in both views.
        search.setQuery("", false);
        TestSupport.waitFor(() -> flipper(false).getDisplayedChild() == 1
                && shown(false).size() == 3 && rows().getAdapter().getItemCount() == 3);
    }

    @Test
    public void favoritesPageShowsSavedCamerasAndFollowsToggles() throws Exception {
        // Favorites are stored per account, keyed by the hash of what signIn returns; cameras 2
        // and 1 are saved before the screen opens.
        int account = server.signIn().hashCode();
        new DatabaseHelper().addFavorite(new FavoriteCamera(2, account));
        new DatabaseHelper().addFavorite(new FavoriteCamera(1, account));
        open();
        TestSupport.waitFor(() -> flipper(true).getDisplayedChild() == 1);
        // Compared as sets, since the order the favorites page fills in is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(shown(true)));
        // The favorites page fetches each saved camera on its own, by its id path.
        List<String> paths = paths();
        assertTrue(paths.contains("/api/v3/cameras/1") && paths.contains("/api/v3/cameras/2"));

        // Adding 3 and then removing 1 through the video screen must show on return, giving {1, 2,
        // 3} and then {2, 3}.
        toggleFavorite(3);
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), new HashSet<>(shown(true)));
        toggleFavorite(1);
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), new HashSet<>(shown(true)));
    }

    @Test
    public void tapOpensVideoOfThatCamera() throws Exception {
        server.signIn();
        open();
        tap(2);
        // The tap starts VideoActivity with a list holding only the tapped camera.
        Intent intent = nextStarted();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(2), ids(intent.getParcelableArrayListExtra(VideoActivity.ARG_LIST)));
    }

    @Test
    public void selectionModeOpensUpToFourCamerasTogether() throws Exception {
        server.signIn();
        open();
        shadowOf(activity).clickMenuItem(R.id.action_selection_mode);
        // Selection mode counts picks in the title, starting at zero.
        assertEquals("Selected: 0", activity.getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.action_switch_view);
        TestSupport.waitFor(() -> rows().getChildCount() == 3);
        // Rows are picked in the order 2, 1, 3 and 3 again; the second tap on 3 unselects it, so
        // the count ends at 2 and 3's checkbox is shown but clear.
        for (int id : new int[] {2, 1, 3, 3}) {
            row(id).performClick();
            // The condition always holds; the call is made for what waitFor does before testing
            // it, once after each click.
            TestSupport.waitFor(() -> true);
        }
        assertEquals("Selected: 2", activity.getTitle().toString());
        assertTrue(checkbox(2).isShown() && checkbox(2).isChecked());
        assertTrue(checkbox(3).isShown() && !checkbox(3).isChecked());
        shadowOf(activity).clickMenuItem(R.id.action_switch_view);
        TestSupport.waitFor(() -> cell(1) != null && cell(3) != null);
        // Back in the grid, a pick is shown by the check mark on its cell.
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.iv_camera_checked).getVisibility());
        assertEquals(View.GONE, cell(3).findViewById(R.id.iv_camera_checked).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_show_selected);
        Intent intent = nextStarted();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // Show selected passes the picks in the order they were made, 2 then 1.
        assertEquals(Arrays.asList(2, 1), ids(intent.getParcelableArrayListExtra(VideoActivity.ARG_LIST)));
        // Four more picks arrive over the app's event bus for cameras 3 to 6; from two picks that
        // asks for six, yet the title stops at four.
        for (int id = 3; id <= 6; id++) {
            SecureOsClientApp.get().getBus().post(new CameraSelectedEvent(ScreensTest.camera(id)));
        }
        assertEquals("Selected: 4", activity.getTitle().toString());

        // The first navigation click leaves selection mode, restoring the Cameras title and
        // clearing check marks; the second opens the drawer.
        clickNavigationIcon();
        TestSupport.waitFor(() -> true);
        assertEquals("Cameras", activity.getTitle().toString());
        assertEquals(View.GONE, cell(1).findViewById(R.id.iv_camera_checked).getVisibility());
        clickNavigationIcon();
        // the drawer slides open as frames are drawn, which is left to the test here
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // A second of looper time plus a manual computeScroll settle the slide so isDrawerOpen can
        // turn true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        TestSupport.waitFor(() -> drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void statusRefreshReloadsEveryFiveMinutesWhileShown() throws Exception {
        server.signIn();
        open();
        // Opening the screen starts CheckCameraStatusService; the test builds that service from
        // the started intent so it runs inside the test.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckCameraStatusService.class.getName(), started.getComponent().getClassName());
        ServiceController<CheckCameraStatusService> service =
                Robolectric.buildService(CheckCameraStatusService.class, started).create().startCommand(0, 1);
        // the detached camera's live picture is refused: "No signal" on the first load
        waitForPictures(() -> displayed(cell(1)) == -1 && displayed(cell(2)) == -1);
        // Camera 3 is on flipper child 2.
        assertEquals(2, displayed(cell(3)));
        // Drains the first load's requests, so the later paths() check sees only what the
        // five-minute refresh sends.
        paths();
        // camera 2 loses its signal; the server still answers once with the picture taken before
        server.detached.add(2);
        // lastPicture lets exactly one request for camera 2's picture through as if attached:
        // getAndSet clears it on that first match, and camera 2 goes back into detached right
        // after that response is built.
        AtomicBoolean lastPicture = new AtomicBoolean(true);
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/v3/cameras/2/image") && lastPicture.getAndSet(false)) {
                    server.detached.remove(2);
                    MockResponse picture = server.dispatch(request);
                    server.detached.add(2);
                    return picture;
                }
                return server.dispatch(request);
            }
        });
        // Request count before the clock jump; after five minutes of looper time the refresh must
        // have sent more.
        int before = server.server.getRequestCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        TestSupport.waitFor(() -> server.server.getRequestCount() > before);
        // The wait needs the one-off picture served and camera 2's cell still showing a picture
        // rather than a status child; camera 3 keeps child 2 and the camera list is fetched again.
        waitForPictures(() -> !lastPicture.get() && displayed(cell(2)) == -1);
        assertEquals(2, displayed(cell(3)));
        assertTrue(paths().contains("/api/v3/cameras"));
        // rebinding in selection mode takes the cached picture: the cell is never left blank
        shadowOf(activity).clickMenuItem(R.id.action_selection_mode);
        // Tapping camera 1 in selection mode rebinds the grid; the wait ends when its check mark
        // shows.
        tap(1);
        waitForPictures(() -> cell(1).findViewById(R.id.iv_camera_checked).getVisibility() == View.VISIBLE);
        // Cell 2 passes if either its flipper or its screenshot view is visible.
        assertTrue(displayed(cell(2)) != -1 || cell(2).findViewById(R.id.camera_screenshot).getVisibility() == View.VISIBLE);

        // Pausing the screen must stop the very service it started.
        controller.pause();
        assertEquals(started.getComponent(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
        // The shadow only records the stop, so the test destroys the service through its
        // controller; after that, five more minutes must bring no camera list request.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(paths().contains("/api/v3/cameras"));
    }

    @Test
    public void drawerShowsAccountAndOpensScreens() throws Exception {
        server.signIn();
        open();
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        // The drawer header shows the signed-in account's name and login.
        View header = navigation.getHeaderView(0);
        assertEquals("Office", ((TextView) header.findViewById(R.id.tv_credentials_name)).getText().toString());
        assertEquals("admin", ((TextView) header.findViewById(R.id.tv_credentials_login)).getText().toString());

        navigation.getMenu().performIdentifierAction(R.id.action_alarms, 0);
        Intent alarms = nextStarted();
        assertEquals(AlarmsListActivity.class.getName(), alarms.getComponent().getClassName());
        // Alarms open from the drawer with no ARG_CAMERAS extra.
        assertNull(alarms.getParcelableArrayListExtra(AlarmsListActivity.ARG_CAMERAS));
        navigation.getMenu().performIdentifierAction(R.id.action_cameras, 0);
        assertEquals(CamerasListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The footer returns to the account list and finishes this screen.
        navigation.findViewById(R.id.navigation_footer).performClick();
        assertEquals(AccountsListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsAppNameAndVersion() throws Exception {
        server.signIn();
        open();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.action_about, 0);
        // The About screen is built from the intent the drawer item started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
        assertEquals("Video Surveillance", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    /**
     * Opens the camera's video from the grid, toggles its favorite there and comes back.
     */
    private void toggleFavorite(int cameraId) throws Exception {
        tap(cameraId);
        // The list screen is paused and stopped while the video screen is up, then restarted and
        // resumed, so the return goes through the same lifecycle as a real navigation back.
        controller.pause().stop();
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, nextStarted()).setup();
        TestSupport.waitFor(() -> true);
        // The favorites action in the video screen's menu adds the camera or removes it.
        shadowOf(video.get()).clickMenuItem(R.id.action_favorites);
        video.get().finish();
        video.pause().stop().destroy();
        controller.restart().resume();
        TestSupport.waitFor(() -> true);
    }

    private void tap(int cameraId) {
        GridView grid = (GridView) page(false, R.id.gridViewCameras);
        int position = shown(false).indexOf(cameraId);
        // getChildAt(position) matches the adapter position only while the grid shows from its
        // first item; the camera id is passed as the item id.
        grid.performItemClick(grid.getChildAt(position), position, cameraId);
    }

    private void open() throws Exception {
        // Starts the screen the way the app does, then builds it from the recorded intent.
        CamerasListActivity.start(RuntimeEnvironment.getApplication());
        openStarted();
    }

    private void openStarted() throws Exception {
        controller = Robolectric.buildActivity(CamerasListActivity.class, nextStarted()).setup();
        activity = controller.get();
        // Waits until the grid page's flipper leaves child 0, which each test's first check relies
        // on.
        TestSupport.waitFor(() -> flipper(false).getDisplayedChild() != 0);
    }

    private void clickNavigationIcon() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar; the navigation icon is such a child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private View page(boolean favorites, int id) {
        // Searches every fragment for the one whose ARG_IS_FAVORITES matches; throws when none is
        // attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getBoolean(CamerasListFragment.ARG_IS_FAVORITES) == favorites) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page");
    }

    private ViewFlipper flipper(boolean favorites) {
        return (ViewFlipper) page(favorites, R.id.view_flipper_cameras_list);
    }

    private List<Integer> shown(boolean favorites) {
        // Reads cameras from the grid adapter, not from laid-out children, so items off screen
        // count too.
        GridView grid = (GridView) page(favorites, R.id.gridViewCameras);
        List<Camera> cameras = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            cameras.add((Camera) grid.getAdapter().getItem(i));
        }
        return ids(cameras);
    }

    private View cell(int cameraId) {
        return child((ViewGroup) page(false, R.id.gridViewCameras), R.id.tv_id_name, cameraId);
    }

    private RecyclerView rows() {
        return (RecyclerView) page(false, R.id.cameras_list);
    }

    private View row(int cameraId) {
        return child(rows(), R.id.tv_id_and_name, cameraId);
    }

    private CheckBox checkbox(int cameraId) {
        return (CheckBox) row(cameraId).findViewById(R.id.cb_selected_camera);
    }

    /**
     * Matches the prefix "ID <n> " with its trailing space, so camera 1 never matches a cell for
     * camera 12; returns null when no child is laid out for the camera, which callers treat as not
     * yet bound.
     */
    private static View child(ViewGroup parent, int textId, int cameraId) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView text = (TextView) parent.getChildAt(i).findViewById(textId);
            if (text.getText().toString().startsWith("ID " + cameraId + " ")) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /** The flipper's shown child, -1 while it is hidden behind a picture. */
    private static int displayed(View cell) {
        ViewFlipper flipper = (ViewFlipper) cell.findViewById(R.id.viewFlipper);
        return flipper.getVisibility() == View.VISIBLE ? flipper.getDisplayedChild() : -1;
    }

    private static int drawable(View cell, int imageId) {
        // Returns the resource id that Robolectric's shadow recorded for the shown drawable.
        return shadowOf(((ImageView) cell.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Picasso hands its results over in batches after a delay, so the clock moves on while waiting.
     */
    private static void waitForPictures(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper 250 ms ahead before testing, so delayed deliveries
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    private static List<Integer> ids(List<Camera> cameras) {
        List<Integer> ids = new ArrayList<>();
        for (Camera camera : cameras) {
            ids.add(camera.getId());
        }
        return ids;
    }

    private List<RecordedRequest> requests() throws InterruptedException {
        List<RecordedRequest> requests = new ArrayList<>();
        // Takes requests until none arrives within 200 ms, so every call empties the queue and
        // costs at least 200 ms.
        for (RecordedRequest r; (r = server.server.takeRequest(200, TimeUnit.MILLISECONDS)) != null; ) {
            requests.add(r);
        }
        return requests;
    }

    private List<String> paths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        requests().forEach(request -> paths.add(request.getPath()));
        return paths;
    }
}
