/*
 * Tells the presenter framework how to supply AccountsListActivity with its presenter.
 * getPresenterFields returns one field descriptor. The framework uses the descriptor's type, class
 * and factory to obtain an AccountsListPresenter, then hands it to setValue, which writes it into
 * the activity given earlier through setTarget. setTarget must therefore be called before the
 * descriptor's setValue.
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
import com.quatazo.securosmobile.mvp.presenters.AccountsListPresenter;

import java.util.ArrayList;
import java.util.List;

public class AccountsListActivity$$PresentersBinder implements PresenterBinder<AccountsListActivity> {
    /**
     * Activity whose field receives the presenter; written by setTarget and read by the inner
     * descriptor.
     */
    private AccountsListActivity mTarget;

    @Override
    public void setTarget(AccountsListActivity target) {
        mTarget = target;
    }

    @Override
    public List<PresenterField<? super AccountsListActivity>> getPresenterFields() {
        // Builds a new list on each call, holding the activity's single presenter field.
        List<PresenterField<? super AccountsListActivity>> presenters = new ArrayList<>();
        presenters.add(new mAccountsListPresenter$$ViewStateClassNameProvider());

        return presenters;
    }

    public class mAccountsListPresenter$$ViewStateClassNameProvider implements PresenterField {
        @Override
        public String getTag() {
            return null;
        }

        @Override
        public PresenterType getPresenterType() {
            // Local scope, with no tag and no presenter id of its own, since both of those getters
            // return null.
            return PresenterType.LOCAL;
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            // The cast holds because getPresenterClass and getDefaultInstance both name
            // AccountsListPresenter; if setTarget has not run, mTarget is null and this line
            // throws NullPointerException.
            mTarget.mAccountsListPresenter = (AccountsListPresenter) presenter;
        }

        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return AccountsListPresenter.class;
        }

        @Override
        public AccountsListPresenter getDefaultInstance() {
            // Fallback instance from the no-argument constructor; each call creates a new
            // presenter.
            return new AccountsListPresenter();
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
