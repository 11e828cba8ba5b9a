/*
 * Stands between the sign-in presenter and its views: each SignInView call is recorded in
 * mViewCommands and then forwarded to all attached views. Progress and error commands use
 * AddToEndSingleStrategy, so the latest one per tag stays in the list, and restoreState replays it
 * when a view attaches, for example after the screen is recreated. successSignIn uses SkipStrategy
 * and reaches only the views attached at call time. The arguments of the two showError overloads
 * are captured in holder objects so the enum commands can replay them later.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

public class SignInView$$State extends MvpViewState<SignInView> implements SignInView {

    /**
     * Ordered command history; its strategies add, replace or skip entries by tag.
     */
    private ViewCommands<SignInView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(SignInView view) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        // Replays the kept commands in list order, so a recorded showProgress followed by
        // showError(msg) restores both on the new view.
        mViewCommands.reapply(view);
    }

    @Override
    public void showProgress() {
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.showProgress, params);

        // With no view attached, beforeApply has already recorded the command, so it is not lost;
        // a view that attaches later gets it through restoreState.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(LocalViewCommand.showProgress, params);
    }

    @Override
    public void hideProgress() {
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.hideProgress, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(LocalViewCommand.hideProgress, params);
    }

    @Override
    public void showError(String message) {
        // Captures message so the stored command can repeat this exact call on replay.
        ShowErrorParams params = new ShowErrorParams(message);
        mViewCommands.beforeApply(LocalViewCommand.showError, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(LocalViewCommand.showError, params);
    }

    @Override
    public void showError(String nameError, String serverError, String loginError, String passwordError, String portError, String rtspPortError) {
        // All six field errors are captured together and passed through unchanged, nulls included.
        ShowError1Params params = new ShowError1Params(nameError, serverError, loginError, passwordError, portError, rtspPortError);
        // Uses its own command, showError1, so the cast in apply matches ShowError1Params and not
        // ShowErrorParams.
        mViewCommands.beforeApply(LocalViewCommand.showError1, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.showError(nameError, serverError, loginError, passwordError, portError, rtspPortError);
        }

        mViewCommands.afterApply(LocalViewCommand.showError1, params);
    }

    @Override
    public void successSignIn() {
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.successSignIn, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.successSignIn();
        }

        mViewCommands.afterApply(LocalViewCommand.successSignIn, params);
    }

    /**
     * Each constant pairs a strategy with a tag and replays its call on one view, unpacking
     * paramsObject where the method has arguments.
     */
    private enum LocalViewCommand implements ViewCommand<SignInView> {
        /**
         * showProgress and hideProgress have different tags, so both can sit in the list. After
         * show, hide, show, the list is [hideProgress, showProgress], so replay ends with the
         * progress shown.
         */
        showProgress(AddToEndSingleStrategy.class, "showProgress") {
            @Override
            public void apply(SignInView mvpView, Object paramsObject) {
                mvpView.showProgress();
            }
        },
        hideProgress(AddToEndSingleStrategy.class, "hideProgress") {
            @Override
            public void apply(SignInView mvpView, Object paramsObject) {
                mvpView.hideProgress();
            }
        },
        showError(AddToEndSingleStrategy.class, "showError") {
            @Override
            public void apply(SignInView mvpView, Object paramsObject) {
                ShowErrorParams params = (ShowErrorParams) paramsObject;
                mvpView.showError(params.message);
            }
        },
        /**
         * Shares the tag "showError" with the single-message command, so under this tag-matched
         * strategy a newer error of either form replaces the older one and only one is replayed.
         */
        showError1(AddToEndSingleStrategy.class, "showError") {
            @Override
            public void apply(SignInView mvpView, Object paramsObject) {
                ShowError1Params params = (ShowError1Params) paramsObject;
                mvpView.showError(params.nameError, params.serverError, params.loginError, params.passwordError, params.portError, params.rtspPortError);
            }
        },
        /**
         * Skipped commands never enter the list, so a view that attaches after a successful
         * sign-in does not receive the call again.
         */
        successSignIn(SkipStrategy.class, "successSignIn") {
            @Override
            public void apply(SignInView mvpView, Object paramsObject) {
                mvpView.successSignIn();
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

    /**
     * Non-static inner holders, so each instance refers to this state object; they only carry
     * arguments for replay.
     */
    private class ShowErrorParams {
        String message;

        ShowErrorParams(String message) {
            this.message = message;
        }
    }

    private class ShowError1Params {
        String nameError;
        String serverError;
        String loginError;
        String passwordError;
        String portError;
        String rtspPortError;

        ShowError1Params(String nameError, String serverError, String loginError, String passwordError, String portError, String rtspPortError) {
            this.nameError = nameError;
            this.serverError = serverError;
            this.loginError = loginError;
            this.passwordError = passwordError;
            this.portError = portError;
            this.rtspPortError = rtspPortError;
        }
    }
}
