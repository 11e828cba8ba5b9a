/*
 * Fills the two TextView fields of AboutActivity by resource id when ButterKnife.bind runs, and
 * clears them again on unbind.
 */
package com.quatazo.securosmobile.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the layout lacks the id.
        // castView fails the same way if the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.tv_app_name, "field 'textViewAppName'");
        target.textViewAppName = (TextView) finder.castView(view, R.id.tv_app_name, "field 'textViewAppName'");
        view = (View) finder.findRequiredView(source, R.id.tv_app_version, "field 'textViewAppVersion'");
        target.textViewAppVersion = (TextView) finder.castView(view, R.id.tv_app_version, "field 'textViewAppVersion'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references so the views can be freed after unbind.
        target.textViewAppName = null;
        target.textViewAppVersion = null;
    }
}
