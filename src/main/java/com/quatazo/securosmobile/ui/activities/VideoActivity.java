/*
 * Shows live video for a list of cameras passed in the intent and acts as the LiveView for
 * LivePresenter. Taps on the on-screen layouts and toolbar menu are forwarded to the presenter.
 * The presenter calls back to show or hide controls, set quality and favorites icons, open preset,
 * tour and quality popups, move the toolbar, or open other screens. The camera list is read from
 * the intent in onCreateOptionsMenu and onNewIntent. Several views and all menu items may be null,
 * depending on the layout or on whether the menu exists yet, so most callbacks check them first.
 */
package com.quatazo.securosmobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import butterknife.Bind;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.events.BackPressedEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.json.CameraPreset;
import com.quatazo.securosmobile.mvp.models.json.CameraTour;
import com.quatazo.securosmobile.mvp.presenters.LivePresenter;
import com.quatazo.securosmobile.mvp.views.LiveView;
import com.quatazo.securosmobile.ui.fragments.LiveVideoFragment;
import com.quatazo.securosmobile.ui.views.CameraControlView;
import com.quatazo.securosmobile.ui.views.NavigationIcons;

import java.util.ArrayList;

public class VideoActivity extends LandscapeToolbarActivity implements LiveView {

    /**
     * Type tags passed to showPrepositionsOrToursMenu and compared with equals; the menu titles
     * shown come from string resources, not from these constants.
     */
    public static final String TOURS = "Туры";
    public static final String PREPOSITIONS = "Препозиции";

    /**
     * Extra keys written by start and startSingle, read back in onNewIntent, getNavigationIcon and
     * onCreateOptionsMenu.
     */
    public static final String ARG_LIST = "argVideoActivity";
    public static final String ARG_SHOW_CLOSE_ICON = "argShowCloseIcon";

