/*
 * Declares two navigation actions for a drawer view, each delivered once and not replayed, because
 * of the interface-wide SkipStrategy.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(SkipStrategy.class)
public interface NavigationDrawerView extends MvpView {
    void goToLoginList();
    void goToSignIn();
}
