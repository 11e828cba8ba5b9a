/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

/**
 * The factory every binder names; the delegate uses the fields' getDefaultInstance() instead.
 */
public class DefaultPresenterFactory implements PresenterFactory<MvpPresenter<?>, Void> {
}
