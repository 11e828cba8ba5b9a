/*
 * Tells the MVP library about the one presenter used by drawer screens. getPresenterFields returns
 * a single descriptor naming NavigationDrawerPresenter as LOCAL, with a null tag and id and the
 * default factory and params holder. Its setValue stores the presenter in the target's
 * mDrawerPresenter. Because NavigationDrawerActivity is abstract, the target is always a subclass
 * instance, and it must be set with setTarget before setValue runs.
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
import com.quatazo.securosmobile.mvp.presenters.NavigationDrawerPresenter;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerActivity$$PresentersBinder implements PresenterBinder<NavigationDrawerActivity> {
    /**
     * Activity that setValue writes into; null until setTarget.
     */
    private NavigationDrawerActivity mTarget;

    @Override
    public void setTarget(NavigationDrawerActivity target) {
        mTarget = target;
    }

    @Override
    public List<PresenterField<? super NavigationDrawerActivity>> getPresenterFields() {
        List<PresenterField<? super NavigationDrawerActivity>> presenters = new ArrayList<>();
        // The descriptor is an inner instance, so it reads this binder's current mTarget when
        // setValue runs.
        presenters.add(new mDrawerPresenter$$ViewStateClassNameProvider());
        return presenters;
    }

    public class mDrawerPresenter$$ViewStateClassNameProvider implements PresenterField {
        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return NavigationDrawerPresenter.class;
        }

        @Override
        public String getTag() {
            return null;
        }

        @Override
        public PresenterType getPresenterType() {
            return PresenterType.LOCAL;
        }

        @Override
        public NavigationDrawerPresenter getDefaultInstance() {
            // Creates a new presenter with the no-argument constructor each time it is called.
            return new NavigationDrawerPresenter();
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // The cast assumes the library passes an instance of the class from getPresenterClass;
            // any other type throws ClassCastException.
            NavigationDrawerActivity$$PresentersBinder.this.mTarget.mDrawerPresenter = (NavigationDrawerPresenter) presenter;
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
            return DefaultParamsHolder.class;
        }
    }
}
