/*
 * Tells the Moxy MVP library how to fill the fragment's @InjectPresenter field. setTarget stores
 * the fragment, and getPresenterFields returns one PresenterField describing LiveVideoPresenter.
 * The library then calls setValue on that field to hand over the presenter instance. setTarget
 * must run before setValue, because setValue writes through mTarget.
 */
package com.quatazo.securosmobile.ui.fragments;

import com.arellomobile.mvp.DefaultParamsHolder;
import com.arellomobile.mvp.DefaultPresenterFactory;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.ParamsHolder;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.PresenterFactory;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.quatazo.securosmobile.mvp.presenters.LiveVideoPresenter;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoFragment$$PresentersBinder implements PresenterBinder<LiveVideoFragment> {

    private LiveVideoFragment mTarget;

    @Override
    public void setTarget(LiveVideoFragment target) {
        mTarget = target;
    }

    /**
     * Describes the single presenter: local type, no custom tag or id, and the default factory and
     * params holder; getDefaultInstance builds a LiveVideoPresenter with no arguments.
     */
    public class mLiveVideoPresenter$$ViewStateClassNameProvider implements PresenterField {
        @Override
        public String getTag() {
            return null;
        }

        @Override
        public PresenterType getPresenterType() {
            return PresenterType.LOCAL;
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // The cast holds as long as the instance supplied is of the class getPresenterClass
            // returns.
            mTarget.mLiveVideoPresenter = (LiveVideoPresenter) presenter;
        }

        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return LiveVideoPresenter.class;
        }

        @Override
        public LiveVideoPresenter getDefaultInstance() {
            return new LiveVideoPresenter();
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
    public List<PresenterField<? super LiveVideoFragment>> getPresenterFields() {
        List<PresenterField<? super LiveVideoFragment>> presenters = new ArrayList<>();
        // A new list is built on each call, and its one entry writes into whichever fragment
        // setTarget last stored.
        presenters.add(new mLiveVideoPresenter$$ViewStateClassNameProvider());
        return presenters;
    }
}
