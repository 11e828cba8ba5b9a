/*
 * Validates the sign-in form and, when every field passes, requests the camera list from the
 * server to confirm the credentials. Error texts come from string resources, are gathered into six
 * slots and sent to the view together. The request uses the protocol that last succeeded, and a
 * failure rotates the stored protocol and retries once before the error is reported. The running
 * subscription is kept in a field so onDestroy can release it.
 */
package com.quatazo.securosmobile.mvp.presenters;

import android.content.res.Resources;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.common.RxUtils;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.quatazo.securosmobile.mvp.models.json.ListCamerasResponse;
import com.quatazo.securosmobile.mvp.views.SignInView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

@InjectViewState
public class SignInPresenter extends MvpPresenter<SignInView> {

    /**
     * Holds the running camera-list request; each signIn call that passes validation replaces it.
     */
    private Subscription subscription;

    /**
     * When remember is true, the credentials are added to the saved list whether the request
     * succeeds or fails.
     */
    public void signIn(final Credentials credentials, boolean remember) {
        Resources res = SecureOsClientApp.get().getResources();
        String nameError = null;
        String serverError = null;
        String portError = null;
        String rtspError = null;
        String loginError = null;
        String passwordError = null;

        // Clears errors left from an earlier attempt before the new checks run.
        getViewState().showError(null, null, null, null, null, null);

        if (TextUtils.isEmpty(credentials.getName())) {
            nameError = res.getString(R.string.error_empty_name);
        }
        if (TextUtils.isEmpty(credentials.getServer())) {
            serverError = res.getString(R.string.error_empty_server);
        }
        // An empty port gets the empty-port message and never reaches isWrongPort, so each port
        // field carries at most one error.
        if (TextUtils.isEmpty(credentials.getPort())) {
            portError = res.getString(R.string.error_empty_port);
        } else if (EditCredentialsPresenter.isWrongPort(credentials.getPort())) {
            portError = res.getString(R.string.error_wrong_port_number);
        }
        if (TextUtils.isEmpty(credentials.getRtspPort())) {
            rtspError = res.getString(R.string.error_empty_port);
        } else if (EditCredentialsPresenter.isWrongPort(credentials.getRtspPort())) {
            rtspError = res.getString(R.string.error_wrong_port_number);
        }
        if (TextUtils.isEmpty(credentials.getUser())) {
            loginError = res.getString(R.string.error_empty_login);
        }
        if (TextUtils.isEmpty(credentials.getPassword())) {
            passwordError = res.getString(R.string.error_empty_password);
        }
        // A single non-null message blocks the network call; for example, an empty password alone
        // sends control to the else branch with only passwordError set.
        if (nameError == null && serverError == null && loginError == null && passwordError == null && portError == null
                && rtspError == null) {
            getViewState().showProgress();

            // The API is rebuilt from the entered credentials and the stored protocol, so getApi()
            // on the next line points at the server just typed in.
            SecureOsClientApp.createApi(credentials, Prefs.getSuccessProtocol());
            Observable<ListCamerasResponse> call = RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().getCamerasList());

            // On failure, switch to the next protocol and retry once
            subscription = call.onErrorResumeNext(throwable -> {
                // The rotated protocol is saved to Prefs before the API is rebuilt, so a later
                // sign-in starts from it; if this retry also fails, the error reaches the failure
                // handler and no third attempt is made.
                Prefs.putSuccessProtocol(Prefs.getNextProtocol());
                SecureOsClientApp.createApi(credentials, Prefs.getSuccessProtocol());
                return RxUtils.wrapRetrofitCall(SecureOsClientApp.get().getApi().getCamerasList());
            }).compose(RxUtils.applyBackgroundShedulers()).subscribe(response -> {
                        // Only a successful reply records these as the last successful
                        // credentials.
                        Prefs.putSuccessCredentials(credentials);
                        if (remember) {
                            saveCredentials(credentials);
                        }
                        getViewState().successSignIn();
                    },
                    throwable -> {
                        if (remember) {
                            saveCredentials(credentials);
                        }
                        getViewState().hideProgress();
                        getViewState().showError(throwable.getMessage());
                    });
        } else {
            // Arguments follow the view's parameter order (name, server, login, password, port,
            // rtsp), which differs from the order the checks ran in.
            getViewState().showError(nameError, serverError, loginError, passwordError, portError, rtspError);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pending camera-list request; subscription is still null if signIn never got
        // past validation.
        RxUtils.unsubscribe(subscription);
    }

    /**
     * Appends the credentials and writes the list back only when it holds no equal entry, so
     * signing in again with the same details adds no duplicate.
     */
    private void saveCredentials(Credentials credentials) {
        ArrayList<Credentials> credentialList = Prefs.getCredentialsList();
        if (!credentialList.contains(credentials) || credentialList.size() == 0) {
            credentialList.add(credentials);
            Prefs.putCredentialsList(credentialList);
        }
    }
}
