/*
 * Declares the alarms list screen's calls, a state code and batches of events, both replayed to
 * later views under AddToEndSingleStrategy.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quatazo.securosmobile.mvp.models.presentation.EventWithCamera;

import java.util.List;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface AlarmsListView extends MvpView {

    /**
     * Codes meant for showState, one per screen state; the parameter still accepts any int.
     */
    int VIEW_LOADING = 0;
    int VIEW_DATA    = 1;
    int VIEW_ERROR   = 2;
    int VIEW_EMPTY   = 3;

    void showState(int viewState);

    void addEvents(List<EventWithCamera> items);
}
