/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp.viewstate.strategy;

import android.util.Pair;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Keeps only the newest command of each tag: earlier ones with the same tag are removed and the
 * new one is appended.
 */
public class AddToEndSingleStrategy implements StateStrategy {
    @Override
    public <View extends MvpView> void beforeApply(List<Pair<ViewCommand<View>, Object>> currentState,
                                                   Pair<ViewCommand<View>, Object> incomingCommand) {
        String tag = incomingCommand.first.getTag();
        Iterator<Pair<ViewCommand<View>, Object>> iterator = currentState.iterator();
        while (iterator.hasNext()) {
            if (Objects.equals(iterator.next().first.getTag(), tag)) {
                iterator.remove();
            }
        }
        currentState.add(incomingCommand);
    }

    @Override
    public <View extends MvpView> void afterApply(List<Pair<ViewCommand<View>, Object>> currentState,
                                                  Pair<ViewCommand<View>, Object> incomingCommand) {
    }
}
