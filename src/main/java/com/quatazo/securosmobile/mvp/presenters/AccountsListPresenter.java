/*
 * Drives the saved accounts screen. prepareView reads the stored credentials, pads the list to
 * four entries and hands it to the view. selectCredentials builds the API client for the chosen
 * account and uses a camera list request as the login check, retrying once with the next protocol
 * before reporting an error. The credentials are saved only on success. Deleting an account
 * rewrites the stored list and calls prepareView again, so the screen reloads from storage.
 */
package com.quatazo.securosmobile.mvp.presenters;

import android.text.TextUtils;
import android.view.View;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.common.RxUtils;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.quatazo.securosmobile.mvp.views.AccountsListView;

import java.util.ArrayList;

@InjectViewState
public class AccountsListPresenter extends MvpPresenter<AccountsListView> {

    public void prepareView() {
        ArrayList<Credentials> list = Prefs.getCredentialsList();
        // Pads with blank Credentials until the list holds four entries, so a stored list of one
        // gets three blanks; longer lists are left unchanged.
        if (list.size() < 4) {
            while (list.size() < 4) {
                list.add(new Credentials());
            }
        }
        getViewState().fillList(list);
    }

    public void openSignInActivity() {
        getViewState().openSignInActivity();
    }

    public void selectCredentials(final Credentials cred) {
        // Credentials with a null name, such as the blank padding entries, do nothing when
        // selected.
        if (cred.getName() != null) {
            SecureOsClientApp.createApi(cred, Prefs.getSuccessProtocol());
            getViewState().showProgress();
            // On any first failure the next protocol is saved as the success protocol and the API
            // is rebuilt before retrying, so later calls start from it; a second failure reaches
            // the error handler.
            RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().getCamerasList())
                    .onErrorResumeNext(throwable -> {
                        // retry once with the next protocol
                        Prefs.putSuccessProtocol(Prefs.getNextProtocol());
                        SecureOsClientApp.createApi(cred, Prefs.getSuccessProtocol());

                        return RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().getCamerasList());
                    })
                    .compose(RxUtils.applyBackgroundShedulers())
                    .subscribe(listCamerasResponse -> {
                        // Stored only after the camera list request succeeds.
                        Prefs.putSuccessCredentials(cred);
                        getViewState().successSignIn();
                    }, throwable -> {
                        // Only the error path hides progress here; on success the view is left to
                        // move on after successSignIn.
                        getViewState().hideProgress();
                        getViewState().showError(throwable.getMessage());
                    });
        }
    }

    /**
     * The demo account goes through the same login path as a saved account.
     */
    public void startDemo() {
        Credentials demo = new Credentials();
        demo.setName("Demo");
        demo.setUser("user");
        demo.setPassword("DEMO_PASSWORD");
        demo.setServer("demo.vms-server.example");
        demo.setRtspPort("7777");
        demo.setPort("8888");
        selectCredentials(demo);
    }

    public void showPopupMenu(Credentials cred, View v) {
        getViewState().showAccountPopup(cred, v);
    }

    public void openEditCredentialsScreen(Credentials cred) {
        getViewState().openEditAccountScreen(cred);
    }

    public void deleteCredentialsFromList(Credentials cred) {
        // Only named entries can be deleted, so the blank padding entries are skipped.
        if (!TextUtils.isEmpty(cred.getName())) {
            ArrayList<Credentials> credList = Prefs.getCredentialsList();
            // Scans from the end and removes only the first match it finds (the last in the list),
            // then saves the list and rebuilds the view.
            for (int i = credList.size()-1; i >= 0; i--) {
                if (credList.get(i).equals(cred)) {
                    credList.remove(i);
                    Prefs.putCredentialsList(credList);
                    prepareView();
                    return;
                }
            }
        }
    }
}
