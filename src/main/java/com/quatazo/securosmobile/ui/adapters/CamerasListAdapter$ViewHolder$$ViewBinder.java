/*
 * Fills the four view fields of a CamerasListAdapter.ViewHolder from the list row layout, and
 * clears them in unbind. Each view is looked up by id as required, so a layout without one fails
 * with a message naming the field. alarm_indicator is kept as a plain View without a cast, while
 * the others are cast to their field types.
 */
package com.quatazo.securosmobile.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class CamerasListAdapter$ViewHolder$$ViewBinder<T extends CamerasListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_id_and_name, "field 'textViewIdAndName'");
    target.textViewIdAndName = (TextView) finder.castView(view, R.id.tv_id_and_name, "field 'textViewIdAndName'");
    view = finder.findRequiredView(source, R.id.iv_round_camera, "field 'imageViewRoundCamera'");
    target.imageViewRoundCamera = (ImageView) finder.castView(view, R.id.iv_round_camera, "field 'imageViewRoundCamera'");
    view = finder.findRequiredView(source, R.id.alarm_indicator, "field 'alarmIndicator'");
    target.alarmIndicator = view;
    view = finder.findRequiredView(source, R.id.cb_selected_camera, "field 'selectedCamera'");
    target.selectedCamera = (CheckBox) finder.castView(view, R.id.cb_selected_camera, "field 'selectedCamera'");
  }

  @Override public void unbind(T target) {
    target.textViewIdAndName = null;
    target.imageViewRoundCamera = null;
    target.alarmIndicator = null;
    target.selectedCamera = null;
  }
}
