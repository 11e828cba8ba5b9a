/*
 * Plays back the recorded archive of one or more cameras and forwards each user action to
 * ArchivePresenter, which answers through the ArchiveView methods implemented here. The camera
 * list arrives as an intent extra and is kept in cameras, which is handed to the presenter on most
 * calls; onNewIntent replaces it when an existing instance receives a new intent. onCreate wires
 * the seeker, the layout buttons and the frame buttons to the presenter, and builds the calendar,
 * loading and screenshot dialogs once so they can be reused. A control may exist as a toolbar menu
 * item, as a layout view, or as neither. The view callbacks therefore check the menu item first,
 * fall back to the layout icon, and skip whatever is null.
 */
package com.quatazo.securosmobile.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.events.BackPressedEvent;
import com.quatazo.securosmobile.mvp.events.PlayArchiveEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.presentation.ArchiveData;
import com.quatazo.securosmobile.mvp.presenters.ArchivePresenter;
import com.quatazo.securosmobile.mvp.views.ArchiveView;
import com.quatazo.securosmobile.ui.fragments.ArchiveVideoFragment;
import com.quatazo.securosmobile.ui.views.ArchiveSeeker;
import com.quatazo.securosmobile.ui.views.NavigationIcons;
import com.quatazo.securosmobile.ui.views.SpeedControl;
import com.quatazo.securosmobile.ui.views.calendardecorators.EndRangeDecorator;
import com.quatazo.securosmobile.ui.views.calendardecorators.MiddleRangeDecorator;
import com.quatazo.securosmobile.ui.views.calendardecorators.ParentDecorator;
import com.quatazo.securosmobile.ui.views.calendardecorators.SingleDateDecorator;
import com.quatazo.securosmobile.ui.views.calendardecorators.StartRangeDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ArchiveActivity extends LandscapeToolbarActivity implements ArchiveView {

    /**
     * Required view. Its selected date is what the calendar, the alarms screen and
     * selectDateOnFirstAttach read back.
     */
    @Bind(R.id.archive_seeker) ArchiveSeeker archiveSeeker;
    /**
     * These layout controls are nullable because a layout may omit them, and each use is guarded
     * by a null check.
     */
    @Nullable @Bind(R.id.layout_live) LinearLayout layoutLive;
    @Nullable @Bind(R.id.layout_calendar) LinearLayout layoutCalendar;
    @Nullable @Bind(R.id.layout_frames) LinearLayout layoutFrames;
    @Nullable @Bind(R.id.layout_speed) LinearLayout layoutSpeed;
    @Nullable @Bind(R.id.layout_screenshot) LinearLayout layoutScreenshot;

    @Bind(R.id.buttonPreviousFrame) AppCompatImageButton buttonPreviousFrame;
    @Bind(R.id.buttonNextFrame) AppCompatImageButton buttonNextFrame;

    @Nullable @Bind(R.id.imageViewFramesIcon) ImageView imageViewFramesIcon;
    @Nullable @Bind(R.id.imageViewSpeedIcon) ImageView imageViewSpeedIcon;

    @Nullable @Bind(R.id.speedControl) SpeedControl speedControl;

    /**
     * Set through the presenter binder's setValue. Every click and view event in this class ends
     * up in a call on it.
     */
    @InjectPresenter ArchivePresenter mArchivePresenter;

    public static final String ARG_LIST = "argArchiveActivity";
    public static final String ARG_SHOW_CLOSE_ICON = "argShowCloseIcon";
    /**
     * Filled from ARG_LIST in onCreate and replaced in onNewIntent. It is passed to the presenter
     * for the date picker, live view and alarms screen.
     */
    private ArrayList<Camera> cameras;
    private boolean showCloseIcon;
    public static final String ARG_DATE = "argSelectedDate";
    /**
     * All three dialogs are built once in onCreate and reused. onDestroy dismisses any of them
     * that is still showing.
     */
    private AlertDialog calendarDialog, loadingDialog, screenshotDoneDialog;
    /**
     * These stay null until onCreateOptionsMenu assigns them, and findItem also yields null when
     * the menu lacks an item. The frame and speed callbacks treat null as the signal to use the
     * layout icons instead.
     */
    private MenuItem favoritesItem, frameByFrameItem, speedItem;
    private MaterialCalendarView calendarView;
    private View customDialogView;
    public static final int PERMISSIONS_TAKE_SCREENSHOT = 101;
    private boolean showAlarmsIcon;
    public static final String ARG_SHOW_ALARMS_ICON = "argShowAlarmsIcon";

    /**
     * Opens the archive for a list of cameras. It adds no date extra, so onCreate starts no
     * playback by itself, and because ARG_SHOW_ALARMS_ICON is omitted the alarms item defaults to
     * visible.
     */
    public static void start(Context context, ArrayList<Camera> cameras, boolean showCloseIcon) {
        Intent starter = new Intent(context, ArchiveActivity.class);
        starter.putParcelableArrayListExtra(ARG_LIST, cameras);
        starter.putExtra(ARG_SHOW_CLOSE_ICON, showCloseIcon);
        context.startActivity(starter);
    }

    public static void startSingle(Context context, ArrayList<Camera> cameras, boolean showCloseIcon) {
        Intent starter = new Intent(context, ArchiveActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing instance. If
        // that instance receives the intent, onNewIntent swaps in the new camera list.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putParcelableArrayListExtra(ARG_LIST, cameras);
        starter.putExtra(ARG_SHOW_CLOSE_ICON, showCloseIcon);
        context.startActivity(starter);
    }

    /**
     * Single-camera entry at a chosen moment. ARG_DATE makes onCreate move the seeker there and
     * start playback, the close icon is forced on, and the alarms item is hidden.
     */
    public static void start(Context context, Camera camera, DateTime selectedTime) {
        Intent starter = new Intent(context, ArchiveActivity.class);
        ArrayList<Camera> cameras = new ArrayList<>();
        cameras.add(camera);
        starter.putParcelableArrayListExtra(ARG_LIST, cameras);
        // DateTime goes in as a Serializable extra, which onCreate reads back with getSerializable
        // and casts.
        starter.putExtra(ARG_DATE, selectedTime);
        starter.putExtra(ARG_SHOW_CLOSE_ICON, true);
        starter.putExtra(ARG_SHOW_ALARMS_ICON, false);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_archive;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the camera list and the close-icon flag are taken from the new intent. The
        // presenter receives the new list straight away.
        cameras = intent.getParcelableArrayListExtra(ARG_LIST);
        mArchivePresenter.setCameras(cameras);
        showCloseIcon = intent.getBooleanExtra(ARG_SHOW_CLOSE_ICON, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cameras = getIntent().getParcelableArrayListExtra(ARG_LIST);
        // Defaults to true, so callers that omit the extra, as both list-based start methods do,
        // show the alarms menu item.
        showAlarmsIcon = getIntent().getBooleanExtra(ARG_SHOW_ALARMS_ICON, true);

        /*Колбэк, срабатывающий при изменении времени через ArchiveSeeker*/
        archiveSeeker.setOnTimeSelectedListener(selectedTime -> mArchivePresenter.playArchive(new PlayArchiveEvent(selectedTime)));
        // getExtras returns null when the intent carries no extras, and this check keeps the
        // getSerializable call below from failing in that case.
        if (getIntent().getExtras() != null) {
            // An intent without ARG_DATE yields null here, which skips the initial seek and
            // playback.
            DateTime selectedTime = (DateTime) getIntent().getExtras().getSerializable(ARG_DATE);
            if (selectedTime != null) {
                // The seeker is moved to the requested time first, then playback is asked for at
                // that same time.
                archiveSeeker.setSelectedDate(selectedTime);
                mArchivePresenter.playArchive(new PlayArchiveEvent(selectedTime));
            }
        }

        if (layoutCalendar != null) {
            layoutCalendar.setOnClickListener(v -> mArchivePresenter.showDatePicker(cameras));
        }

        // Inflated without a parent because the dialog hosts it. It is kept in a field because
        // showDatePicker later looks up its year and date text views.
        customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_calendar_view, null);
        calendarView = (MaterialCalendarView) customDialogView.findViewById(R.id.calendarView);
        // The four decorators read shared static state set through ParentDecorator:
        // setSelectedDate, addDates and removeSelectedDate. Each change must be followed by
        // invalidateDecorators before the calendar redraws it.
        calendarView.addDecorator(new SingleDateDecorator());
        calendarView.addDecorator(new StartRangeDecorator());
        calendarView.addDecorator(new MiddleRangeDecorator());
        calendarView.addDecorator(new EndRangeDecorator());
        calendarDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CalendarDialogTheme))
                .setView(customDialogView, 0, 0, 0, 0)
                .setCancelable(false)
                .setPositiveButton(R.string.apply, (dialog, which) -> {
                    //если выбрана дата позже текущей, показываем сообщение, что выбрана недоступная дата
                    if (calendarView.getSelectedDate().isAfter(CalendarDay.from(Calendar.getInstance()))) {
                        Toast.makeText(ArchiveActivity.this, R.string.error_no_archive, Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        mArchivePresenter.dateSelected(cameras, new DateTime(calendarView.getSelectedDate().getDate()));
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> {
                    // Dismiss and cancel both clear the static selected day, so the next opening
                    // starts fresh from the seeker's date in showDatePicker.
                    ParentDecorator.removeSelectedDate();
                    calendarView.invalidateDecorators();
                })
                .setOnCancelListener(dialogInterface -> {
                    ParentDecorator.removeSelectedDate();
                    calendarView.invalidateDecorators();
                })
                .create();

        // Cancelable, so backing out of the loading dialog calls stopDownloadingData on the
        // presenter.
        loadingDialog = new AlertDialog.Builder(this)
                .setCancelable(true).setOnCancelListener(dialog -> mArchivePresenter.stopDownloadingData()).setView(R.layout.loading_view)
                .create();

        screenshotDoneDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.screenshot_saved_title)
                .setMessage(R.string.screenshot_saved_text)
                .setPositiveButton(R.string.GO_TO, (dialog, which) -> {
                    // Opens the device's external images collection through ACTION_VIEW on the
                    // MediaStore content URI.
                    Intent galleryIntent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivity(galleryIntent);
                })
                .setNegativeButton(R.string.close_dialog, (dialog, which) -> dialog.dismiss())
                .create();

        if (layoutLive != null) {
            // Each layout button calls the same presenter method as the matching case in
            // menuItemClicked, so layout and menu controls behave alike.
            layoutLive.setOnClickListener(v -> mArchivePresenter.openLiveCameras(cameras));
        }

        if (layoutScreenshot != null) {
            layoutScreenshot.setOnClickListener(v -> takeScreenshot());
        }

        if (layoutFrames != null) {
            layoutFrames.setOnClickListener(v -> mArchivePresenter.toggleFrameByFrameControls());
        }

        if (layoutSpeed != null) {
            layoutSpeed.setOnClickListener(v -> mArchivePresenter.toggleSpeedControl());
        }

        if (speedControl != null) {
            speedControl.setOnNewSpeedSelectedListener(selectedSpeed -> mArchivePresenter.newSpeedSelected(selectedSpeed));
        }

        // The frame buttons are always wired here, while their visibility is set later by the
        // frame-by-frame view callbacks.
        buttonNextFrame.setOnClickListener(v -> mArchivePresenter.showNextFrame());
        buttonPreviousFrame.setOnClickListener(v -> mArchivePresenter.showPreviousFrame());
    }

    @Override
    protected Integer getNavigationIcon() {
        // The flag is read again from the launching intent on each call. A missing extra gives
        // false, which selects the back icon.
        showCloseIcon = getIntent().getBooleanExtra(ARG_SHOW_CLOSE_ICON, false);
        return showCloseIcon ? NavigationIcons.close : NavigationIcons.back;
    }

    @Override
    protected void onNavigationIconClick() {
        // The close and back icons both go through onBackPressed, which also posts
        // BackPressedEvent.
        onBackPressed();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_archive_activity, menu);
        favoritesItem = menu.findItem(R.id.action_favorites);
        frameByFrameItem = menu.findItem(R.id.action_frames);
        speedItem = menu.findItem(R.id.action_speed);
        // findItem's result is used without a null check, so menu_archive_activity must contain
        // action_alarms.
        menu.findItem(R.id.action_alarms).setVisible(showAlarmsIcon);
        // These calls run after the item fields are assigned, so the presenter can restore the
        // frame toggle state onto the menu icons that now exist.
        mArchivePresenter.setCameras(cameras);
        mArchivePresenter.setSavedFrameToggleState();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles both ordinary menu selections and clicks on favorites action views, which call this
     * directly. An id not listed here is ignored.
     */
    @Override public void menuItemClicked(int id) {
        switch (id) {
            case R.id.action_calendar: {
                mArchivePresenter.showDatePicker(cameras);
                break;
            }
            case R.id.action_favorites: {
                mArchivePresenter.favoritesClick();
                break;
            }
            case R.id.action_alarms: {
                mArchivePresenter.openAlarmsScreen(cameras);
                break;
            }
            case R.id.action_frames: {
                mArchivePresenter.toggleFrameByFrameControls();
                break;
            }
            case R.id.action_speed: {
                mArchivePresenter.toggleSpeedControl();
                break;
            }
            case R.id.action_screenshot: {
                takeScreenshot();
                break;
            }
            case R.id.action_translation: {
                // The translation item opens the live view for the same cameras, like layoutLive.
                mArchivePresenter.openLiveCameras(cameras);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the presenter reapplies the earlier selected time, the current
        // orientation and the saved speed control state, so the UI matches the presenter after a
        // pause or rotation.
        mArchivePresenter.setEarlySelectedTime();
        mArchivePresenter.setOrientation(getResources().getConfiguration().orientation);
        mArchivePresenter.setSavedStateForSpeedControl();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions. A grant for PERMISSIONS_TAKE_SCREENSHOT leads back
        // into takeScreenshot through its annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, ArchiveActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the default back handling, so bus subscribers learn that the archive screen
        // was left with back.
        SecureOsClientApp.get().getBus().post(new BackPressedEvent());
    }

    @Override protected void onDestroy() {
        // Dismissing dialogs that are still showing stops them outliving the activity's window,
        // which Android would otherwise report as a leaked window.
        if ((calendarDialog != null) && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if ((screenshotDoneDialog != null) && screenshotDoneDialog.isShowing()) {
            screenshotDoneDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override public void showCameras(ArrayList<Camera> cameras) {
        ArchiveVideoFragment fragment = ArchiveVideoFragment.getInstance(cameras);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // replace drops any previous video fragment. commitAllowingStateLoss lets this run even
        // after the state has been saved, though the change can then be lost on restore.
        t.replace(R.id.fragment_container, fragment);
        t.commitAllowingStateLoss();
    }

    @Override public void selectDate(ArrayList<ArchiveData> archiveData, DateTime selectedDate) {
        archiveSeeker.setData(archiveData, selectedDate);
    }

    @Override public void selectTime(DateTime selectedTime) {
        archiveSeeker.selectTime(selectedTime);
    }

    @Override public void selectDateOnFirstAttach() {
        // Uses the date already shown by the seeker, so the presenter loads data for that same
        // day.
        mArchivePresenter.dateSelected(cameras, archiveSeeker.getSelectedDate());
    }

    @Override public void showDatesWithRecords(ArrayList<DateTime> datesToPick) {
        // Adds the days that have records to the shared decorator state, then redraws so those
        // days are marked.
        ParentDecorator.addDates(datesToPick);
        calendarView.invalidateDecorators();
    }

    @Override public void openCameras(ArrayList<Camera> cameras) {
        VideoActivity.startSingle(this, cameras, true);
    }

    @Override public void openAlarmsScreen(ArrayList<Camera> cameras) {
        // The alarms list opens for the seeker's current date.
        AlarmsListActivity.start(this, cameras, archiveSeeker.getSelectedDate());
    }

    @Override public void showLoadingDialog() {
        // The check stops repeated show requests from reshowing a loading dialog that is already
        // visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override public void hideLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override public void showScreenshotDoneDialog() {
        screenshotDoneDialog.show();
    }

    @Override public void hideFavoritesIcon() {
        // favoritesItem is null before onCreateOptionsMenu, and in that case this call does
        // nothing.
        if (favoritesItem != null) {
            favoritesItem.setVisible(false);
        }
    }

    @Override public void showFavoritesTogglePopup(@StringRes int messageRes) {
        new AlertDialog.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void activateFrameByFrameControl() {
        // With an action_frames menu item, its icon changes, and an action view is replaced by the
        // active layout. The new view gets its own click listener because it arrives without one.
        // Without the menu item, the layout icon is updated instead.
        if (frameByFrameItem != null) {
            frameByFrameItem.setIcon(R.drawable.ic_frame_active);
            if (frameByFrameItem.getActionView() != null) {
                frameByFrameItem.setActionView(R.layout.menu_item_frames_active);
                frameByFrameItem.getActionView().setOnClickListener(v -> mArchivePresenter.toggleFrameByFrameControls());
            }
        } else if (imageViewFramesIcon != null) {
            imageViewFramesIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_frame_active));
        }
    }

    @Override
    public void activateNextFrameButton() {
        // Exactly one frame button is visible at a time. INVISIBLE still reserves the hidden
        // button's space, so the visible one does not shift.
        buttonNextFrame.setVisibility(View.VISIBLE);
        buttonPreviousFrame.setVisibility(View.INVISIBLE);
    }

    @Override
    public void activatePreviousFrameButton() {
        buttonNextFrame.setVisibility(View.INVISIBLE);
        buttonPreviousFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void deactivateFrameByFrameControl() {
        // Hides both frame buttons before the icon is switched to its inactive drawable.
        buttonNextFrame.setVisibility(View.INVISIBLE);
        buttonPreviousFrame.setVisibility(View.INVISIBLE);
        if (frameByFrameItem != null) {
            frameByFrameItem.setIcon(R.drawable.ic_frame_inactive);
            if (frameByFrameItem.getActionView() != null) {
                frameByFrameItem.setActionView(R.layout.menu_item_frames_inactive);
                frameByFrameItem.getActionView().setOnClickListener(v -> mArchivePresenter.toggleFrameByFrameControls());
            }
        } else if (imageViewFramesIcon != null) {
            imageViewFramesIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_frame_inactive));
        }
    }

    @Override
    public void activateSpeedControl() {
        // Without a speedControl in the layout nothing changes here, including the menu icon,
        // because the whole block depends on that view.
        if (speedControl != null) {
            speedControl.setVisibility(View.VISIBLE);
            if (speedItem != null) {
                speedItem.setIcon(R.drawable.ic_speed_active);
                if (speedItem.getActionView() != null) {
                    speedItem.setActionView(R.layout.menu_item_speed_active);
                    speedItem.getActionView().setOnClickListener(v -> mArchivePresenter.toggleSpeedControl());
                }
            } else if (imageViewSpeedIcon != null) {
                imageViewSpeedIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_speed_active));
            }
        }
    }

    @Override
    public void deactivateSpeedControl() {
        if (speedControl != null) {
            // GONE removes the speed control from the layout, unlike the frame buttons, which only
            // turn INVISIBLE.
            speedControl.setVisibility(View.GONE);
            if (speedItem != null) {
                speedItem.setIcon(R.drawable.ic_speed_inactive);
                if (speedItem.getActionView() != null) {
                    speedItem.setActionView(R.layout.menu_item_speed_inactive);
                    speedItem.getActionView().setOnClickListener(v -> mArchivePresenter.toggleSpeedControl());
                }
            } else if (imageViewSpeedIcon != null) {
                imageViewSpeedIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_speed_inactive));
            }
        }
    }

    @Override
    public void activateFavorites() {
        // favoritesItem is dereferenced directly, so this needs onCreateOptionsMenu to have run on
        // a menu that contains action_favorites.
        favoritesItem.setIcon(R.drawable.ic_favorite_active);
        if (favoritesItem.getActionView() != null) {
            favoritesItem.setActionView(R.layout.menu_item_favorites_active);
            // The action view's click goes through menuItemClicked, so it reaches favoritesClick
            // in the same way a normal menu selection does.
            favoritesItem.getActionView().setOnClickListener(v -> menuItemClicked(favoritesItem.getItemId()));
        }
    }

    @Override
    public void deactivateFavorites() {
        favoritesItem.setIcon(R.drawable.ic_favorite);
        if (favoritesItem.getActionView() != null) {
            favoritesItem.setActionView(R.layout.menu_item_favorites_inactive);
            favoritesItem.getActionView().setOnClickListener(v -> menuItemClicked(favoritesItem.getItemId()));
        }
    }

    @AfterPermissionGranted(PERMISSIONS_TAKE_SCREENSHOT)
    private void takeScreenshot() {
        // Both storage permissions are needed. If either is missing, permission is requested
        // instead, and on grant the annotation runs this method again.
        if (EasyPermissions.hasPermissions(ArchiveActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mArchivePresenter.takeScreenshot();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.allow_permission_for_screensot),
                    PERMISSIONS_TAKE_SCREENSHOT, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    //вызов календаря
    @Override public void showDatePicker() {
        TextView yearTextView = (TextView) customDialogView.findViewById(R.id.textViewYear);
        TextView dateTextView = (TextView) customDialogView.findViewById(R.id.textViewDate);
        calendarView.setLeftArrowMask(ContextCompat.getDrawable(this, R.drawable.ic_arrow_white_left));
        calendarView.setRightArrowMask(ContextCompat.getDrawable(this, R.drawable.ic_arrow_white_right));


        // The calendar opens on the seeker's date. The static selected day is set and redrawn
        // before setSelectedDate so the decorators already match.
        DateTime selectedDate = archiveSeeker.getSelectedDate();
        ParentDecorator.setSelectedDate(CalendarDay.from(selectedDate.toDate()));
        calendarView.invalidateDecorators();
        calendarView.setSelectedDate(selectedDate.toDate());
        // The pattern yyyy gives the four-digit year. EEE, dd MMM gives the short weekday, a
        // two-digit day and the short month name in the default locale.
        yearTextView.setText(selectedDate.toString("yyyy"));
        dateTextView.setText(selectedDate.toString("EEE, dd MMM"));
        // A new listener replaces the old one on each opening. Every tap updates the header texts
        // and moves the decorated selection.
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            DateTime checkedDate = new DateTime(date.getDate());
            yearTextView.setText(checkedDate.toString("yyyy"));
            dateTextView.setText(checkedDate.toString("EEE, dd MMM"));
            ParentDecorator.setSelectedDate(date);
            calendarView.invalidateDecorators();
        });

        // Swiping to another month asks the presenter for that month's days with records, which
        // come back through showDatesWithRecords.
        calendarView.setOnMonthChangedListener((widget, date) -> mArchivePresenter.getWorkingDayForMonthAndShowIt(cameras, new DateTime(date.getDate())));
        calendarDialog.show();
        // AlertDialog creates its buttons only when first shown, so getButton and the recoloring
        // must follow show.
        Button buttonPositive = calendarDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextColor(ContextCompat.getColor(ArchiveActivity.this, R.color.colorAccent));
        Button buttonNegative = calendarDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonNegative.setTextColor(ContextCompat.getColor(ArchiveActivity.this, R.color.colorAccent));
    }

    @Override
    public void showHud() {
        // Slides every HUD element back to zero translation, its laid-out position.
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        archiveSeeker.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        if (speedControl != null) {
            speedControl.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        }
        buttonNextFrame.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        buttonPreviousFrame.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void hideHud() {
        // The toolbar moves up by its own bottom coordinate, so a toolbar at top 0 with bottom 56
        // ends up at -56 to 0, just above its start. Each lower control moves down by its own top
        // coordinate; for example, a seeker whose top is at 900 moves its top to 1800.
        toolbar.animate().translationY(-(toolbar.getBottom())).setInterpolator(new AccelerateInterpolator()).start();
        archiveSeeker.animate().translationY(archiveSeeker.getTop()).setInterpolator(new AccelerateInterpolator()).start();
        if (speedControl != null) {
            speedControl.animate().translationY(speedControl.getTop()).setInterpolator(new AccelerateInterpolator()).start();
        }
        buttonNextFrame.animate().translationY(buttonNextFrame.getTop()).setInterpolator(new AccelerateInterpolator()).start();
        buttonPreviousFrame.animate().translationY(buttonPreviousFrame.getTop()).setInterpolator(new AccelerateInterpolator()).start();
    }
}
