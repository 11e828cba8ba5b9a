/*
 * Tells the MVP library which presenter field CamerasListActivity has and how to fill it.
 * getPresenterFields returns one PresenterField describing a CameraListActivityPresenter. That
 * presenter is made through DefaultPresenterFactory or getDefaultInstance, and setValue writes it
 * into the activity given to setTarget. setTarget must therefore be called before setValue.
 */
package com.quatazo.securosmobile.ui.activities;

import com.arellomobile.mvp.DefaultParamsHolder;
import com.arellomobile.mvp.DefaultPresenterFactory;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.ParamsHolder;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.PresenterFactory;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quatazo.securosmobile.mvp.presenters.CameraListActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder for the MVP library that fills mCameraListActivityPresenter; the drawer presenter of the
 * base class is bound by NavigationDrawerActivity$$PresentersBinder.
 */
public class CamerasListActivity$$PresentersBinder implements PresenterBinder<CamerasListActivity> {
    /**
     * setValue dereferences this field, so it has to be set first.
     */
    private CamerasListActivity mTarget;

    @Override
    public void setTarget(CamerasListActivity target) {
        mTarget = target;
    }

    @Override
    public List<PresenterField<? super CamerasListActivity>> getPresenterFields() {
        // A new one-element list on every call.
        List<PresenterField<? super CamerasListActivity>> presenters = new ArrayList<>();
        presenters.add(new mCameraListActivityPresenter$$ViewStateClassNameProvider());
        return presenters;
    }

    public class mCameraListActivityPresenter$$ViewStateClassNameProvider implements PresenterField {
        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return CameraListActivityPresenter.class;
        }

        @Override
        public String getTag() {
            return null;
        }

        @Override
        public PresenterType getPresenterType() {
            // LOCAL scopes the presenter to this activity's delegate rather than sharing it across
            // screens.
            return PresenterType.LOCAL;
        }

        @Override
        public CameraListActivityPresenter getDefaultInstance() {
            // A fresh presenter made without arguments.
            return new CameraListActivityPresenter();
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // The cast fails at run time if a presenter of another type is passed.
            mTarget.mCameraListActivityPresenter = (CameraListActivityPresenter) presenter;
        }

        @Override
        public Class<? extends PresenterFactory<?, ?>> getFactory() {
            return DefaultPresenterFactory.class;
        }

        @Override
        public String getPresenterId() {
            return null;
        }

        @Override
        public Class<? extends ParamsHolder<?>> getParamsHolderClass() {
            // DefaultParamsHolder supplies the parameters used by the default factory.
            return DefaultParamsHolder.class;
        }
    }
}
