/*
 * Base class for screens with a toolbar. After the parent onCreate, it looks up R.id.toolbar,
 * installs it as the action bar, and hands the navigation icon and its clicks to the two abstract
 * methods.
 */
package com.quatazo.securosmobile.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.MvpAppCompatActivity;

public abstract class ToolbarActivity extends MvpAppCompatActivity {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(getNavigationIcon());
            toolbar.setNavigationOnClickListener(v -> onNavigationIconClick());
        } else {
            // A layout without R.id.toolbar fails during creation instead of later.
            throw new NullPointerException("You should add toolbar in your XML file");
        }
    }

    /**
     * The value is unboxed for setNavigationIcon(int), so returning null throws.
     */
    protected abstract Integer getNavigationIcon();

    protected abstract void onNavigationIconClick();
}
