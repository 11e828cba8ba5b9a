/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

/**
 * Named by the binders' getParamsHolderClass(); no presenter takes parameters, so it has no
 * members here.
 */
public interface ParamsHolder<Params> {
}
