/*
 * Declares the calls a presenter makes on the accounts list screen, each with a state strategy
 * that decides whether it is replayed to a view that attaches later.
 */
package com.quatazo.securosmobile.mvp.views;

import android.view.View;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quatazo.securosmobile.mvp.models.json.Credentials;

import java.util.ArrayList;

/**
 * Methods without their own annotation use SkipStrategy and reach only views attached at the time
 * of the call.
 */
@StateStrategyType(SkipStrategy.class)
public interface AccountsListView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void fillList(ArrayList<Credentials> credentialsArrayList);

    void openSignInActivity();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showProgress();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideProgress();

    void successSignIn();

    void showError(String message);

    void showAccountPopup(Credentials item, View anchor);

    void openEditAccountScreen(Credentials credentials);

}
