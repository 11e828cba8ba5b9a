/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

/**
 * The params holder every binder names.
 */
public class DefaultParamsHolder implements ParamsHolder<Void> {
}
