/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

/**
 * Marker for views driven by an {@link MvpPresenter}.
 */
public interface MvpView {
}