    public static void start(Context context, ArrayList<Camera> cameras, boolean showCloseIcon) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putParcelableArrayListExtra(ARG_LIST, cameras);
        intent.putExtra(ARG_SHOW_CLOSE_ICON, showCloseIcon);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, plus FLAG_ACTIVITY_CLEAR_TOP: activities above an existing instance in
     * the task are removed. Whether that instance receives onNewIntent or is recreated depends on
     * its launch mode.
     */
    public static void startSingle(Context context, ArrayList<Camera> cameras, boolean showCloseIcon) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putParcelableArrayListExtra(ARG_LIST, cameras);
        intent.putExtra(ARG_SHOW_CLOSE_ICON, showCloseIcon);
        context.startActivity(intent);
    }

    @Bind(R.id.iv_zoom_btn_minus) ImageView zoomButtonMinus;
    @Bind(R.id.iv_zoom_btn_plus) ImageView zoomButtonPlus;
    @Bind(R.id.view_video_controls) CameraControlView cameraControlView;
    @Nullable @Bind(R.id.iv_fab_controls) ImageView fabShowControls;
    @Nullable @Bind(R.id.iv_quality) ImageView qualityIconImage;
    @Nullable @Bind(R.id.layout_archive) LinearLayout archiveLayout;
    @Nullable @Bind(R.id.layout_prepositions) LinearLayout prepositionsLayout;
    @Nullable @Bind(R.id.layout_tours) LinearLayout toursLayout;
    @Nullable @Bind(R.id.layout_quality) LinearLayout qualityLayout;
    @Bind(R.id.zoom_layout) LinearLayout zoomLayout;

    /**
     * Captured in onCreateOptionsMenu and null before the menu is built, so the view callbacks
     * test them before use.
     */
    private MenuItem favoritesItem;
    private MenuItem prepositionsItem;
    private MenuItem toursItem;
    private MenuItem qualityItem;

    /**
     * Copy of the ARG_SHOW_CLOSE_ICON extra, refreshed in onNewIntent and getNavigationIcon.
     */
    protected boolean showCloseIcon;

    /**
     * Filled in by the presenter binder's setValue rather than constructed here.
     */
    @InjectPresenter
    LivePresenter mLivePresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_view;
    }

    /**
     * A reused instance gets the new camera list and icon flag here. The intent is kept, so a menu
     * rebuilt later reads the new cameras too.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ArrayList<Camera> cameras = intent.getParcelableArrayListExtra(ARG_LIST);
        mLivePresenter.setCameras(cameras);
        showCloseIcon = intent.getBooleanExtra(ARG_SHOW_CLOSE_ICON, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are used only after super.onCreate; required views get listeners unconditionally,
        // optional ones only when present in this layout.
        super.onCreate(savedInstanceState);
        if(archiveLayout != null) {
            archiveLayout.setOnClickListener(v -> mLivePresenter.openArchive());
        }
        cameraControlView.setOnControlClickListener(controls ->
                mLivePresenter.videoControlClicked(controls));
        zoomButtonPlus.setOnClickListener(v -> mLivePresenter.zoomPlus());
        zoomButtonMinus.setOnClickListener(v -> mLivePresenter.zoomMinus());
        if(prepositionsLayout != null) {
            prepositionsLayout.setOnClickListener(v -> mLivePresenter.showPrepositions(v));
        }
        if(toursLayout != null) {
            toursLayout.setOnClickListener(v -> mLivePresenter.showTours(v));
        }
        if(fabShowControls != null) {
            fabShowControls.setOnClickListener(v -> mLivePresenter.showCameraControls());
        }
        if(qualityLayout != null) {
            // qualityLayout itself is the popup anchor, the same view as the click's v.
            qualityLayout.setOnClickListener(v -> mLivePresenter.openQualityMenu(qualityLayout));
        }
    }

    /**
     * Reads the flag from the current intent rather than relying on the field, so the icon is
     * correct even if this is called before onNewIntent.
     */
    @Override
    protected Integer getNavigationIcon() {
        showCloseIcon = getIntent().getBooleanExtra(ARG_SHOW_CLOSE_ICON, false);

        // A missing extra reads as false, giving the back icon.
        return showCloseIcon ?
                NavigationIcons.close : NavigationIcons.back;
    }

    @Override
    protected void onNavigationIconClick() {
        // The navigation icon acts as back, so the BackPressedEvent from onBackPressed is posted
        // for it too.
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-checks the favorites state and passes the current Configuration
        // orientation constant to the presenter.
        mLivePresenter.checkFavorites();
        mLivePresenter.setOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The four items are captured before the presenter calls below, so any view callback those
        // calls trigger finds them non-null.
        getMenuInflater().inflate(R.menu.menu_video_activity, menu);
        favoritesItem = menu.findItem(R.id.action_favorites);
        prepositionsItem = menu.findItem(R.id.action_prepositions);
        toursItem = menu.findItem(R.id.action_tours);
        qualityItem = menu.findItem(R.id.action_quality);
        // Uses the current intent, which onNewIntent replaces, so a rebuilt menu sees the latest
        // cameras.
        ArrayList<Camera> cameras = getIntent().getParcelableArrayListExtra(ARG_LIST);
        mLivePresenter.setCameras(cameras);
        mLivePresenter.setVisibilityForFewCameras();
        mLivePresenter.setupQualityView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void menuItemClicked(int id) {
        switch (id) {
            case R.id.action_favorites:
                mLivePresenter.favoritesClick();
                break;
            case R.id.action_alarms:
                mLivePresenter.openEventsScreen();
                break;
            case R.id.action_prepositions:
                mLivePresenter.showPrepositions(findViewById(id));
                break;
            case R.id.action_tours:
                mLivePresenter.showTours(findViewById(id));
                break;
            case R.id.action_quality:
                mLivePresenter.openQualityMenu(findViewById(id));
                break;
            case R.id.action_archive:
                mLivePresenter.openArchive();
                break;
        }
    }

    @Override
    public void showCameras(ArrayList<Camera> cameras) {
        // Replaces whatever fragment is in fragment_container. commitAllowingStateLoss commits
        // even after state is saved, where commit would throw, at the risk of the change being
        // lost on restore.
        LiveVideoFragment fragment = LiveVideoFragment.getInstance(cameras);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fragment_container, fragment);
        t.commitAllowingStateLoss();
    }

    @Override
    public void hideFavoritesIcon() {
        if (favoritesItem != null){
            favoritesItem.setVisible(false);
        }
    }

    @Override
    public void setupQuality(String quality) {
        switch (quality){
            case "auto":
                setupQualityView(R.drawable.ic_auto_quality, R.layout.menu_item_quality_auto);
                break;
            case "high":
                setupQualityView(R.drawable.ic_high_quality, R.layout.menu_item_quality_high);
                break;
            case "normal":
                setupQualityView(R.drawable.ic_normal_quality, R.layout.menu_item_quality_normal);
                break;
            case "low":
                setupQualityView(R.drawable.ic_low_quality, R.layout.menu_item_quality_low);
                break;
        }
    }

    /**
     * Updates both the toolbar item and the on-screen quality icon. The action view is swapped
     * only when the item already shows one. The new view gets its own click listener, because a
     * custom action view does not pass clicks on to its menu item.
     */
    private void setupQualityView(int iconDrawableId, int actionLayoutId) {
        if(qualityItem != null) {
            qualityItem.setIcon(iconDrawableId);
            if(qualityItem.getActionView() != null) {
                qualityItem.setActionView(actionLayoutId);
                qualityItem.getActionView().setOnClickListener(v -> menuItemClicked(qualityItem.getItemId()));
            }
        }
        if(qualityLayout != null) {
            qualityIconImage.setImageResource(iconDrawableId);
        }
    }

    @Override
    public void hideQualityLayoutButton() {
        if(qualityLayout != null) {
            qualityLayout.setVisibility(View.GONE);
        }

        if(qualityItem != null){
            qualityItem.setVisible(false);
        }
    }

    @Override
    public void showFabAndMenuItemsForControllableCamera() {
        if(fabShowControls != null) {
            fabShowControls.setVisibility(View.VISIBLE);
        }
        if(prepositionsLayout != null) {
            prepositionsLayout.setVisibility(View.VISIBLE);
        }
        if(toursLayout != null) {
            toursLayout.setVisibility(View.VISIBLE);
        }

        if(prepositionsItem != null){
            prepositionsItem.setVisible(true);
        }

        if(toursItem != null){
            toursItem.setVisible(true);
        }
    }

    @Override
    public void showControllableCameraControls() {
        cameraControlView.setVisibility(View.VISIBLE);
        zoomLayout.setVisibility(View.VISIBLE);
        if(fabShowControls != null) {
            fabShowControls.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideControllableCameraControls() {
        cameraControlView.setVisibility(View.GONE);
        zoomLayout.setVisibility(View.GONE);
        if(fabShowControls != null) {
            fabShowControls.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openArchive(ArrayList<Camera> cameras) {
        // Passing true gives the archive screen a close icon instead of back.
        ArchiveActivity.startSingle(this, cameras, true);
    }

    @Override
    public void showPrepositionsMenu(View v, Camera camera) {
        showPrepositionsOrToursMenu(v, camera, PREPOSITIONS);
    }

    @Override
    public void showToursMenu(View v, Camera camera) {
        showPrepositionsOrToursMenu(v, camera, TOURS);
    }

    @Override
    public void showQualityMenu(View v, Camera camera) {
        String title = getString(R.string.quality);
        PopupMenu popupMenu = new PopupMenu(VideoActivity.this, v);
        MenuItem titleItem = popupMenu.getMenu().add(0, -1, 0, title);
        SpannableString s = new SpannableString(titleItem.getTitle());
        // Colours the whole title, from 0 to its length, with the accent colour.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.colorAccent)), 0, s.length(), 0);
        titleItem.setTitle(s);
        String[] qualityList = getResources().getStringArray(R.array.quality_list);
        for (int i = 0; i < qualityList.length; i++) {
            popupMenu.getMenu().add(1, i, i, qualityList[i]);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case -1:
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                    item.setActionView(new View(VideoActivity.this));
                    item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem menuItem) {
                            return false;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                            return false;
                        }
                    });
                    return false;
                default:
                    mLivePresenter.setQuality(item.getTitle().toString());
                    return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void activateFavorites() {
        if (favoritesItem != null){
            favoritesItem.setIcon(R.drawable.ic_favorite_active);
            if(favoritesItem.getActionView() != null){
                favoritesItem.setActionView(R.layout.menu_item_favorites_active);
                favoritesItem.getActionView().setOnClickListener(v -> menuItemClicked(favoritesItem.getItemId()));
            }
        }
    }

    @Override
    public void deactivateFavorites() {
        if (favoritesItem != null){
            favoritesItem.setIcon(R.drawable.ic_favorite);
            if(favoritesItem.getActionView() != null){
                favoritesItem.setActionView(R.layout.menu_item_favorites_inactive);
                favoritesItem.getActionView().setOnClickListener(v -> menuItemClicked(favoritesItem.getItemId()));
            }
        }
    }

    @Override
    public void showFavoritesTogglePopup(@StringRes int messageRes) {
        // Message comes from a string resource; the single OK button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void openEventsScreen(ArrayList<Camera> cameras) {
        AlarmsListActivity.start(this, cameras);
    }

    @Override
    public void showHud() {
        // Returns the toolbar, and the fab if present, to translation 0 with a decelerating
        // animation.
        toolbar.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        if(fabShowControls != null) {
            fabShowControls.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    @Override
    public void hideHud() {
        // Moves the toolbar up by its bottom edge, e.g. bottom 56 px gives translationY -56, which
        // puts it fully above its top. The fab is pushed down by its own top offset.
        toolbar.animate()
                .translationY(-toolbar.getBottom())
                .setInterpolator(new AccelerateInterpolator())
                .start();
        if(fabShowControls != null) {
            fabShowControls.animate()
                    .translationY(fabShowControls.getTop())
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
    }

    /**
     * The type tag picks both the title and the source list. Each preset or tour becomes an item
     * whose id is its own id and whose order is its list index. A click hands that id to the
     * matching presenter method. camera.getSettings() must be non-null.
     */
    private void showPrepositionsOrToursMenu(View v, Camera camera, String type) {
        String title;
        if(type.equals(PREPOSITIONS)) {
            title = getString(R.string.prepositions);
        } else {
            title = getString(R.string.tours);
        }
        PopupMenu popupMenu = new PopupMenu(VideoActivity.this, v);
        MenuItem titleItem = popupMenu.getMenu().add(0, -1, 0, title);
        SpannableString s = new SpannableString(titleItem.getTitle());
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VideoActivity.this, R.color.colorAccent)), 0, s.length(), 0);
        titleItem.setTitle(s);
        if(type.equals(PREPOSITIONS)) {
            for (int i = 0; i < camera.getSettings().getPresets().size(); i++) {
                CameraPreset preset = camera.getSettings().getPresets().get(i);
                popupMenu.getMenu().add(1, preset.getId(), i, preset.getName());
            }
        } else {
            for (int i = 0; i < camera.getSettings().getTours().size(); i++) {
                CameraTour tour = camera.getSettings().getTours().get(i);
                popupMenu.getMenu().add(1, tour.getId(), i, tour.getName());
            }
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case -1:
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                    item.setActionView(new View(VideoActivity.this));
                    item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(MenuItem menuItem) {
                            return false;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                            return false;
                        }
                    });
                    return false;
                default:
                    // The type captured in the lambda decides which presenter callback gets the
                    // selected id.
                    if(type.equals(PREPOSITIONS)) {
                        mLivePresenter.prepositionSelected(item.getItemId());
                    } else {
                        mLivePresenter.tourSelected(item.getItemId());
                    }
                    return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first, then a BackPressedEvent is posted on the app-wide
        // bus for its subscribers.
        super.onBackPressed();
        SecureOsClientApp.get().getBus().post(new BackPressedEvent());
    }
}
