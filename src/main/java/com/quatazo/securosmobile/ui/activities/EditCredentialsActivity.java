/*
 * Lets the user edit one saved server entry and save it. start puts a Credentials object into the
 * launching Intent, and onCreate reads it back and sets up the back button, the save button and a
 * shared focus listener on the six text fields. onResume passes that entry to the presenter so the
 * fields get filled. Save builds a new Credentials from the current text and hands it to the
 * presenter, which answers through showError with per-field messages or through credentialsSaved,
 * which leaves the screen.
 */
package com.quatazo.securosmobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;

import butterknife.Bind;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.MvpAppCompatActivity;
import com.quatazo.securosmobile.mvp.common.Utils;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.quatazo.securosmobile.mvp.presenters.EditCredentialsPresenter;
import com.quatazo.securosmobile.mvp.views.EditCredentialsView;

public class EditCredentialsActivity extends MvpAppCompatActivity implements EditCredentialsView {

    @Bind(R.id.button_back)
    AppCompatImageButton buttonBack;
    @Bind(R.id.et_name)
    AppCompatEditText etName;
    @Bind(R.id.et_login)
    AppCompatEditText etLogin;
    @Bind(R.id.et_password)
    AppCompatEditText etPassword;
    @Bind(R.id.et_server)
    AppCompatEditText etServer;
    @Bind(R.id.et_rtsp_port)
    AppCompatEditText etRtspPort;
    @Bind(R.id.et_port)
    AppCompatEditText etPort;
    @Bind(R.id.bt_saveCredentials)
    AppCompatButton buttonSaveCredentials;

    /**
     * Key shared by start and onCreate; both must use it or the entry is not found.
     */
    public static final String EXTRA_CREDENTIALS = "extraCredentials";

    @InjectPresenter
    EditCredentialsPresenter editCredentialsPresenter;

    /**
     * Entry read from the Intent; it is null if the activity was started without the extra.
     */
    private Credentials credentials;

    /**
     * Starts from any Context; the entry is read back in onCreate under EXTRA_CREDENTIALS.
     */
    public static void start(Context context, Credentials credentials) {
        Intent intent = new Intent(context, EditCredentialsActivity.class);
        intent.putExtra(EXTRA_CREDENTIALS, credentials);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_credentails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners are set only after super.onCreate, because they use the widget fields.
        super.onCreate(savedInstanceState);
        credentials = getIntent().getParcelableExtra(EXTRA_CREDENTIALS);
        buttonBack.setOnClickListener(v -> onBackPressed());
        // createCredentials runs at click time, so the presenter gets the text as it is when Save
        // is pressed, not as it was when the screen opened.
        buttonSaveCredentials.setOnClickListener(v -> editCredentialsPresenter.saveCredentials(createCredentials()));
        // All six fields share one listener object from Utils.
        etName.setOnFocusChangeListener(Utils.editTextFocusChange);
        etLogin.setOnFocusChangeListener(Utils.editTextFocusChange);
        etPassword.setOnFocusChangeListener(Utils.editTextFocusChange);
        etServer.setOnFocusChangeListener(Utils.editTextFocusChange);
        etRtspPort.setOnFocusChangeListener(Utils.editTextFocusChange);
        etPort.setOnFocusChangeListener(Utils.editTextFocusChange);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the presenter applies only the first call, so returning to this
        // screen keeps any unsaved edits.
        editCredentialsPresenter.setCredentialsToInterface(credentials);
    }

    /**
     * Builds a new object and leaves the entry from the Intent untouched. Only the raw text is
     * copied, so ports are passed on as strings with no checks here.
     */
    private Credentials createCredentials() {
        Credentials editedCredentials = new Credentials();
        editedCredentials.setName(etName.getText().toString());
        editedCredentials.setUser(etLogin.getText().toString());
        editedCredentials.setPassword(etPassword.getText().toString());
        editedCredentials.setServer(etServer.getText().toString());
        editedCredentials.setRtspPort(etRtspPort.getText().toString());
        editedCredentials.setPort(etPort.getText().toString());
        return editedCredentials;
    }

    @Override
    public void setCredentialsToInterface(Credentials credentials) {
        etName.setText(credentials.getName());
        etLogin.setText(credentials.getUser());
        etPassword.setText(credentials.getPassword());
        etServer.setText(credentials.getServer());
        etRtspPort.setText(credentials.getRtspPort());
        etPort.setText(credentials.getPort());
    }

    @Override
    public void showError(String nameError, String serverError, String loginError, String passwordError, String portError, String rtspPortError) {
        etName.setError(nameError);
        etServer.setError(serverError);
        etLogin.setError(loginError);
        etPassword.setError(passwordError);
        etRtspPort.setError(rtspPortError);
        etPort.setError(portError);
    }

    @Override
    public void credentialsSaved() {
        // Leaves the screen the same way the back button does.
        onBackPressed();
    }
}
