/*
 * Tells the MVP library how to fill CamerasListFragment's presenter field. getPresenterFields
 * hands back a single field descriptor, and the library uses it to learn the presenter's class,
 * type, factory and params holder. It builds a default presenter through getDefaultInstance, then
 * passes that presenter to setValue, which casts it and stores it on the target. setTarget must
 * run before setValue, because setValue reads mTarget and would throw on null.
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
import com.quatazo.securosmobile.mvp.presenters.CameraListFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class CamerasListFragment$$PresentersBinder implements PresenterBinder<CamerasListFragment> {

	private CamerasListFragment mTarget;

	@Override
	public void setTarget(CamerasListFragment target) {
		mTarget = target;
	}

	@Override
	public List<PresenterField<? super CamerasListFragment>> getPresenterFields() {
		// There is one annotated presenter field, so the list is sized for one entry.
		List<PresenterField<? super CamerasListFragment>> presenters = new ArrayList<>(1);
		presenters.add(new mCamerasPresenter$$ViewStateClassNameProvider());
		return presenters;
	}

	public class mCamerasPresenter$$ViewStateClassNameProvider implements PresenterField {
		@Override
		public String getTag() {
			// getTag and getPresenterId both return null, so no explicit tag or id is supplied for
			// this LOCAL presenter.
			return null;
		}

		@Override
		public PresenterType getPresenterType() {
			return PresenterType.LOCAL;
		}

		@Override
		public void setValue(MvpPresenter presenter) {
			// The cast holds because getPresenterClass and getDefaultInstance both name
			// CameraListFragmentPresenter.
			mTarget.mCamerasPresenter = (CameraListFragmentPresenter) presenter;
		}

		@Override
		public Class<? extends MvpPresenter> getPresenterClass() {
			return CameraListFragmentPresenter.class;
		}

		@Override
		public CameraListFragmentPresenter getDefaultInstance() {
			return new CameraListFragmentPresenter();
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
