/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

/**
 * Implemented by &lt;Class&gt;$$PresentersBinder: lists the @InjectPresenter fields declared by one
 * class and writes presenters into them on the target.
 */
public interface PresenterBinder<PresentersContainer> {
    void setTarget(PresentersContainer target);

    List<PresenterField<? super PresentersContainer>> getPresenterFields();
}
