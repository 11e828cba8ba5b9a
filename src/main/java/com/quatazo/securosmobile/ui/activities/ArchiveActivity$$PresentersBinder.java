/*
 * Connects ArchiveActivity to its ArchivePresenter for the Moxy MVP library. The binder reports a
 * single presenter field, and the library asks that field for the presenter class, factory, params
 * holder and type, creates a default instance from it, and writes the presenter into the activity.
 * setTarget must be called before setValue, because setValue writes through the stored target.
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
import com.quatazo.securosmobile.mvp.presenters.ArchivePresenter;

import java.util.ArrayList;
import java.util.List;

public class ArchiveActivity$$PresentersBinder implements PresenterBinder<ArchiveActivity> {
    /**
     * Activity that setValue writes into. It stays null until setTarget runs, so an earlier
     * setValue would throw a NullPointerException.
     */
    private ArchiveActivity mTarget;

    @Override
    public List<PresenterField<? super ArchiveActivity>> getPresenterFields() {
        // Builds a new list on each call. It holds exactly one descriptor because the activity
        // declares one injected presenter.
        List<PresenterField<? super ArchiveActivity>> presenterFields = new ArrayList<>();
        presenterFields.add(new mArchivePresenter$$ViewStateClassNameProvider());
        return presenterFields;
    }

    @Override
    public void setTarget(ArchiveActivity target) {
        mTarget = target;
    }

    /**
     * Describes the activity's mArchivePresenter field. As an inner class it reaches the enclosing
     * binder's mTarget.
     */
    public class mArchivePresenter$$ViewStateClassNameProvider implements PresenterField {

        @Override
        public String getTag() {
            return null;
        }

        @Override
        public PresenterType getPresenterType() {
            return PresenterType.LOCAL;
        }

        @Override
        public void setValue(MvpPresenter value) {
            // The cast throws ClassCastException if the value handed over is not an
            // ArchivePresenter, the class that getPresenterClass reports.
            ArchiveActivity$$PresentersBinder.this.mTarget.mArchivePresenter = (ArchivePresenter) value;
        }

        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return ArchivePresenter.class;
        }

        @Override
        public ArchivePresenter getDefaultInstance() {
            // Returns a fresh presenter built with no arguments on every call.
            return  new ArchivePresenter();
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
