/*
 * Tells the MVP library how to fill SignInActivity's presenter field. getPresenterFields returns a
 * single descriptor that names SignInPresenter as the class, with the default factory and params
 * holder, a local type, and no tag or id. setTarget must be called first, because the descriptor's
 * setValue writes into whichever activity mTarget holds at that moment.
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
import com.quatazo.securosmobile.mvp.presenters.SignInPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * INTERNAL: code generation!
 */
public class SignInActivity$$PresentersBinder implements PresenterBinder<SignInActivity> {
  /**
   * Activity whose mSignInPresenter field setValue fills. It stays null until setTarget runs, so a
   * setValue call before then throws NullPointerException.
   */
  private SignInActivity mTarget;

  /**
   * Set target instance of activity/fragment where presenter is injected to
   */
  public void setTarget(SignInActivity target) {
    mTarget = target;
  }

  @Override
  public List<PresenterField<? super SignInActivity>> getPresenterFields() {
    List<PresenterField<? super SignInActivity>> presenters = new ArrayList<>();
    presenters.add(new mSignInPresenter$$ViewStateClassNameProvider());
    return presenters;
  }

  /**
   * This is an inner, non-static class so that setValue can reach the enclosing binder's mTarget.
   * Each call to getPresenterFields creates a new instance of it.
   */
  public class mSignInPresenter$$ViewStateClassNameProvider implements PresenterField {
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
      // The cast fails with ClassCastException if the presenter handed in is not a
      // SignInPresenter.
      mTarget.mSignInPresenter = (SignInPresenter) presenter;
    }

    @Override
    public Class<? extends MvpPresenter> getPresenterClass() {
      return SignInPresenter.class;
    }

    @Override
    public SignInPresenter getDefaultInstance() {
      return new SignInPresenter();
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
