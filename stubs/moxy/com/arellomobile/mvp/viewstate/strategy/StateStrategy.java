/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp.viewstate.strategy;

import android.util.Pair;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * Decides how a view command changes the recorded commands, before and after it is delivered.
 */
public interface StateStrategy {
    <View extends MvpView> void beforeApply(List<Pair<ViewCommand<View>, Object>> currentState,
                                            Pair<ViewCommand<View>, Object> incomingCommand);

    <View extends MvpView> void afterApply(List<Pair<ViewCommand<View>, Object>> currentState,
                                           Pair<ViewCommand<View>, Object> incomingCommand);
}
