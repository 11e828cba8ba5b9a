/*
 * Shows the about screen inside the toolbar base screen. AboutActivity$$ViewBinder fills
 * textViewAppName and textViewAppVersion, and onCreate reads them only after super.onCreate has
 * run. The version text comes from the package manager, and the toolbar's back icon behaves like
 * the system back key.
 */
package com.quatazo.securosmobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.ui.views.NavigationIcons;

/**
 * Shows the application name and the version name from the manifest.
 */
public class AboutActivity extends ToolbarActivity {

    @Bind(R.id.tv_app_name)
    TextView textViewAppName;

    @Bind(R.id.tv_app_version)
    TextView textViewAppVersion;

    /**
     * Opens the about screen with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_title);
        textViewAppName.setText(R.string.app_name);
        // The version name is the format argument of about_version. An empty name still formats,
        // so the screen never fails here.
        textViewAppVersion.setText(getString(R.string.about_version, getVersionName()));
    }

    /**
     * Empty if the package manager does not know this package.
     */
    private String getVersionName() {
        try {
            // Flag 0 asks for no extra package data. versionName can be null when the manifest
            // declares none, and it then becomes an empty string.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected Integer getNavigationIcon() {
        return NavigationIcons.back;
    }

    @Override
    protected void onNavigationIconClick() {
        // The toolbar icon does the same as the system back key.
        onBackPressed();
    }
}
