/*
 * Tells the Moxy library, by fully qualified class name, which generated view state class records
 * and replays commands for the accounts list presenter.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class AccountsListPresenter$$ViewStateClassNameProvider implements ViewStateClassNameProvider {
    public AccountsListPresenter$$ViewStateClassNameProvider() {
    }

    public String getViewStateClassName() {
        return "com.quatazo.securosmobile.mvp.views.AccountsListView$$State";
    }
}
