/*
 * Tells the com.arellomobile.mvp library how to create and inject the alarmsListPresenter field of
 * an AlarmListFragment. getPresenterFields returns a single PresenterField describing that
 * presenter: LOCAL type, no tag or presenter id, DefaultPresenterFactory and DefaultParamsHolder,
 * and a default instance from the no-argument constructor. setTarget must be called before
 * setValue, which writes the presenter into mTarget.alarmsListPresenter.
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
import com.quatazo.securosmobile.mvp.presenters.AlarmsListPresenter;

import java.util.ArrayList;
import java.util.List;

public class AlarmListFragment$$PresentersBinder implements PresenterBinder<AlarmListFragment> {
  /**
   * An inner class, so it reads the binder's mTarget when setValue runs, not when the field object
   * is created.
   */
  public class alarmsListPresenter$$ViewStateClassNameProvider implements PresenterField
   {
    @Override
    public PresenterType getPresenterType() {
      return PresenterType.LOCAL;
    }

    @Override
    public String getTag() {
      return null;
    }

    @Override
    public Class<? extends MvpPresenter> getPresenterClass() {
      return AlarmsListPresenter.class;
    }

    @Override
    public AlarmsListPresenter getDefaultInstance() {
      // Each call creates a fresh presenter with no arguments.
      return new AlarmsListPresenter();
    }

    @Override
    public void setValue(MvpPresenter presenter) {
      // Expects an AlarmsListPresenter, matching getPresenterClass; any other presenter type would
      // throw ClassCastException.
      mTarget.alarmsListPresenter = (AlarmsListPresenter) presenter;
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

  private AlarmListFragment mTarget;

  @Override
  public void setTarget(AlarmListFragment target) {
    mTarget = target;
  }

  @Override
  public List<PresenterField<? super AlarmListFragment>> getPresenterFields() {
    List<PresenterField<? super AlarmListFragment>> presenters = new ArrayList<>();

    // A new field object is made on every call, and the list holds exactly this one entry.
    presenters.add(new alarmsListPresenter$$ViewStateClassNameProvider());

    return presenters;
  }
}
