/*
 * Sign-in screen that collects a display name, server, two ports, a login and a password, and
 * passes them to the presenter as one Credentials object. The sign-in button stays disabled until
 * all six text fields hold at least one character, which a shared watcher checks on each edit. The
 * presenter drives the screen through the view callbacks: the flipper swaps between the form and a
 * progress child, errors appear as a toast or as messages on each field, and success opens the
 * camera list and closes this screen. A back arrow shows only when the launching intent asks for
 * it.
 */
package com.quatazo.securosmobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.MvpAppCompatActivity;
import com.quatazo.securosmobile.mvp.common.Utils;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.quatazo.securosmobile.mvp.presenters.SignInPresenter;
import com.quatazo.securosmobile.mvp.views.SignInView;

public class SignInActivity extends MvpAppCompatActivity implements SignInView {
    /**
     * These are child indices in the flipper, with 0 as the input form and 1 as the progress view,
     * so the layout must keep its children in this order.
     */
    private static final int VIEW_DATA = 0;
    private static final int VIEW_PROGRESS = 1;

    @InjectPresenter
    SignInPresenter mSignInPresenter;

    @Bind(R.id.viewFlipper_signin)
    ViewFlipper viewFlipper;

    @Bind(R.id.et_name)
    AppCompatEditText editTextName;
    @Bind(R.id.et_server)
    AppCompatEditText editTextServer;
    @Bind(R.id.et_login)
    AppCompatEditText editTextLogin;
    @Bind(R.id.et_password)
    AppCompatEditText editTextPassword;
    @Bind(R.id.et_rtsp_port)
    AppCompatEditText editTextRtspPort;
    @Bind(R.id.et_port)
    AppCompatEditText editTextPort;
    @Bind(R.id.bt_signin)
    Button buttonSignIn;
    @Bind(R.id.cb_save_data)
    AppCompatCheckBox checkBoxSaveData;
    @Bind(R.id.button_back)
    AppCompatImageButton backButton;

    /**
     * One watcher is shared by all six fields, so it ignores which text changed and rechecks every
     * field. For example, a single space typed as the password counts as filled, while an emptied
     * port field disables the button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editTextName.getText().toString().length() > 0 &&
                    editTextLogin.getText().toString().length() > 0 &&
                    editTextPassword.getText().toString().length() > 0 &&
                    editTextServer.getText().toString().length() > 0 &&
                    editTextPort.getText().toString().length() > 0 &&
                    editTextRtspPort.getText().toString().length() > 0) {
                buttonSignIn.setEnabled(true);
            } else {
                buttonSignIn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * NEW_TASK lets a context that is not an activity start this screen, and CLEAR_TOP removes any
     * activities above an existing instance in the task. No showBackArrow extra is added, so the
     * back button stays hidden on this path.
     */
    public static void start(Context context) {
        Intent launchIntent = new Intent(context, SignInActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launchIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound views are dereferenced here, so they must already be set when super.onCreate
        // returns.
        buttonSignIn.setOnClickListener(view -> attemptLogin());
        editTextLogin.addTextChangedListener(textWatcher);
        editTextName.addTextChangedListener(textWatcher);
        editTextPassword.addTextChangedListener(textWatcher);
        editTextServer.addTextChangedListener(textWatcher);
        editTextPort.addTextChangedListener(textWatcher);
        editTextRtspPort.addTextChangedListener(textWatcher);

        // The watcher is attached before this append, so the default name runs the enable check
        // just as typed text does.
        String defaultName = getResources().getString(R.string.default_name);
        editTextName.append(defaultName);

        editTextLogin.setOnFocusChangeListener(Utils.editTextFocusChange);
        editTextPassword.setOnFocusChangeListener(Utils.editTextFocusChange);
        editTextServer.setOnFocusChangeListener(Utils.editTextFocusChange);
        editTextPort.setOnFocusChangeListener(Utils.editTextFocusChange);
        editTextRtspPort.setOnFocusChangeListener(Utils.editTextFocusChange);

        boolean isActivityStartFromSettings = getIntent().getBooleanExtra("showBackArrow", false);
        if (isActivityStartFromSettings) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(v -> onBackPressed());
    }

    private void attemptLogin() {
        Credentials credentials = new Credentials();
        credentials.setName(editTextName.getText().toString());
        credentials.setServer(editTextServer.getText().toString());
        credentials.setPort(editTextPort.getText().toString());
        credentials.setRtspPort(editTextRtspPort.getText().toString());
        credentials.setUser(editTextLogin.getText().toString());
        credentials.setPassword(editTextPassword.getText().toString());
        // The checkbox state goes along with the credentials, and the presenter decides what to do
        // with it.
        mSignInPresenter.signIn(credentials, checkBoxSaveData.isChecked());
    }

    @Override
    public void showProgress() {
        if (viewFlipper.getDisplayedChild() != VIEW_PROGRESS)
            viewFlipper.setDisplayedChild(VIEW_PROGRESS);
    }

    @Override
    public void hideProgress() {
        if (viewFlipper.getDisplayedChild() != VIEW_DATA)
            viewFlipper.setDisplayedChild(VIEW_DATA);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The parameter order puts portError before rtspPortError. A null message clears the error on
     * that field, so passing null for valid fields removes stale errors.
     */
    @Override
    public void showError(String nameError, String serverError, String loginError, String passwordError, String portError, String rtspPortError) {
        editTextName.setError(nameError);
        editTextServer.setError(serverError);
        editTextLogin.setError(loginError);
        editTextPassword.setError(passwordError);
        editTextRtspPort.setError(rtspPortError);
        editTextPort.setError(portError);
    }

    @Override
    public void successSignIn() {
        // Calling finish after starting the camera list keeps the sign-in screen out of the back
        // stack.
        CamerasListActivity.start(this);
        finish();
    }

}
