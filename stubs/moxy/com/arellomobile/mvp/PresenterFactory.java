/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

/**
 * Named by the binders' getFactory(); presenters are always made with getDefaultInstance(), so
 * it has no members here.
 */
public interface PresenterFactory<Presenter extends MvpPresenter<?>, Params> {
}
