/*
 * User actions from the menu and the search field go to the presenter. The presenter answers
 * through the CamerasListActivityView methods, which update the local state fields and, once the
 * menu exists, the menu items, toolbar icon and title. onResume starts the camera status service
 * and asks the presenter to resend its saved state. onPause stops the service, so status checks
 * run only while this screen is in front. Choosing to show the selected cameras ends in the
 * presenter calling showCameras, which opens the video screen.
 */
package com.quatazo.securosmobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.CheckCameraStatusService;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.presenters.CameraListActivityPresenter;
import com.quatazo.securosmobile.mvp.views.CamerasListActivityView;
import com.quatazo.securosmobile.ui.adapters.PagerAdapter;
import com.quatazo.securosmobile.ui.fragments.CamerasListFragment;
import com.quatazo.securosmobile.ui.views.NavigationIcons;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Camera list screen with two pages, all cameras and favorites. The presenter keeps mode, search
 * text and grid/list choice; this class mirrors them in the toolbar and its menu.
 */
public class CamerasListActivity extends NavigationDrawerActivity implements CamerasListActivityView {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Filled through CamerasListActivity$$PresentersBinder by the MVP delegate.
     */
    @InjectPresenter
    CameraListActivityPresenter mCameraListActivityPresenter;

    /**
     * These menu fields are null until onCreateOptionsMenu runs, so every apply method checks them
     * first.
     */
    private MenuItem searchItem;
    private MenuItem switchViewItem;
    private MenuItem selectionModeItem;
    private MenuItem showSelectedItem;
    private SearchView searchView;

    /**
     * Screen state kept here as well, because the presenter may report it before the menu exists;
     * onCreateOptionsMenu applies it then.
     */
    private String searchQuery = "";
    /**
     * Starts as grid, so the switch item reads "show list" until the presenter reports otherwise.
     */
    private boolean gridShown = true;
    private boolean selectionMode;
    /**
     * Shown in the title only while selectionMode is true.
     */
    private int selectedCount;

    /**
     * NEW_TASK allows a non-activity context; CLEAR_TOP drops the screens above an existing
     * instance.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CamerasListActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cameras_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cameras_title);

        // Page order: all cameras first, favorites second.
        LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<>();
        // The boolean is true only for the favorites page.
        fragments.put(getString(R.string.all_cameras), CamerasListFragment.getInstance(false));
        fragments.put(getString(R.string.favorite_cameras), CamerasListFragment.getInstance(true));
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stop in onPause, so the service runs only while this screen is resumed.
        CheckCameraStatusService.start(this);
        // The presenter resends its state here. That refreshes the fields above and, if the menu
        // already exists, its items.
        mCameraListActivityPresenter.setSavedView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CheckCameraStatusService.stop(this);
    }

    /**
     * In selection mode the icon closes the mode; otherwise it opens the drawer. The presenter
     * decides which.
     */
    @Override
    protected void onNavigationIconClick() {
        mCameraListActivityPresenter.navigationIconClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cameras_list, menu);
        searchItem = menu.findItem(R.id.action_search);
        switchViewItem = menu.findItem(R.id.action_switch_view);
        selectionModeItem = menu.findItem(R.id.action_selection_mode);
        showSelectedItem = menu.findItem(R.id.action_show_selected);
        // findItem returns null if the menu resource lacks an id, and this call would then throw.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_camera_hint));
        // Runs before the listener is attached, so restoring the query does not send it back to
        // the presenter. It also keeps the empty text produced by expanding the field from
        // overwriting searchQuery.
        applySearchQuery();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops the focus, because the filter has already been applied on
                // each change.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the field to "", goes to the presenter.
                // searchQuery mirrors it so that a rebuilt menu can restore the text.
                searchQuery = newText;
                mCameraListActivityPresenter.searchCamera(newText);
                return true;
            }
        });
        // Runs after the items are found, so state the presenter reported before the menu existed
        // is shown now.
        applySwitchViewTitle();
        applySelectionMode();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_switch_view:
                mCameraListActivityPresenter.switchViews();
                return true;
            case R.id.action_selection_mode:
                mCameraListActivityPresenter.startSelectionMode();
                return true;
            case R.id.action_show_selected:
                mCameraListActivityPresenter.showSelectedCameras();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A saved non-empty query opens the search field with that text. Expanding clears the field,
     * which reports an empty query to the listener, so the query is read beforehand.
     */
    private void applySearchQuery() {
        if (searchItem == null || searchView == null) {
            return;
        }
        String query = searchQuery;
        if (query != null && !query.isEmpty()) {
            searchItem.expandActionView();
            searchView.setQuery(query, false);
        }
    }

    /**
     * The item names the view it switches to.
     */
    private void applySwitchViewTitle() {
        if (switchViewItem != null) {
            // For example, while gridShown is true the item offers show_list.
            switchViewItem.setTitle(gridShown ? R.string.show_list : R.string.show_grid);
        }
    }

    private void applySelectionMode() {
        if (selectionModeItem != null) {
            // Exactly one of the two items is visible: start-selection outside the mode,
            // show-selected inside it.
            selectionModeItem.setVisible(!selectionMode);
        }
        if (showSelectedItem != null) {
            showSelectedItem.setVisible(selectionMode);
        }
        if (selectionMode) {
            // In the mode the close icon appears, and a tap still goes through the presenter,
            // which ends the mode.
            toolbar.setNavigationIcon(NavigationIcons.close);
            // With 3 cameras selected, selected_cameras_count is formatted with 3.
            setTitle(getString(R.string.selected_cameras_count, selectedCount));
        } else {
            // Restores the base screen's own icon when the mode ends.
            toolbar.setNavigationIcon(getNavigationIcon());
            setTitle(R.string.cameras_title);
        }
    }

    @Override
    public void prepareSearchView(String savedQuery) {
        // The query is applied now if the menu exists; otherwise onCreateOptionsMenu applies it
        // later.
        searchQuery = savedQuery;
        applySearchQuery();
    }

    @Override
    public void showGrid() {
        gridShown = true;
        applySwitchViewTitle();
    }

    @Override
    public void showList() {
        gridShown = false;
        applySwitchViewTitle();
    }

    @Override
    public void selectCameras(ArrayList<Integer> ids) {
        // The count is always stored, but the title changes only in selection mode. Entering the
        // mode later shows the stored count through applySelectionMode.
        selectedCount = ids.size();
        if (selectionMode) {
            setTitle(getString(R.string.selected_cameras_count, selectedCount));
        }
    }

    @Override
    public void showCameras(ArrayList<Camera> cameras) {
        // Opens the video screen for the cameras the presenter passes.
        VideoActivity.start(this, cameras, false);
    }

    @Override
    public void startSelectionMode() {
        selectionMode = true;
        applySelectionMode();
    }

    @Override
    public void closeSelectionMode() {
        selectionMode = false;
        // Resets the count so the next selection mode starts its title at zero until selectCameras
        // reports otherwise.
        selectedCount = 0;
        applySelectionMode();
    }
}
