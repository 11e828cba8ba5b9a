package com.quatazo.securosmobile.ui.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.events.NewDateForGetEventsSelected;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.ui.adapters.PagerAdapter;
import com.quatazo.securosmobile.ui.fragments.AlarmListFragment;
import com.quatazo.securosmobile.ui.views.NavigationIcons;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.joda.time.DateTime;

/**
 * Events screen. Without cameras it shows one list of events of all cameras; otherwise one page per
 * camera. The day can be changed from the toolbar; every shown list is told through the bus.
 */
public class AlarmsListActivity extends ToolbarActivity {

    /**
     * A null or empty list under this key shows the all-cameras list.
     */
    public static final String ARG_CAMERAS = "argAlarmsListCameras";
    /**
     * Also the key of the saved day in onSaveInstanceState.
     */
    public static final String ARG_DATE = "argAlarmsListDate";

    /**
     * Camera id AlarmListFragment and AlarmsListPresenter use for "all cameras".
     */
    private static final int ALL_CAMERAS_ID = -1;

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Set for the rest of the screen's life once onCreate has run: saved state first, then the
     * intent, then now.
     */
    private DateTime selectedDate;

    /**
     * Camera id of every list shown, in page order; ALL_CAMERAS_ID for the all-cameras list.
     */
    private ArrayList<Integer> cameraIds = new ArrayList<>();

    /**
     * Events of all cameras for today.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AlarmsListActivity.class);
        context.startActivity(starter);
    }

    /**
     * Events of the given cameras for today.
     */
    public static void start(Context context, ArrayList<Camera> cameras) {
        // new DateTime() is the current moment; the lists show its day.
        start(context, cameras, new DateTime());
    }

    /**
     * Events of the given cameras for the day of selectedDate.
     */
    public static void start(Context context, ArrayList<Camera> cameras, DateTime selectedDate) {
        Intent starter = new Intent(context, AlarmsListActivity.class);
        // A null list is allowed; onCreate treats it like an empty one.
        starter.putParcelableArrayListExtra(ARG_CAMERAS, cameras);
        // Sent as a Serializable and read back with getSerializableExtra.
        starter.putExtra(ARG_DATE, selectedDate);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alarms_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.events_title);

        // A day picked here survives recreation; the lists themselves keep theirs in their
        // presenters.
        if (savedInstanceState != null) {
            // The saved day wins over the intent's, so a day picked here is kept across
            // recreation.
            selectedDate = (DateTime) savedInstanceState.getSerializable(ARG_DATE);
        }
        if (selectedDate == null) {
            selectedDate = (DateTime) getIntent().getSerializableExtra(ARG_DATE);
        }
        if (selectedDate == null) {
            selectedDate = new DateTime();
        }
        showSelectedDate();

        ArrayList<Camera> cameras = getIntent().getParcelableArrayListExtra(ARG_CAMERAS);
        LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<>();
        if (cameras == null || cameras.isEmpty()) {
            // Every id added here gets the new-day message from showDatePicker.
            cameraIds.add(ALL_CAMERAS_ID);
            fragments.put(getString(R.string.all_cameras), AlarmListFragment.getInstance(selectedDate));
        } else {
            for (Camera camera : cameras) {
                cameraIds.add(camera.getId());
                // The tab title is the key; a repeated title replaces the earlier page while
                // cameraIds still lists both ids.
                fragments.put(camera.getIdAndName(), AlarmListFragment.getInstance(camera.getId(), selectedDate));
            }
        }
        // Every page is created at once, so each list is registered for a new day before its
        // page is first shown; a page built later would start from the old day.
        viewPager.setOffscreenPageLimit(Math.max(fragments.size() - 1, 1));
        // With 3 pages the limit above is 2, keeping all three alive; with one page it is 1, as
        // ViewPager takes no lower limit.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Tabs only make sense for several cameras.
        tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back first in onCreate, ahead of the intent's day.
        outState.putSerializable(ARG_DATE, selectedDate);
    }

    @Override
    protected Integer getNavigationIcon() {
        return NavigationIcons.back;
    }

    @Override
    protected void onNavigationIconClick() {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alarms_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select_date) {
            showDatePicker();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Days after today cannot be picked. The picker's month is 0-based, DateTime's 1-based.
     */
    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // Midnight at the start of the picked day. Example: picker month 0 becomes month 1,
            // January.
            selectedDate = new DateTime(year, month + 1, dayOfMonth, 0, 0);
            showSelectedDate();
            // One message per list, each carrying that list's camera id, pages not on screen
            // included.
            for (Integer cameraId : cameraIds) {
                SecureOsClientApp.get().getBus().post(new NewDateForGetEventsSelected(cameraId, selectedDate));
            }
        }, selectedDate.getYear(), selectedDate.getMonthOfYear() - 1, selectedDate.getDayOfMonth());
        // The limit is fixed at the moment the picker opens.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void showSelectedDate() {
        toolbar.setSubtitle(selectedDate.toString("dd.MM.yyyy"));
    }
}
