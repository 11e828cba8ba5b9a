/*
 * Describes to the Moxy MVP library how VideoActivity's one presenter field is filled. setTarget
 * stores the activity, and getPresenterFields returns a single field descriptor. That descriptor
 * names LivePresenter, gives its class, default factory and params holder, and writes the chosen
 * instance into the activity.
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
import com.quatazo.securosmobile.mvp.presenters.LivePresenter;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity$$PresentersBinder implements PresenterBinder<VideoActivity> {
    /**
     * Activity that setValue writes into; setTarget must be called before any descriptor's
     * setValue, or mTarget is still null.
     */
    private VideoActivity mTarget;

    @Override
    public void setTarget(VideoActivity target) {
        mTarget = target;
    }

    /**
     * Inner, non-static class, so setValue can reach the enclosing binder's mTarget.
     */
    public class mLivePresenter$$ViewStateClassNameProvider implements PresenterField {
        @Override
        public String getTag() {
            // No tag is supplied; getPresenterId below also returns null.
            return null;
        }

        @Override
        public PresenterType getPresenterType() {
            // LOCAL scope ties the presenter to this one view rather than sharing it globally.
            return PresenterType.LOCAL;
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // The cast holds because getPresenterClass and getDefaultInstance both name
            // LivePresenter.
            mTarget.mLivePresenter = (LivePresenter) presenter;
        }

        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return LivePresenter.class;
        }

        @Override
        public LivePresenter getDefaultInstance() {
            // A fresh presenter with no arguments each time this is called.
            return new LivePresenter();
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

    @Override
    public List<PresenterField<? super VideoActivity>> getPresenterFields() {
        List<PresenterField<? super VideoActivity>> presenters = new ArrayList<PresenterField<? super VideoActivity>>();
        // Only the mLivePresenter field is listed, so the activity gets exactly one injected
        // presenter.
        presenters.add(new mLivePresenter$$ViewStateClassNameProvider());

        return presenters;
    }
}
