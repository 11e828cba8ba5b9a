/*
 * Relays the two AlarmsListView calls from a presenter to every attached view while recording them
 * in a command queue, so restoreState can replay them onto a view that attaches later. Both
 * commands use AddToEndSingleStrategy, so the queue holds the latest showState and the latest
 * addEvents. A reattaching view therefore gets the current state code and the last event list.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.quatazo.securosmobile.mvp.models.presentation.EventWithCamera;

import java.util.List;

public class AlarmsListView$$State extends MvpViewState<AlarmsListView> implements AlarmsListView {

    private ViewCommands<AlarmsListView> mViewCommands = new ViewCommands<AlarmsListView>();

    @Override
    public void restoreState(AlarmsListView view) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view);
    }

    @Override
    public void showState(int viewState) {
        // The state code is stored as given; nothing here checks it against the VIEW_ constants,
        // so any int is queued and replayed.
        ShowStateParams params = new ShowStateParams(viewState);
        mViewCommands.beforeApply(LocalViewCommand.showState, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AlarmsListView view : mViews) {
            view.showState(viewState);
        }

        mViewCommands.afterApply(LocalViewCommand.showState, params);
    }

    @Override
    public void addEvents(List<EventWithCamera> events) {
        // After addEvents(a) then addEvents(b), the queue keeps only the b call, so a view
        // attaching later receives b alone.
        AddEventsParams params = new AddEventsParams(events);
        mViewCommands.beforeApply(LocalViewCommand.addEvents, params);

        // Returning here skips afterApply, but the command stays queued for a view that attaches
        // later.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AlarmsListView view : mViews) {
            view.addEvents(events);
        }

        mViewCommands.afterApply(LocalViewCommand.addEvents, params);
    }

    private enum LocalViewCommand implements ViewCommand<AlarmsListView> {
        showState(AddToEndSingleStrategy.class, "showState") {
            @Override
            public void apply(AlarmsListView mvpView, Object paramsObject) {
                ShowStateParams params = (ShowStateParams) paramsObject;
                mvpView.showState(params.viewState);
            }
        },
        addEvents(AddToEndSingleStrategy.class, "addEvents") {
            @Override
            public void apply(AlarmsListView mvpView, Object paramsObject) {
                AddEventsParams params = (AddEventsParams) paramsObject;
                mvpView.addEvents(params.events);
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

    private class ShowStateParams {
        int viewState;

        ShowStateParams(int viewState) {
            this.viewState = viewState;
        }
    }

    private class AddEventsParams {
        /**
         * Holds the caller's list reference, so changes made to that list after the call appear in
         * a replay.
         */
        List<EventWithCamera> events;

        AddEventsParams(List<EventWithCamera> events) {
            this.events = events;
        }
    }
}
