/*
 * Returns the fixed, fully qualified name of the view-state class that the MVP library pairs with
 * LiveVideoPresenter.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class LiveVideoPresenter$$ViewStateClassNameProvider implements ViewStateClassNameProvider {

    @Override
    public String getViewStateClassName() {
        return "com.quatazo.securosmobile.mvp.views.LiveVideoView$$State";
    }
}
