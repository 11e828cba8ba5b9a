/*
 * Tells the MVP library which presenter the edit-credentials screen needs and how to hand it back.
 * getPresenterFields returns a single descriptor naming EditCredentialsPresenter as a LOCAL
 * presenter, with a null tag and id, the default factory and the default params holder. The
 * descriptor's setValue writes the presenter into the target activity, so setTarget has to be
 * called before the library uses the descriptor.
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
import com.quatazo.securosmobile.mvp.presenters.EditCredentialsPresenter;

import java.util.ArrayList;
import java.util.List;

public class EditCredentialsActivity$$PresentersBinder implements PresenterBinder<EditCredentialsActivity> {
    /**
     * Activity that setValue writes into; it stays null until setTarget is called.
     */
    private EditCredentialsActivity mTarget;

    @Override
    public void setTarget(EditCredentialsActivity target) {
        mTarget = target;
    }

    @Override
    public List<PresenterField<? super EditCredentialsActivity>> getPresenterFields() {
        // A new list is built on each call, holding one entry per injected presenter field; this
        // screen has one.
        List<PresenterField<? super EditCredentialsActivity>> presenters = new ArrayList<>();
        presenters.add(new editCredentialsPresenter$$ViewStateClassNameProvider());
        return presenters;
    }

    public class editCredentialsPresenter$$ViewStateClassNameProvider implements PresenterField {
        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return EditCredentialsPresenter.class;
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
        public EditCredentialsPresenter getDefaultInstance() {
            return new EditCredentialsPresenter();
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // The cast assumes the library passes an instance of the class from getPresenterClass;
            // any other type throws ClassCastException. This reaches the activity through the
            // outer binder's mTarget.
            EditCredentialsActivity$$PresentersBinder.this.mTarget.editCredentialsPresenter = (EditCredentialsPresenter) presenter;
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
