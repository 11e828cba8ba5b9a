/*
 * Base for screens that have a side navigation drawer. onCreate finds the drawer and navigation
 * view, shows the name and user of the last successful credentials in the header, and sends menu
 * picks to the alarms, cameras or about screens. The toolbar icon opens the drawer, and the footer
 * asks the presenter to go to the start screen. goToLoginList and goToSignIn are reached through
 * the view interface; each one starts its screen and finishes this one.
 */
package com.quatazo.securosmobile.ui.activities;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.presenters.NavigationDrawerPresenter;
import com.quatazo.securosmobile.mvp.views.NavigationDrawerView;
import com.quatazo.securosmobile.ui.views.NavigationIcons;

public abstract class NavigationDrawerActivity extends ToolbarActivity implements NavigationDrawerView {

    /**
     * Set in initNavigationDrawer; openDrawer and the item listener use it, so calling openDrawer
     * before onCreate throws NullPointerException.
     */
    private DrawerLayout drawerLayout;

    @InjectPresenter
    NavigationDrawerPresenter mDrawerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationDrawer();
    }

    @Override
    protected Integer getNavigationIcon() {
        return NavigationIcons.menu;
    }

    @Override
    protected void onNavigationIconClick() {
        openDrawer();
    }

    /**
     * A subclass layout must contain drawer_layout and navigation_view, or this throws before any
     * listener is set. The footer and the two header text views are also looked up, with the
     * header taken at index 0, and none of them is checked for null.
     */
    protected void initNavigationDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        if (drawerLayout == null || navigationView == null) {
            throw new NullPointerException("Your layout should contain drawerLayout and navigationView");
        }
        View navigationFooter = navigationView.findViewById(R.id.navigation_footer);
        TextView credentialsName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_credentials_name);
        TextView credentialsLogin = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_credentials_login);
        // getLastSuccessCredentials is called once for each text view, and a null result would
        // throw here.
        credentialsName.setText(Prefs.getLastSuccessCredentials().getName());
        credentialsLogin.setText(Prefs.getLastSuccessCredentials().getUser());
        navigationFooter.setOnClickListener(v -> mDrawerPresenter.goToStartScreen());
        // Ids not handled here reach default and start nothing. Every pick, handled or not, closes
        // the drawer and returns true, so the item is shown as selected.
        navigationView.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_alarms:
                    AlarmsListActivity.start(this);
                    break;
                case R.id.action_cameras:
                    CamerasListActivity.start(this);
                    break;
                case R.id.action_about:
                    AboutActivity.start(this);
                    break;
                default:
                    break;
            }
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        });
    }

    @Override
    public void goToLoginList() {
        AccountsListActivity.start(this);
        // finish after start removes this screen from the back stack, so Back does not return to
        // it.
        finish();
    }

    @Override
    public void goToSignIn() {
        SignInActivity.start(this);
        finish();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }
}
