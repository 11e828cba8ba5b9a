/*
 * Finds the activity's views in a source, casts each to its field's type, and stores it in the
 * activity; unbind clears the same eleven fields. The activity marks some fields @Nullable, and
 * those are looked up with findOptionalView, so a layout that lacks them leaves the field null.
 * archiveSeeker and the two frame buttons are looked up as required, so a layout without them
 * fails during bind rather than later in the activity.
 */
package com.quatazo.securosmobile.ui.activities;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.ui.views.ArchiveSeeker;
import com.quatazo.securosmobile.ui.views.SpeedControl;

public class ArchiveActivity$$ViewBinder<T extends ArchiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup result before that result is cast into its typed
        // field.
        View view;
        // The description string names the field in the library's error message when the view is
        // missing or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.archive_seeker, "field 'archiveSeeker'");
        target.archiveSeeker = (ArchiveSeeker) finder.castView(view, R.id.archive_seeker, "field 'archiveSeeker'");
        // The optional lookup passes no description. When layout_live is absent the field ends up
        // null, and the activity checks for null before attaching a click listener.
        view = (View) finder.findOptionalView(source, R.id.layout_live, null);
        target.layoutLive = (LinearLayout) finder.castView(view, R.id.layout_live, "field 'layoutLive'");
        view = (View) finder.findOptionalView(source, R.id.layout_calendar, null);
        target.layoutCalendar = (LinearLayout) finder.castView(view, R.id.layout_calendar, "field 'layoutCalendar'");
        view = (View) finder.findOptionalView(source, R.id.layout_frames, null);
        target.layoutFrames = (LinearLayout) finder.castView(view, R.id.layout_frames, "field 'layoutFrames'");
        view = (View) finder.findOptionalView(source, R.id.layout_speed, null);
        target.layoutSpeed = (LinearLayout) finder.castView(view, R.id.layout_speed, "field 'layoutSpeed'");
        view = (View) finder.findOptionalView(source, R.id.layout_screenshot, null);
        target.layoutScreenshot = (LinearLayout) finder.castView(view, R.id.layout_screenshot, "field 'layoutScreenshot'");
        // Both frame buttons must be required, because the activity's onCreate sets click
        // listeners on them without any null check.
        view = (View) finder.findRequiredView(source, R.id.buttonPreviousFrame, "field 'buttonPreviousFrame'");
        target.buttonPreviousFrame = (AppCompatImageButton) finder.castView(view, R.id.buttonPreviousFrame, "field 'buttonPreviousFrame'");
        view = (View) finder.findRequiredView(source, R.id.buttonNextFrame, "field 'buttonNextFrame'");
        target.buttonNextFrame = (AppCompatImageButton) finder.castView(view, R.id.buttonNextFrame, "field 'buttonNextFrame'");
        view = (View) finder.findOptionalView(source, R.id.imageViewFramesIcon, null);
        target.imageViewFramesIcon = (ImageView) finder.castView(view, R.id.imageViewFramesIcon, "field 'imageViewFramesIcon'");
        view = (View) finder.findOptionalView(source, R.id.imageViewSpeedIcon, null);
        target.imageViewSpeedIcon = (ImageView) finder.castView(view, R.id.imageViewSpeedIcon, "field 'imageViewSpeedIcon'");
        // speedControl is optional. The activity guards every use of it, including the speed
        // toggles and the HUD animations.
        view = (View) finder.findOptionalView(source, R.id.speedControl, null);
        target.speedControl = (SpeedControl) finder.castView(view, R.id.speedControl, "field 'speedControl'");
    }

    @Override
    public void unbind(T target) {
        // Clears all eleven fields that bind set, including optional ones that may already be
        // null, so the activity keeps no view references after unbind.
        target.archiveSeeker = null;
        target.layoutLive = null;
        target.layoutCalendar = null;
        target.layoutFrames = null;
        target.layoutSpeed = null;
        target.layoutScreenshot = null;
        target.buttonPreviousFrame = null;
        target.buttonNextFrame = null;
        target.imageViewFramesIcon = null;
        target.imageViewSpeedIcon = null;
        target.speedControl = null;
    }
}
