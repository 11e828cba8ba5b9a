/*
 * Fills each view field of a CameraHolder from the grid item layout, and clears the fields again
 * in unbind. bind looks up every view by its layout id through the ButterKnife finder, which
 * treats each view as required and names the target field in its failure message. It then casts
 * the view to the field's type. unbind sets all nine fields back to null, so the holder stops
 * referring to the item's views.
 */
package com.quatazo.securosmobile.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class CameraScreenshotGridAdapter$CameraHolder$$ViewBinder<T extends CameraScreenshotGridAdapter.CameraHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls repeats the id and a field description. The description only feeds error
    // messages, so it should match the field it fills.
    view = finder.findRequiredView(source, R.id.grid_item_root_layout, "field 'rootLayout'");
    target.rootLayout = (RelativeLayout) finder.castView(view, R.id.grid_item_root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.camera_screenshot, "field 'cameraScreenshot'");
    target.cameraScreenshot = (ImageView) finder.castView(view, R.id.camera_screenshot, "field 'cameraScreenshot'");
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.viewFlipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.tv_id_name, "field 'idAndNameTextView'");
    target.idAndNameTextView = (TextView) finder.castView(view, R.id.tv_id_name, "field 'idAndNameTextView'");
    view = finder.findRequiredView(source, R.id.iv_move_detection, "field 'moveDetectionIndicator'");
    target.moveDetectionIndicator = (ImageView) finder.castView(view, R.id.iv_move_detection, "field 'moveDetectionIndicator'");
    view = finder.findRequiredView(source, R.id.iv_recording, "field 'recordingIndicator'");
    target.recordingIndicator = (ImageView) finder.castView(view, R.id.iv_recording, "field 'recordingIndicator'");
    view = finder.findRequiredView(source, R.id.iv_managerable_camera, "field 'managerableCamera'");
    target.managerableCamera = (ImageView) finder.castView(view, R.id.iv_managerable_camera, "field 'managerableCamera'");
    view = finder.findRequiredView(source, R.id.iv_camera_checked, "field 'cameraChecked'");
    target.cameraChecked = (ImageView) finder.castView(view, R.id.iv_camera_checked, "field 'cameraChecked'");
    // checked_background is stored as a plain View, so it needs no cast, and the layout may use
    // any view type for it.
    view = finder.findRequiredView(source, R.id.checked_background, "field 'checkedBackground'");
    target.checkedBackground = view;
  }

  /**
   * Clears exactly the fields bind assigns, so a field added to one method has to be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.cameraScreenshot = null;
    target.viewFlipper = null;
    target.idAndNameTextView = null;
    target.moveDetectionIndicator = null;
    target.recordingIndicator = null;
    target.managerableCamera = null;
    target.cameraChecked = null;
    target.checkedBackground = null;
  }
}
