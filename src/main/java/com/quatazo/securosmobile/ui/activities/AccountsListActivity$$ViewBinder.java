/*
 * Connects the activity's four widget fields to views in its layout by id, and clears them again.
 * bind looks up each id in source through the finder, which rejects a missing view, then casts the
 * view to the field's type. If either step fails, the quoted field name is used in the error.
 * unbind nulls all four fields, so the activity stops holding the views.
 */
package com.quatazo.securosmobile.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class AccountsListActivity$$ViewBinder<T extends AccountsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for each lookup; each find-and-cast pair must use the same id.
        View view;
        view = (View) finder.findRequiredView(source, R.id.viewFlipper_accounts_list, "field 'viewFlipper'");
        target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.viewFlipper_accounts_list, "field 'viewFlipper'");
        view = (View) finder.findRequiredView(source, R.id.lv_credentials, "field 'credentialsRecyclerView'");
        target.credentialsRecyclerView = (RecyclerView) finder.castView(view, R.id.lv_credentials, "field 'credentialsRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.bt_add, "field 'buttonAdd'");
        target.buttonAdd = (Button) finder.castView(view, R.id.bt_add, "field 'buttonAdd'");
        view = (View) finder.findRequiredView(source, R.id.tv_demo, "field 'textViewDemo'");
        target.textViewDemo = (TextView) finder.castView(view, R.id.tv_demo, "field 'textViewDemo'");
    }

    @Override
    public void unbind(T target) {
        // Must clear every field that bind sets; a field bound above but not cleared here stays
        // referenced after unbinding.
        target.viewFlipper = null;
        target.credentialsRecyclerView = null;
        target.buttonAdd = null;
        target.textViewDemo = null;
    }
}
