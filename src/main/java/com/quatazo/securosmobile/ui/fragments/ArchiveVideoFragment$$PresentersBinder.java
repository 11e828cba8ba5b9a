/*
 * Tells the arellomobile MVP library how to fill ArchiveVideoFragment's presenter field. The
 * library hands the fragment to setTarget, and getPresenterFields returns one field descriptor
 * whose setValue writes into that fragment, so setTarget has to come before any presenter is
 * assigned. The descriptor reports a local presenter with no tag and no id, built with a
 * no-argument constructor through the default factory and params holder.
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
import com.quatazo.securosmobile.mvp.presenters.ArchiveVideoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
* This class is generated. Please, don't modify it
*/
public class ArchiveVideoFragment$$PresentersBinder implements PresenterBinder<ArchiveVideoFragment> {
    /**
     * Fragment that setValue writes into; it stays null until setTarget, so setValue before that
     * would throw a NullPointerException.
     */
    private ArchiveVideoFragment mTarget;

    @Override
    public void setTarget(ArchiveVideoFragment target) {
        mTarget = target;
    }

    public class mArchiveVideoPresenter$$ViewStateClassNameProvider implements PresenterField {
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
            // The cast is checked at run time, so a presenter of any other class throws
            // ClassCastException here.
            mTarget.mArchiveVideoPresenter = (ArchiveVideoPresenter) presenter;
        }

        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return ArchiveVideoPresenter.class;
        }

        @Override
        public ArchiveVideoPresenter getDefaultInstance() {
            // Each call builds a new presenter with no constructor arguments.
            ArchiveVideoPresenter presenter = new ArchiveVideoPresenter();
            return presenter;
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
    public List<PresenterField<? super ArchiveVideoFragment>> getPresenterFields() {
        // A new list on each call, holding the single descriptor for mArchiveVideoPresenter.
        List<PresenterField<? super ArchiveVideoFragment>> list = new ArrayList<PresenterField<? super ArchiveVideoFragment>>();
        list.add(new mArchiveVideoPresenter$$ViewStateClassNameProvider());
        return list;
    }
}
