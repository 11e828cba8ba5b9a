/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

/**
 * Names the view state class of a presenter; implemented by &lt;Presenter&gt;$$ViewStateClassNameProvider.
 */
public interface ViewStateClassNameProvider {
    String getViewStateClassName();
}
