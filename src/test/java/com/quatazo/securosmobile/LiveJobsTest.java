package com.quatazo.securosmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.events.AddCameraToFavoritesEvent;
import com.quatazo.securosmobile.mvp.events.RemoveFromFavoritesEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.ui.activities.AlarmsListActivity;
import com.quatazo.securosmobile.ui.activities.ArchiveActivity;
import com.quatazo.securosmobile.ui.activities.VideoActivity;
import com.squareup.otto.Subscribe;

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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live video screen's jobs, reached from the camera list as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    private static final String PTZ = "/api/v3/cameras/1/ptz?";
    private static final String STOP = PTZ + "pan=0&tilt=0&zoom=0";
    private static final int[] FRAMES = {R.id.frame_layout0, R.id.frame_layout1, R.id.frame_layout2, R.id.frame_layout3};
    private static final int[] TILES = {R.id.video_view0, R.id.video_view1, R.id.video_view2, R.id.video_view3};

    private TestServer server;
    private final List<Object> busEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        server = new TestServer();
        server.signIn();
        SecureOsClientApp.get().getBus().register(this);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void watchTwoCamerasInFirstAndThirdTiles() throws Exception {
        Prefs.putSelectedQuality("low");
        VideoActivity activity = open(1, 2);

        int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], activity.findViewById(FRAMES[i]).getVisibility());
        }
        assertEquals("ID 1 Entrance", ((TextView) activity.findViewById(R.id.tv_camera_name_and_id0)).getText());
        assertEquals("ID 2 Parking", ((TextView) activity.findViewById(R.id.tv_camera_name_and_id2)).getText());
        assertIcon(R.drawable.ic_low_quality, menu(activity).findItem(R.id.action_quality));
        for (int tile : new int[]{0, 2}) {
            assertEquals("rtsp://RTSP_USER_PLACEHOLDER:RTSP_PASSWORD_PLACEHOLDER@localhost:7777/live?id="
                    + (tile / 2 + 1) + "&stream=low", player(activity, tile).getDataSource());
            assertTrue(player(activity, tile).isPlaying());
        }
    }

    @Test
    public void fourCamerasFillEveryTileAndNoSignalShowsPlaceholder() throws Exception {
        VideoActivity activity = open(1, 2, 3, 4);

        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(FRAMES[i]).getVisibility());
            TextView placeholder = ReflectionHelpers.getField(activity.findViewById(TILES[i]), "mPlaceholder");
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, placeholder.getVisibility());
            assertTrue(player(activity, i).getDataSource().contains("live?id=" + (i + 1) + "&"));
        }
        TextView placeholder = ReflectionHelpers.getField(activity.findViewById(R.id.video_view2), "mPlaceholder");
        assertEquals("No signal", placeholder.getText().toString());
    }

    @Test
    public void ptzPadMovesAndStopsTheCamera() throws Exception {
        VideoActivity activity = open(1);
        View pad = activity.findViewById(R.id.view_video_controls);
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zoom_layout).getVisibility());

        int[][] speeds = {{6, -6}, {6, 0}, {6, 6}, {0, 6}, {-6, 6}, {-6, 0}, {-6, -6}, {0, -6}, {0, 0}};
        float cx = pad.getWidth() / 2f;
        float cy = pad.getHeight() / 2f;
        float r = Math.min(cx, cy) - 2;
        for (int code = 0; code < 9; code++) {
            double phi = Math.toRadians(45 * (code + 1));
            float x = code == 8 ? cx : (float) (cx + r * Math.sin(phi));
            float y = code == 8 ? cy : (float) (cy - r * Math.cos(phi));
            touch(pad, x, y);
            expectCommands(PTZ + "pan=" + speeds[code][0] + "&tilt=" + speeds[code][1] + "&zoom=0", STOP);
        }
        activity.findViewById(R.id.iv_zoom_btn_plus).performClick();
        expectCommands(PTZ + "pan=0&tilt=0&zoom=6", STOP);
        activity.findViewById(R.id.iv_zoom_btn_minus).performClick();
        expectCommands(PTZ + "pan=0&tilt=0&zoom=-6", STOP);
    }

    @Test
    public void presetsAndToursGoAndCentreStopsTheTour() throws Exception {
        VideoActivity activity = open(1);

        assertEquals(Arrays.asList("Presets", "Door", "Gate"), popup(activity, R.id.action_prepositions, 2));
        expectCommands("/api/v3/cameras/1/presets/2?speed=5");
        assertEquals(Arrays.asList("Tours", "Perimeter"), popup(activity, R.id.action_tours, 1));
        expectCommands("/api/v3/cameras/1/tours/1");

        View pad = activity.findViewById(R.id.view_video_controls);
        touch(pad, pad.getWidth() / 2f, pad.getHeight() / 2f);
        expectCommands("/api/v3/cameras/1/tours/stop");
    }

    @Test
    public void failedMoveSendsNoStopAndFailedTourLeavesCentreAPlainStop() throws Exception {
        VideoActivity activity = open(1);
        View pad = activity.findViewById(R.id.view_video_controls);
        server.failing = true;
        activity.findViewById(R.id.iv_zoom_btn_plus).performClick();
        TestSupport.waitFor(() -> server.server.getRequestCount() == 1);
        popup(activity, R.id.action_tours, 1);
        TestSupport.waitFor(() -> server.server.getRequestCount() == 2);
        server.failing = false;

        touch(pad, pad.getWidth() / 2f, pad.getHeight() / 2f);
        expectCommands(STOP, STOP);
        assertEquals(4, server.server.getRequestCount());
    }

    @Test
    public void qualityMenuStoresTheChoiceAndShowsTheStreamsAgain() throws Exception {
        VideoActivity activity = open(2);
        MenuItem quality = menu(activity).findItem(R.id.action_quality);

        quality.getActionView().performClick();
        assertEquals(Arrays.asList("Quality", "Auto", "High", "Normal", "Low"), pick(1));

        assertEquals("high", Prefs.getSelectedQuality());
        assertIcon(R.drawable.ic_high_quality, quality);
        TestSupport.waitFor(() -> player(activity, 0) != null && player(activity, 0).isPlaying());
        assertTrue(player(activity, 0).getDataSource().endsWith("id=2&stream=high"));
    }

    @Test
    public void favoritesToggleStoresTellsAndShows() throws Exception {
        VideoActivity activity = open(2);
        MenuItem favorites = menu(activity).findItem(R.id.action_favorites);

        favorites.getActionView().performClick();
        assertEquals(Arrays.asList(2), favoriteIds());
        assertTrue(busEvents.get(0) instanceof AddCameraToFavoritesEvent);
        assertIcon(R.drawable.ic_favorite_active, favorites);
        assertDialogSays("Camera added to favorites");

        favorites.getActionView().performClick();
        assertTrue(favoriteIds().isEmpty());
        assertTrue(busEvents.get(1) instanceof RemoveFromFavoritesEvent);
        assertIcon(R.drawable.ic_favorite, favorites);
        assertDialogSays("Camera removed from favorites");
    }

    @Test
    public void favoritesBelongToTheAccountTheyWereMarkedIn() throws Exception {
        menu(open(2)).findItem(R.id.action_favorites).getActionView().performClick();
        assertIcon(R.drawable.ic_favorite_active, menu(open(2)).findItem(R.id.action_favorites));

        Prefs.putSuccessCredentials(TestSupport.credentials("Home", "localhost", server.server.getPort()));
        assertIcon(R.drawable.ic_favorite, menu(open(2)).findItem(R.id.action_favorites));
        assertTrue(favoriteIds().isEmpty());
    }

    @Test
    public void tileMenuFavoritesArchiveLiveAndRemove() throws Exception {
        VideoActivity activity = open(1, 2);

        longPress(activity, R.id.video_view2);
        assertEquals(Arrays.asList("Add to favorites", "Watch archive", "Watch live", "Remove from view"),
                pickFromContextMenu(0));
        assertEquals(Arrays.asList(2), favoriteIds());
        assertTrue(busEvents.get(0) instanceof AddCameraToFavoritesEvent);

        longPress(activity, R.id.video_view2);
        assertEquals("Remove from favorites", pickFromContextMenu(1).get(0));
        Intent archive = TestSupport.nextStarted(ArchiveActivity.class);
        assertEquals(2, ((Camera) archive.getParcelableArrayListExtra(ArchiveActivity.ARG_LIST).get(0)).getId());

        longPress(activity, R.id.video_view2);
        pickFromContextMenu(2);
        Intent live = TestSupport.nextStarted(VideoActivity.class);
        ArrayList<Camera> alone = live.getParcelableArrayListExtra(VideoActivity.ARG_LIST);
        assertEquals(1, alone.size());
        assertEquals(2, alone.get(0).getId());

        longPress(activity, R.id.video_view2);
        pickFromContextMenu(3);
        assertEquals(View.GONE, activity.findViewById(R.id.frame_layout2).getVisibility());
        assertNull(player(activity, 2));
        assertTrue(player(activity, 0).isPlaying());
        Dialog menu = ShadowDialog.getLatestDialog();
        longPress(activity, R.id.video_view0);
        assertSame(menu, ShadowDialog.getLatestDialog());
    }

    @Test
    public void returningFromTheArchiveOpensNothingAgainAndKeepsLaterChanges() throws Exception {
        VideoActivity.start(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(ScreensTest.camera(1),
                ScreensTest.camera(2))), false);
        ActivityController<VideoActivity> controller =
                Robolectric.buildActivity(VideoActivity.class, TestSupport.nextStarted(VideoActivity.class)).setup();
        VideoActivity activity = controller.get();
        TestSupport.waitFor(() -> player(activity, 0) != null && player(activity, 0).isPlaying());
        longPress(activity, R.id.video_view2);
        pickFromContextMenu(1);
        TestSupport.nextStarted(ArchiveActivity.class);

        // The first camera is removed before the players, reset on return, report prepared.
        controller.pause().stop().restart().start().resume();
        activity.openContextMenu(activity.findViewById(R.id.video_view0));
        pickFromContextMenu(3);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(player(activity, 2).isPlaying());

        // Cameras handed to the screen while it runs stay when its menu is built again.
        VideoActivity.startSingle(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(ScreensTest.camera(3))), true);
        controller.newIntent(TestSupport.nextStarted(VideoActivity.class));
        activity.invalidateOptionsMenu();
        TestSupport.waitFor(() -> true);
        assertEquals("ID 3 Yard", ((TextView) activity.findViewById(R.id.tv_camera_name_and_id0)).getText());
    }

    @Test
    public void toolbarOpensArchiveAndEvents() throws Exception {
        VideoActivity activity = open(1, 2);

        shadowOf(activity).clickMenuItem(R.id.action_archive);
        Intent archive = TestSupport.nextStarted(ArchiveActivity.class);
        assertEquals(2, archive.getParcelableArrayListExtra(ArchiveActivity.ARG_LIST).size());
        assertFalse(Robolectric.buildActivity(ArchiveActivity.class, archive).setup().get().isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_alarms);
        Intent alarms = TestSupport.nextStarted(AlarmsListActivity.class);
        assertEquals(2, alarms.getParcelableArrayListExtra(AlarmsListActivity.ARG_CAMERAS).size());
        assertFalse(Robolectric.buildActivity(AlarmsListActivity.class, alarms).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHudHidesThreeSecondsAfterTheLastTouch() throws Exception {
        VideoActivity activity = open(2);
        View toolbar = activity.findViewById(R.id.toolbar);
        View tile = activity.findViewById(R.id.video_view0);
        assertEquals(0f, toolbar.getTranslationY(), 0.1f);
        idle(3500);
        assertEquals(-toolbar.getBottom(), toolbar.getTranslationY(), 0.1f);

        touch(tile, 5, 5);
        idle(2000);
        assertEquals(0f, toolbar.getTranslationY(), 0.1f);
        touch(tile, 5, 5);
        idle(2000);
        assertEquals(0f, toolbar.getTranslationY(), 0.1f);
        idle(1500);
        assertEquals(-toolbar.getBottom(), toolbar.getTranslationY(), 0.1f);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePadOpensFromItsButtonAndClosesAfterThreeSeconds() throws Exception {
        VideoActivity activity = open(1);
        View pad = activity.findViewById(R.id.view_video_controls);
        View button = activity.findViewById(R.id.iv_fab_controls);
        assertEquals(View.GONE, pad.getVisibility());

        button.performClick();
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        idle(3500);
        assertEquals(View.GONE, pad.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void pinchHeldStillKeepsTheZoom() throws Exception {
        View tile = open(1).findViewById(R.id.video_view0);
        touch(tile, MotionEvent.ACTION_DOWN, 10, 10);
        pinch(tile, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
        pinch(tile, MotionEvent.ACTION_MOVE, 140);
        float zoom = tile.getScaleX();
        assertTrue(zoom > 1f);
        for (int i = 0; i < 3; i++) {
            pinch(tile, MotionEvent.ACTION_MOVE, 140);
        }
        assertEquals(zoom, tile.getScaleX(), 0.001f);
    }

    @Test
    public void backReleasesThePlayers() throws Exception {
        VideoActivity activity = open(1, 2);
        IjkMediaPlayer first = player(activity, 0);

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertNull(player(activity, 0));
        assertNull(player(activity, 2));
        assertFalse(first.isPlaying());
    }

    private VideoActivity open(int... ids) throws Exception {
        ArrayList<Camera> cameras = new ArrayList<>();
        for (int id : ids) {
            cameras.add(ScreensTest.camera(id));
        }
        VideoActivity.start(RuntimeEnvironment.getApplication(), cameras, false);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, TestSupport.nextStarted(VideoActivity.class))
                .setup().get();
        TestSupport.waitFor(() -> player(activity, 0) != null && player(activity, 0).isPlaying());
        return activity;
    }

    @Subscribe
    public void added(AddCameraToFavoritesEvent event) {
        busEvents.add(event);
    }

    @Subscribe
    public void removed(RemoveFromFavoritesEvent event) {
        busEvents.add(event);
    }

    private static IjkMediaPlayer player(Activity activity, int tile) {
        return ReflectionHelpers.getField(activity.findViewById(TILES[tile]), "mMediaPlayer");
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static void assertIcon(int drawable, MenuItem item) {
        assertEquals(drawable, shadowOf(item.getIcon()).getCreatedFromResId());
    }

    /**
     * Opens the toolbar item's popup, picks the entry with the given id and gives back the titles.
     */
    private static List<String> popup(Activity activity, int menuItem, int pick) {
        shadowOf(activity).clickMenuItem(menuItem);
        return pick(pick);
    }

    private static List<String> pick(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            titles.add(popup.getMenu().getItem(i).getTitle().toString());
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        return titles;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Two fingers on the view, spread apart by the given distance. */
    private static void pinch(View view, int action, float spread) {
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            pointers[i].id = i;
            coords[i].x = 10 + i * spread;
            coords[i].y = 10;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The tile's gesture listener takes a move after the long-press timeout (by the wall clock)
     * as a long press.
     */
    private static void longPress(Activity activity, int tileId) throws Exception {
        View tile = activity.findViewById(tileId);
        touch(tile, MotionEvent.ACTION_DOWN, 5, 5);
        long start = System.currentTimeMillis();
        TestSupport.waitFor(() -> System.currentTimeMillis() - start > ViewConfiguration.getLongPressTimeout() + 50);
        touch(tile, MotionEvent.ACTION_MOVE, 5, 5);
        touch(tile, MotionEvent.ACTION_UP, 5, 5);
        TestSupport.waitFor(() -> true);
    }

    private static List<String> pickFromContextMenu(int position) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        shadowOf(list).performItemClick(position);
        TestSupport.waitFor(() -> true);
        return titles;
    }

    private void expectCommands(String... paths) throws Exception {
        TestSupport.waitFor(() -> {
            synchronized (server.commands) {
                return server.commands.size() >= paths.length;
            }
        });
        synchronized (server.commands) {
            assertEquals(Arrays.asList(paths), server.commands);
            server.commands.clear();
        }
    }

    private static void assertDialogSays(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
    }

    private static List<Integer> favoriteIds() {
        List<Integer> ids = new ArrayList<>();
        new DatabaseHelper().getFavorites().forEach(favorite -> ids.add(favorite.getCameraId()));
        return ids;
    }
}
