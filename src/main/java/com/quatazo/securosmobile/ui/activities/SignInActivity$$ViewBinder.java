/*
 * Connects SignInActivity's ten view fields to views found by resource id, and clears them again.
 * bind looks up each id in source through the finder and then casts the view to the field's type;
 * the quoted field text is the label the finder uses in its error if a view is absent or of the
 * wrong type. unbind nulls the same ten fields so the activity stops holding the views. A field
 * added to one method needs a matching line in the other.
 */
package com.quatazo.securosmobile.ui.activities;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

/**
 * INTERNAL: code generation!
 */
public class SignInActivity$$ViewBinder<T extends com.quatazo.securosmobile.ui.activities.SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for each lookup and only carries the found view from
    // findRequiredView to castView for the next field.
    View view;
    // findRequiredView throws instead of returning null when the id is not in the source layout,
    // so every field is non-null once bind returns.
    view = (View) finder.findRequiredView(source, R.id.viewFlipper_signin, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.viewFlipper_signin, "field 'viewFlipper'");
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'editTextName'");
    target.editTextName = (AppCompatEditText) finder.castView(view, R.id.et_name, "field 'editTextName'");
    view = (View) finder.findRequiredView(source, R.id.et_server, "field 'editTextServer'");
    target.editTextServer = (AppCompatEditText) finder.castView(view, R.id.et_server, "field 'editTextServer'");
    view = (View) finder.findRequiredView(source, R.id.et_login, "field 'editTextLogin'");
    target.editTextLogin = (AppCompatEditText) finder.castView(view, R.id.et_login, "field 'editTextLogin'");
    view = (View) finder.findRequiredView(source, R.id.et_password, "field 'editTextPassword'");
    target.editTextPassword = (AppCompatEditText) finder.castView(view, R.id.et_password, "field 'editTextPassword'");
    view = (View) finder.findRequiredView(source, R.id.et_rtsp_port, "field 'editTextRtspPort'");
    target.editTextRtspPort = (AppCompatEditText) finder.castView(view, R.id.et_rtsp_port, "field 'editTextRtspPort'");
    view = (View) finder.findRequiredView(source, R.id.et_port, "field 'editTextPort'");
    target.editTextPort = (AppCompatEditText) finder.castView(view, R.id.et_port, "field 'editTextPort'");
    view = (View) finder.findRequiredView(source, R.id.bt_signin, "field 'buttonSignIn'");
    target.buttonSignIn = (Button) finder.castView(view, R.id.bt_signin, "field 'buttonSignIn'");
    view = (View) finder.findRequiredView(source, R.id.cb_save_data, "field 'checkBoxSaveData'");
    target.checkBoxSaveData = (AppCompatCheckBox) finder.castView(view, R.id.cb_save_data, "field 'checkBoxSaveData'");
    view = (View) finder.findRequiredView(source, R.id.button_back, "field 'backButton'");
    target.backButton = (AppCompatImageButton) finder.castView(view, R.id.button_back, "field 'backButton'");
  }

  /**
   * Neither the finder nor the source is used here; it only drops references, so calling it before
   * bind just sets fields that are already null to null.
   */
  @Override
  public void unbind(T target) {
    target.viewFlipper = null;
    target.editTextName = null;
    target.editTextServer = null;
    target.editTextLogin = null;
    target.editTextPassword = null;
    target.editTextRtspPort = null;
    target.editTextPort = null;
    target.buttonSignIn = null;
    target.checkBoxSaveData = null;
    target.backButton = null;
  }
}
