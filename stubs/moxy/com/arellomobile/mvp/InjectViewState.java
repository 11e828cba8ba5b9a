/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a presenter whose view state is the generated View$$State class, named by its
 * $$ViewStateClassNameProvider.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface InjectViewState {
}
