/*
 * Declares the edit-credentials screen's calls: filling the form, showing one error string per
 * field, and confirming a save. The class-level SkipStrategy means none of them is replayed to a
 * view that attaches later.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quatazo.securosmobile.mvp.models.json.Credentials;

@StateStrategyType(SkipStrategy.class)
public interface EditCredentialsView extends MvpView {

    public void setCredentialsToInterface(Credentials cr);

    public void showError(String nameError, String serverError , String loginError ,
                          String passwordError , String portError , String rtspPortError);

    public void credentialsSaved();

}
