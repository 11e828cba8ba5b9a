/*
 * Binds VideoActivity's view fields to views found in a source by resource id, and clears them
 * again. bind runs the six optional lookups first, which may yield null when the layout lacks the
 * id. It then runs the four required lookups, which fail when the view is absent. unbind nulls all
 * ten fields so the activity keeps no view references after it.
 */
package com.quatazo.securosmobile.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each castView turns it into the field's declared type.
    View view;
    // findOptionalView returns null for an absent id, so these six fields must be null-checked in
    // the activity.
    view = finder.findOptionalView(source, R.id.layout_archive, null);
    target.archiveLayout = finder.castView(view, R.id.layout_archive, "field 'archiveLayout'");
    view = finder.findOptionalView(source, R.id.layout_prepositions, null);
    target.prepositionsLayout = finder.castView(view, R.id.layout_prepositions, "field 'prepositionsLayout'");
    view = finder.findOptionalView(source, R.id.layout_tours, null);
    target.toursLayout = finder.castView(view, R.id.layout_tours, "field 'toursLayout'");
    view = finder.findOptionalView(source, R.id.layout_quality, null);
    target.qualityLayout = finder.castView(view, R.id.layout_quality, "field 'qualityLayout'");
    view = finder.findOptionalView(source, R.id.iv_quality, null);
    target.qualityIconImage = finder.castView(view, R.id.iv_quality, "field 'qualityIconImage'");
    view = finder.findOptionalView(source, R.id.iv_fab_controls, null);
    target.fabShowControls = finder.castView(view, R.id.iv_fab_controls, "field 'fabShowControls'");
    // Required views: a layout variant without any of these four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.view_video_controls, "field 'cameraControlView'");
    target.cameraControlView = finder.castView(view, R.id.view_video_controls, "field 'cameraControlView'");
    view = finder.findRequiredView(source, R.id.zoom_layout, "field 'zoomLayout'");
    target.zoomLayout = finder.castView(view, R.id.zoom_layout, "field 'zoomLayout'");
    view = finder.findRequiredView(source, R.id.iv_zoom_btn_plus, "field 'zoomButtonPlus'");
    target.zoomButtonPlus = finder.castView(view, R.id.iv_zoom_btn_plus, "field 'zoomButtonPlus'");
    view = finder.findRequiredView(source, R.id.iv_zoom_btn_minus, "field 'zoomButtonMinus'");
    target.zoomButtonMinus = finder.castView(view, R.id.iv_zoom_btn_minus, "field 'zoomButtonMinus'");
  }

  /**
   * Sets every field set in bind back to null, in the same order, with no view lookups.
   */
  @Override public void unbind(T target) {
    target.archiveLayout = null;
    target.prepositionsLayout = null;
    target.toursLayout = null;
    target.qualityLayout = null;
    target.qualityIconImage = null;
    target.fabShowControls = null;
    target.cameraControlView = null;
    target.zoomLayout = null;
    target.zoomButtonPlus = null;
    target.zoomButtonMinus = null;
  }
}
