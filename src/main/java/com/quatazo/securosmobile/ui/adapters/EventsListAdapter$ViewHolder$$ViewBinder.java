/*
 * Binds the four views of an alarm list row onto an EventsListAdapter.ViewHolder and clears them
 * again.
 */
package com.quatazo.securosmobile.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class EventsListAdapter$ViewHolder$$ViewBinder<T extends EventsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is found by resource id in the row and cast to its field's type; if a
    // view is missing, the quoted field name appears in the error thrown.
    view = finder.findRequiredView(source, R.id.tv_id_and_name, "field 'textViewIdAndName'");
    target.textViewIdAndName = finder.castView(view, R.id.tv_id_and_name, "field 'textViewIdAndName'");
    view = finder.findRequiredView(source, R.id.tv_alarm_datetime, "field 'textViewAlarmDateTime'");
    target.textViewAlarmDateTime = finder.castView(view, R.id.tv_alarm_datetime, "field 'textViewAlarmDateTime'");
    view = finder.findRequiredView(source, R.id.tv_alarm_comment, "field 'textViewAlarmComment'");
    target.textViewAlarmComment = finder.castView(view, R.id.tv_alarm_comment, "field 'textViewAlarmComment'");
    view = finder.findRequiredView(source, R.id.iv_round_camera, "field 'imageViewRoundCamera'");
    target.imageViewRoundCamera = finder.castView(view, R.id.iv_round_camera, "field 'imageViewRoundCamera'");
  }

  @Override
  public void unbind(T target) {
    // unbind sets all four fields back to null, so the holder has no views until bind runs again.
    target.textViewIdAndName = null;
    target.textViewAlarmDateTime = null;
    target.textViewAlarmComment = null;
    target.imageViewRoundCamera = null;
  }
}
