/*
 * Names the view-state class generated for EditCredentialsView, so the library can build state for
 * this presenter.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class EditCredentialsPresenter$$ViewStateClassNameProvider implements ViewStateClassNameProvider {
    @Override
    public String getViewStateClassName() {
        return "com.quatazo.securosmobile.mvp.views.EditCredentialsView$$State";
    }
}
