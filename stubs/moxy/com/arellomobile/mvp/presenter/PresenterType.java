/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp.presenter;

/**
 * LOCAL: one presenter per owner (kept across its recreation); GLOBAL: one presenter per tag,
 * shared by every owner that asks for it.
 */
public enum PresenterType {
    LOCAL,
    GLOBAL
}
