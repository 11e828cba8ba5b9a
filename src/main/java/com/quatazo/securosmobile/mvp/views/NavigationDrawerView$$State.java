/*
 * Records and forwards navigation commands for every attached NavigationDrawerView, so a presenter
 * can call one object however many views are attached. Each call passes through mViewCommands
 * before and after it is sent to the views. restoreState replays whatever the command list holds
 * onto a newly attached view. Both commands use SkipStrategy, so neither is kept for replay.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

public class NavigationDrawerView$$State extends MvpViewState<NavigationDrawerView> implements NavigationDrawerView {

    /**
     * Command history shared by the forwarding methods and restoreState; the strategy hooks around
     * each call decide which commands stay in it.
     */
    private ViewCommands<NavigationDrawerView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(NavigationDrawerView view) {
        // Nothing recorded means nothing to replay, which is the usual case here because both
        // commands are SkipStrategy.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view);
    }

    @Override
    public void goToLoginList() {
        Void params = null;
        // The strategy hook runs before the check for views, so a call made with no view attached
        // still goes through the command list; the early return below then skips afterApply.
        mViewCommands.beforeApply(LocalViewCommand.goToLoginList, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (NavigationDrawerView view : mViews) {
            view.goToLoginList();
        }

        mViewCommands.afterApply(LocalViewCommand.goToLoginList, params);
    }

    @Override
    public void goToSignIn() {
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.goToSignIn, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (NavigationDrawerView view : mViews) {
            view.goToSignIn();
        }

        mViewCommands.afterApply(LocalViewCommand.goToSignIn, params);
    }

    /**
     * Pairs each view method with its strategy and tag; apply replays the call on one view and
     * ignores paramsObject because neither method takes arguments.
     */
    private enum LocalViewCommand implements ViewCommand<NavigationDrawerView> {
        goToLoginList(SkipStrategy.class, "goToLoginList") {
            @Override
            public void apply(NavigationDrawerView mvpView, Object paramsObject) {
                mvpView.goToLoginList();
            }
        },
        goToSignIn(SkipStrategy.class, "goToSignIn") {
            @Override
            public void apply(NavigationDrawerView mvpView, Object paramsObject) {
                mvpView.goToSignIn();
            }
        };

        private Class<? extends StateStrategy> mStateStrategyType;
        private String mTag;

        LocalViewCommand(Class<? extends StateStrategy> stateStrategyType, String tag) {
            mStateStrategyType = stateStrategyType;
            mTag = tag;
        }

        @Override
        public Class<? extends StateStrategy> getStrategyType() {
            return mStateStrategyType;
        }

        @Override
        public String getTag() {
            return mTag;
        }
    }
}
