/*
 * Contract for the sign-in screen: progress toggling, a general error message, per-field errors
 * and a success signal. Every method takes AddToEndSingleStrategy from the interface annotation
 * except successSignIn.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface SignInView extends MvpView {
    void showProgress();
    void hideProgress();
    void showError(String message);
    void showError(String nameError, String serverError, String loginError, String passwordError, String portError, String rtspPortError);

    /**
     * Overrides the interface strategy so that success is delivered once and never replayed to a
     * view that attaches later.
     */
    @StateStrategyType(SkipStrategy.class)
    void successSignIn();
}
