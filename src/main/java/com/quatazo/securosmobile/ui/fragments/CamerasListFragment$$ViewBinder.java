/*
 * Wires the six views that CamerasListFragment annotates with Bind into its fields. bind looks up
 * each id in the inflated source with findRequiredView, then casts the view to the field's widget
 * type with castView and assigns it. The quoted field names are used in the error raised when an
 * id is missing or has the wrong type. unbind clears the same six fields, so the fragment keeps no
 * references to its views once they are torn down.
 */
package com.quatazo.securosmobile.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class CamerasListFragment$$ViewBinder<T extends CamerasListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup follows the same two steps: findRequiredView fails when the id is absent, and
   * castView fails when the view is not the expected class. The fragment's fields are
   * package-private so this binder, which lives in the same package, can assign them directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridViewCameras, "field 'gridViewCameras'");
    target.gridViewCameras = (GridView) finder.castView(view, R.id.gridViewCameras, "field 'gridViewCameras'");
    view = finder.findRequiredView(source, R.id.cameras_list, "field 'recyclerViewCameras'");
    target.recyclerViewCameras = (RecyclerView) finder.castView(view, R.id.cameras_list, "field 'recyclerViewCameras'");
    view = finder.findRequiredView(source, R.id.view_flipper_cameras_list, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.view_flipper_cameras_list, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.button_retry, "field 'retryButton'");
    target.retryButton = (Button) finder.castView(view, R.id.button_retry, "field 'retryButton'");
    view = finder.findRequiredView(source, R.id.swipeRefreshGridView, "field 'swipeRefreshGridView'");
    target.swipeRefreshGridView = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshGridView, "field 'swipeRefreshGridView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshRecyclerView, "field 'swipeRefreshRecyclerView'");
    target.swipeRefreshRecyclerView = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshRecyclerView, "field 'swipeRefreshRecyclerView'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is nulled here. A field added to bind but left out of this method
    // would keep its view alive after the view is destroyed.
    target.gridViewCameras = null;
    target.recyclerViewCameras = null;
    target.viewFlipper = null;
    target.retryButton = null;
    target.swipeRefreshGridView = null;
    target.swipeRefreshRecyclerView = null;
  }
}
