/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

/**
 * One view method as recorded by a View$$State: its strategy, its tag and how to call it again.
 */
public interface ViewCommand<View extends MvpView> {
    Class<? extends StateStrategy> getStrategyType();

    String getTag();

    void apply(View view, Object params);
}
