/*
 * Supplies the fully qualified name of the archive view-state class as a fixed string, for the MVP
 * library to look up.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class ArchivePresenter$$ViewStateClassNameProvider implements ViewStateClassNameProvider {
    @Override
    public String getViewStateClassName() {
        return "com.quatazo.securosmobile.mvp.views.ArchiveView$$State";
    }
}
