/*
 * Relays every AccountsListView call from a presenter to all attached views while recording it in
 * a command queue, so that restoreState can replay the kept commands onto a view that attaches
 * later. Each method wraps its arguments in a params object and hands the command to the queue's
 * beforeApply. It then forwards the call to each attached view and finally reports it through
 * afterApply. The enum fixes each command's strategy and tag and knows how to re-invoke its method
 * from the stored params.
 */
package com.quatazo.securosmobile.mvp.views;

import android.view.View;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.quatazo.securosmobile.mvp.models.json.Credentials;

import java.util.ArrayList;

public class AccountsListView$$State extends MvpViewState<AccountsListView> implements AccountsListView {

    /**
     * Queue of commands kept for replay. Whether a command stays is decided by the strategy the
     * enum gives it: the list and progress calls are kept, while skip calls such as showError are
     * not.
     */
    private ViewCommands<AccountsListView> mViewCommands = new ViewCommands<AccountsListView>();

    @Override
    public void restoreState(AccountsListView view) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        // Replays the kept commands in queue order, so a reattaching view gets the latest list and
        // progress state without the presenter calling again.
        mViewCommands.reapply(view);
    }

    @Override
    public void fillList(ArrayList<Credentials> credentialsArrayList) {
        // Captures the argument before the queue sees the command, so a replay passes the same
        // list reference the presenter gave; later changes to that list show up in a replay.
        FillListParams params = new FillListParams(credentialsArrayList);
        // beforeApply runs first so the strategy can record the command even when no view is
        // attached.
        mViewCommands.beforeApply(LocalViewCommand.fillList, params);

        // With no attached view the method returns after beforeApply and never reaches afterApply,
        // but a command whose strategy keeps it stays queued.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AccountsListView view : mViews) {
            view.fillList(credentialsArrayList);
        }

        // Reached only once every attached view has run the command.
        mViewCommands.afterApply(LocalViewCommand.fillList, params);
    }

    @Override
    public void openSignInActivity() {
        // Commands without arguments pass a null Void, which their apply bodies never read.
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.openSignInActivity, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AccountsListView view : mViews) {
            view.openSignInActivity();
        }

        mViewCommands.afterApply(LocalViewCommand.openSignInActivity, params);
    }

    @Override
    public void showProgress() {
        Void params = null;
        // showProgress and hideProgress are separate queued commands. Both can sit in the queue,
        // and a replay follows the order they were last issued: show then hide replays as show,
        // hide, leaving progress hidden.
        mViewCommands.beforeApply(LocalViewCommand.showProgress, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AccountsListView view : mViews) {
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
        for (AccountsListView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(LocalViewCommand.hideProgress, params);
    }

    @Override
    public void successSignIn() {
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.successSignIn, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AccountsListView view : mViews) {
            view.successSignIn();
        }

        mViewCommands.afterApply(LocalViewCommand.successSignIn, params);
    }

    @Override
    public void showError(String message) {
        // Under SkipStrategy this message is not kept, so a view attaching later does not receive
        // an old error.
        ShowErrorParams params = new ShowErrorParams(message);
        mViewCommands.beforeApply(LocalViewCommand.showError, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AccountsListView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(LocalViewCommand.showError, params);
    }

    @Override
    public void showAccountPopup(Credentials credentials, View anchorView) {
        // The same anchor View object goes to every attached view.
        ShowAccountPopupParams params = new ShowAccountPopupParams(credentials, anchorView);
        mViewCommands.beforeApply(LocalViewCommand.showAccountPopup, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AccountsListView view : mViews) {
            view.showAccountPopup(credentials, anchorView);
        }

        mViewCommands.afterApply(LocalViewCommand.showAccountPopup, params);
    }

    @Override
    public void openEditAccountScreen(Credentials credentials) {
        OpenEditAccountScreenParams params = new OpenEditAccountScreenParams(credentials);
        mViewCommands.beforeApply(LocalViewCommand.openEditAccountScreen, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AccountsListView view : mViews) {
            view.openEditAccountScreen(credentials);
        }

        mViewCommands.afterApply(LocalViewCommand.openEditAccountScreen, params);
    }

    /**
     * Each constant pairs a method with the strategy class and tag the queue uses to decide
     * whether the command is kept. Its apply body unpacks the params object and calls that method
     * when the queue applies or replays it.
     */
    private enum LocalViewCommand implements ViewCommand<AccountsListView> {
        /**
         * Strategies mirror AccountsListView: the three AddToEndSingle commands are the ones
         * annotated there, and the rest take the interface's SkipStrategy.
         */
        fillList(AddToEndSingleStrategy.class, "fillList") {
            @Override
            public void apply(AccountsListView mvpView, Object paramsObject) {
                // The cast holds because fillList is only queued with a FillListParams.
                FillListParams params = (FillListParams) paramsObject;
                mvpView.fillList(params.credentialsArrayList);
            }
        },
        openSignInActivity(SkipStrategy.class, "openSignInActivity") {
            @Override
            public void apply(AccountsListView mvpView, Object paramsObject) {
                mvpView.openSignInActivity();
            }
        },
        showProgress(AddToEndSingleStrategy.class, "showProgress") {
            @Override
            public void apply(AccountsListView mvpView, Object paramsObject) {
                mvpView.showProgress();
            }
        },
        hideProgress(AddToEndSingleStrategy.class, "hideProgress") {
            @Override
            public void apply(AccountsListView mvpView, Object paramsObject) {
                mvpView.hideProgress();
            }
        },
        successSignIn(SkipStrategy.class, "successSignIn") {
            @Override
            public void apply(AccountsListView mvpView, Object paramsObject) {
                mvpView.successSignIn();
            }
        },
        showError(SkipStrategy.class, "showError") {
            @Override
            public void apply(AccountsListView mvpView, Object paramsObject) {
                ShowErrorParams params = (ShowErrorParams) paramsObject;
                mvpView.showError(params.message);
            }
        },
        showAccountPopup(SkipStrategy.class, "showAccountPopup") {
            @Override
            public void apply(AccountsListView mvpView, Object paramsObject) {
                ShowAccountPopupParams params = (ShowAccountPopupParams) paramsObject;
                mvpView.showAccountPopup(params.credentials, params.anchorView);
            }
        },
        openEditAccountScreen(SkipStrategy.class, "openEditAccountScreen") {
            @Override
            public void apply(AccountsListView mvpView, Object paramsObject) {
                OpenEditAccountScreenParams params = (OpenEditAccountScreenParams) paramsObject;
                mvpView.openEditAccountScreen(params.credentials);
            }
        };

        private Class<? extends StateStrategy> mStateStrategyType;

        /**
         * The tag equals the constant's name and identifies the command to the queue and its
         * strategy.
         */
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

    private class FillListParams {
        ArrayList<Credentials> credentialsArrayList;

        FillListParams(ArrayList<Credentials> credentialsArrayList) {
            this.credentialsArrayList = credentialsArrayList;
        }
    }

    private class ShowErrorParams {
        String message;

        ShowErrorParams(String message) {
            this.message = message;
        }
    }

    private class ShowAccountPopupParams {
        Credentials credentials;
        View anchorView;

        ShowAccountPopupParams(Credentials credentials, View anchorView) {
            this.credentials = credentials;
            this.anchorView = anchorView;
        }
    }

    private class OpenEditAccountScreenParams {
        Credentials credentials;

        OpenEditAccountScreenParams(Credentials credentials) {
            this.credentials = credentials;
        }
    }
}
