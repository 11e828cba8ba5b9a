/*
 * Tells the MVP library which view-state class backs CameraListActivityPresenter by returning that
 * class's fully qualified name.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

// Generated
public class CameraListActivityPresenter$$ViewStateClassNameProvider implements ViewStateClassNameProvider
{
    @Override
    public String getViewStateClassName()
    {
        return "com.quatazo.securosmobile.mvp.views.CamerasListActivityView$$State";
    }
}
