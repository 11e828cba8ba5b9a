/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp.viewstate;

import android.util.Pair;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The recorded commands of one view state; each command's strategy decides what is kept.
 */
public class ViewCommands<View extends MvpView> {
    private static final Map<Class<? extends StateStrategy>, StateStrategy> sStrategies = new HashMap<>();

    private final List<Pair<ViewCommand<View>, Object>> mState = new ArrayList<>();
    private final Map<View, Set<Pair<ViewCommand<View>, Object>>> mSeen = new WeakHashMap<>();

    public void beforeApply(ViewCommand<View> viewCommand, Object params) {
        getStrategy(viewCommand).beforeApply(mState, new Pair<>(viewCommand, params));
    }

    public void afterApply(ViewCommand<View> viewCommand, Object params) {
        getStrategy(viewCommand).afterApply(mState, new Pair<>(viewCommand, params));
    }

    public boolean isEmpty() {
        return mState.isEmpty();
    }

    /**
     * Notes that the view, leaving, has had every command recorded now.
     */
    void markSeen(View view) {
        Set<Pair<ViewCommand<View>, Object>> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        seen.addAll(mState);
        mSeen.put(view, seen);
    }

    /**
     * Applies the recorded commands that the view has not had yet to it in order (over a copy, as
     * strategies may change the list in afterApply).
     */
    public void reapply(View view) {
        Set<Pair<ViewCommand<View>, Object>> seen = mSeen.remove(view);
        for (Pair<ViewCommand<View>, Object> command : new ArrayList<>(mState)) {
            if (seen != null && seen.contains(command)) {
                continue;
            }
            command.first.apply(view, command.second);
            afterApply(command.first, command.second);
        }
    }

    private static StateStrategy getStrategy(ViewCommand<?> viewCommand) {
        Class<? extends StateStrategy> type = viewCommand.getStrategyType();
        synchronized (sStrategies) {
            StateStrategy strategy = sStrategies.get(type);
            if (strategy == null) {
                try {
                    strategy = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Unable to create state strategy " + type, e);
                }
                sStrategies.put(type, strategy);
            }
            return strategy;
        }
    }
}
