/*
 * Returns the fixed, fully qualified name of the view-state class that the MVP library pairs with
 * NavigationDrawerPresenter.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class NavigationDrawerPresenter$$ViewStateClassNameProvider implements ViewStateClassNameProvider {

    @Override
    public String getViewStateClassName() {
        return "com.quatazo.securosmobile.mvp.views.NavigationDrawerView$$State";
    }
}
