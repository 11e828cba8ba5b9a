/*
 * Fills the tabLayout and viewPager fields of CamerasListActivity by resource id when
 * ButterKnife.bind runs, and nulls them on unbind.
 */
package com.quatazo.securosmobile.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class CamerasListActivity$$ViewBinder<T extends CamerasListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Fails with an error naming the field if the layout lacks the id, and castView fails the
        // same way for a wrong view type.
        view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // Releases both views so they can be freed after unbind.
        target.tabLayout = null;
        target.viewPager = null;
    }
}
