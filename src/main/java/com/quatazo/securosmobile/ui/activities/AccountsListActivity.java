/*
 * Shows the saved account list and forwards user actions to AccountsListPresenter, which drives
 * the screen back through the AccountsListView methods. onCreate wires the add button, the demo
 * link and the list adapter to presenter calls. onResume registers crash reporting and asks the
 * presenter to prepare the view, so the list is refreshed each time the screen returns to the
 * front. A ViewFlipper switches between the data page and a progress page, and a long press opens
 * a popup whose edit and delete items go back to the presenter.
 */
package com.quatazo.securosmobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.common.MvpAppCompatActivity;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.quatazo.securosmobile.mvp.presenters.AccountsListPresenter;
import com.quatazo.securosmobile.mvp.views.AccountsListView;
import com.quatazo.securosmobile.ui.adapters.CredentialsListAdapter;
import com.quatazo.securosmobile.ui.adapters.DividerItemDecoration;

import java.util.ArrayList;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

public class AccountsListActivity extends MvpAppCompatActivity implements AccountsListView {

    /**
     * Child indexes in viewFlipper, with 0 as the list page and 1 as the progress page, so the
     * layout's child order must match.
     */
    private static final int VIEW_DATA = 0;
    private static final int VIEW_PROGRESS = 1;

    @Bind(R.id.tv_demo)
    TextView textViewDemo;

    @InjectPresenter
    AccountsListPresenter mAccountsListPresenter;

    @Bind(R.id.viewFlipper_accounts_list)
    ViewFlipper viewFlipper;

    @Bind(R.id.lv_credentials)
    RecyclerView credentialsRecyclerView;

    @Bind(R.id.bt_add)
    Button buttonAdd;

    /**
     * Created in onCreate and used by fillList and the click callbacks, so none of those may run
     * before onCreate.
     */
    private CredentialsListAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, AccountsListActivity.class);

        // NEW_TASK lets a context that is not an activity start it. CLEAR_TOP finishes any
        // activities above an existing instance, so that instance comes to the top instead of a
        // second copy being stacked.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accounts_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The widget fields are used right after this call, so they must already be bound when it
        // returns.
        super.onCreate(savedInstanceState);

        buttonAdd.setOnClickListener(view -> mAccountsListPresenter.openSignInActivity());
        textViewDemo.setOnClickListener(view -> mAccountsListPresenter.startDemo());

        adapter = new CredentialsListAdapter(getMvpDelegate());
        credentialsRecyclerView.setLayoutManager(new LinearLayoutManager(AccountsListActivity.this));
        credentialsRecyclerView.setAdapter(adapter);
        credentialsRecyclerView.setNestedScrollingEnabled(true);
        credentialsRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.credentials_list_divider));
        credentialsRecyclerView.setHasFixedSize(true);
        // Both listeners look the item up by position when the click happens, so after fillList
        // replaces the data they still get the current entry.
        adapter.setOnItemClickListener((position) -> mAccountsListPresenter.selectCredentials(adapter.getItem(position)));
        adapter.setOnListItemLongClickListener((position, view) -> mAccountsListPresenter.showPopupMenu(adapter.getItem(position), view));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, before the presenter refreshes the view.
        checkForCrashes();

        mAccountsListPresenter.prepareView();
    }

    private void checkForCrashes() {
        CrashManager.register(this, getString(R.string.hockey_id), new CrashManagerListener() {
            @Override
            public boolean shouldAutoUploadCrashes() {
                // Returning true uploads stored crash reports without asking the user.
                return true;
            }
        });
    }

    @Override
    public void fillList(ArrayList<Credentials> credentialsArrayList) {
        adapter.setCredentials(credentialsArrayList);
    }

    @Override
    public void openSignInActivity() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("showBackArrow", true);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        // Skips setDisplayedChild when the progress page is already shown, so repeated calls leave
        // the flipper unchanged.
        if (viewFlipper.getDisplayedChild() != VIEW_PROGRESS) {
            viewFlipper.setDisplayedChild(VIEW_PROGRESS);
        }
    }

    @Override
    public void hideProgress() {
        if (viewFlipper.getDisplayedChild() != VIEW_DATA) {
            viewFlipper.setDisplayedChild(VIEW_DATA);
        }
    }

    @Override
    public void successSignIn() {
        // Opens the cameras list and finishes this screen, so back navigation does not return to
        // the account list.
        CamerasListActivity.start(this);
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountPopup(Credentials credentials, View anchorView) {
        PopupMenu popupMenu = new PopupMenu(AccountsListActivity.this, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_credentials, popupMenu.getMenu());
        // Returns true only for edit and delete; any other item is reported as not handled.
        popupMenu.setOnMenuItemClickListener((item) -> {
            boolean result = true;
            switch (item.getItemId()) {
                case R.id.action_edit:
                    mAccountsListPresenter.openEditCredentialsScreen(credentials);
                    break;
                case R.id.action_delete:
                    mAccountsListPresenter.deleteCredentialsFromList(credentials);
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        });
        popupMenu.show();
    }

    @Override
    public void openEditAccountScreen(Credentials credentials) {
        EditCredentialsActivity.start(this, credentials);
    }
}
