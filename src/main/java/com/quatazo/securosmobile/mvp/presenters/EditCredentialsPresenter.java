/*
 * Edits one stored server entry. It captures the entry when the view first attaches and validates
 * each edited field, showing a message per field. When every field passes, it replaces the
 * original entry in the stored list. setCredentialsToInterface must follow onFirstViewAttach for
 * the original entry to be recorded, and saveCredentials compares against that entry.
 */
package com.quatazo.securosmobile.mvp.presenters;

import android.content.res.Resources;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.quatazo.securosmobile.mvp.views.EditCredentialsView;

import java.util.ArrayList;

@InjectViewState
public class EditCredentialsPresenter extends MvpPresenter<EditCredentialsView> {

    private Credentials originalCredentials;
    /**
     * True only from the first attach until the first setCredentialsToInterface call, so later
     * calls neither reset the original entry nor overwrite the user's edits.
     */
    private boolean firstViewAttach;

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        firstViewAttach = true;
    }

    public void setCredentialsToInterface(Credentials credentials){
        if (firstViewAttach) {
            originalCredentials = credentials;
            getViewState().setCredentialsToInterface(credentials);
            firstViewAttach = false;
        }
    }

    public void saveCredentials(Credentials newCredentials){
        Resources res = SecureOsClientApp.get().getResources();
        String nameError = null, serverError = null, portError = null, rtspPortError = null, loginError = null, passwordError = null;
        // All six messages are still null here, so this clears any errors left from an earlier
        // attempt.
        getViewState().showError(nameError, serverError, loginError, passwordError, portError, rtspPortError);
        if (TextUtils.isEmpty(newCredentials.getName())){
            nameError = res.getString(R.string.error_empty_name);
        }
        if (TextUtils.isEmpty(newCredentials.getServer())){
            serverError = res.getString(R.string.error_empty_server);
        }
        if (TextUtils.isEmpty(newCredentials.getPort())){
            portError = res.getString(R.string.error_empty_port);
        } else if (isWrongPort(newCredentials.getPort())){
            portError = res.getString(R.string.error_wrong_port_number);
        }
        if (TextUtils.isEmpty(newCredentials.getRtspPort())){
            rtspPortError = res.getString(R.string.error_empty_port);
        } else if (isWrongPort(newCredentials.getRtspPort())){
            rtspPortError = res.getString(R.string.error_wrong_port_number);
        }
        if (TextUtils.isEmpty(newCredentials.getUser())){
            loginError = res.getString(R.string.error_empty_login);
        }
        if (TextUtils.isEmpty(newCredentials.getPassword())){
            passwordError = res.getString(R.string.error_empty_password);
        }
        if (nameError == null && serverError == null && loginError == null && passwordError == null && portError == null && rtspPortError == null) {

            // replace the edited entry in the stored list
            ArrayList<Credentials> list = Prefs.getCredentialsList();
            // The stored entry equal to the original is replaced at its own position, scanning
            // from the end; if none matches, nothing is written but credentialsSaved is still
            // sent.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).equals(originalCredentials)) {
                    list.remove(i);
                    list.add(i, newCredentials);
                    Prefs.putCredentialsList(list);
                    break;
                }
            }

            getViewState().credentialsSaved();
        } else {
            // Arguments follow the view's order (name, server, login, password, port, rtsp port),
            // not the order the locals are declared in.
            getViewState().showError(nameError, serverError, loginError, passwordError, portError, rtspPortError);
        }
    }

    /**
     * Non-numeric input counts as wrong, as does anything outside 1 to 65535. The sign-in screen
     * checks its ports here too.
     */
    static boolean isWrongPort(String port){
        try {
            // For example, "8080" parses and passes, "0" and "70000" parse but fall outside the
            // range, and "-1" parses but is below 1.
            int number = Integer.parseInt(port);
            return number < 1 || number > 65535;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
