/*
 * Connects the edit-credentials layout to the activity's widget fields. bind looks up eight views
 * by resource id under source, casts each one to its widget class and stores it on the target.
 * unbind clears the same eight fields. The quoted field names are used only as descriptions in the
 * finder's error messages.
 */
package com.quatazo.securosmobile.ui.activities;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class EditCredentialsActivity$$ViewBinder<T extends EditCredentialsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails instead of returning null when the id is missing under source, so
        // a layout without one of these ids stops binding at that view.
        View view = (View) finder.findRequiredView(source, R.id.button_back, "field 'buttonBack'");
        // castView checks that the found view is really an AppCompatImageButton and reports the
        // field name and id if it is not.
        target.buttonBack = (AppCompatImageButton) finder.castView(view, R.id.button_back, "field 'buttonBack'");
        // The same local is reused for each lookup, because every view is stored on the target
        // right after it is found.
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (AppCompatEditText) finder.castView(view, R.id.et_name, "field 'etName'");
        view = (View) finder.findRequiredView(source, R.id.et_login, "field 'etLogin'");
        target.etLogin = (AppCompatEditText) finder.castView(view, R.id.et_login, "field 'etLogin'");
        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (AppCompatEditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = (View) finder.findRequiredView(source, R.id.et_server, "field 'etServer'");
        target.etServer = (AppCompatEditText) finder.castView(view, R.id.et_server, "field 'etServer'");
        view = (View) finder.findRequiredView(source, R.id.et_rtsp_port, "field 'etRtspPort'");
        target.etRtspPort = (AppCompatEditText) finder.castView(view, R.id.et_rtsp_port, "field 'etRtspPort'");
        view = (View) finder.findRequiredView(source, R.id.et_port, "field 'etPort'");
        target.etPort = (AppCompatEditText) finder.castView(view, R.id.et_port, "field 'etPort'");
        view = (View) finder.findRequiredView(source, R.id.bt_saveCredentials, "field 'buttonSaveCredentials'");
        target.buttonSaveCredentials = (AppCompatButton) finder.castView(view, R.id.bt_saveCredentials, "field 'buttonSaveCredentials'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set so the activity no longer holds the views; this list has
        // to stay in step with bind.
        target.buttonBack = null;
        target.etName = null;
        target.etLogin = null;
        target.etPassword = null;
        target.etServer = null;
        target.etRtspPort = null;
        target.etPort = null;
        target.buttonSaveCredentials = null;
    }
}
