/*
 * Presenter for the navigation drawer whose one action tells the view to go back to the saved
 * login list.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.mvp.views.NavigationDrawerView;

@InjectViewState
public class NavigationDrawerPresenter extends MvpPresenter<NavigationDrawerView> {

    public void goToStartScreen() {
        getViewState().goToLoginList();
    }
}
