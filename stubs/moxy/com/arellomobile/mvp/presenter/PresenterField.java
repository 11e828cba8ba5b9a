/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.ParamsHolder;
import com.arellomobile.mvp.PresenterFactory;

/**
 * One @InjectPresenter field as described by a $$PresentersBinder.
 */
public interface PresenterField<PresentersContainer> {
    Class<? extends MvpPresenter> getPresenterClass();

    /**
     * Null means the field itself is the key.
     */
    String getTag();

    PresenterType getPresenterType();

    MvpPresenter<?> getDefaultInstance();

    void setValue(MvpPresenter presenter);

    Class<? extends PresenterFactory<?, ?>> getFactory();

    String getPresenterId();

    Class<? extends ParamsHolder<?>> getParamsHolderClass();
}
