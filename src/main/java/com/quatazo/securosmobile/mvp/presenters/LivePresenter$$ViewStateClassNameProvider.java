/*
 * Tells the MVP library which generated view-state class to create for LivePresenter, returning
 * that class's fully qualified name.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class LivePresenter$$ViewStateClassNameProvider implements ViewStateClassNameProvider {
    public LivePresenter$$ViewStateClassNameProvider() {
    }

    public String getViewStateClassName() {
        return "com.quatazo.securosmobile.mvp.views.LiveView$$State";
    }
}
