/*
 * Binds the fragment's event list, retry button and view flipper to its fields by resource id, and
 * clears them on unbind.
 */
package com.quatazo.securosmobile.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class AlarmListFragment$$ViewBinder<T extends AlarmListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view must exist in the layout; otherwise the finder throws, naming the field given in
    // quotes.
    view = finder.findRequiredView(source, R.id.recyclerViewEvents, "field 'recyclerViewEvents'");
    target.recyclerViewEvents = finder.castView(view, R.id.recyclerViewEvents, "field 'recyclerViewEvents'");
    view = finder.findRequiredView(source, R.id.button_retry, "field 'buttonRetry'");
    target.buttonRetry = finder.castView(view, R.id.button_retry, "field 'buttonRetry'");
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.viewFlipper, "field 'viewFlipper'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the three fields are null, so touching them before the next bind throws
    // NullPointerException.
    target.recyclerViewEvents = null;
    target.buttonRetry = null;
    target.viewFlipper = null;
  }
}
