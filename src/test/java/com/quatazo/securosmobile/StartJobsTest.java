/*
 * Drives the account list, sign-in and edit screens against the mock server, checking what each
 * action stores in Prefs and which activity it starts. Each test wipes the preference store first,
 * so the list shows only the accounts openList saves before the activity is built. Sign-in work
 * runs on background threads and hands its result to the main looper, so checks on a started
 * activity or a toast go through waitFor, which keeps idling that looper. Purely local actions
 * only need a single idle.
 */
package com.quatazo.securosmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.quatazo.securosmobile.ui.activities.AccountsListActivity;
import com.quatazo.securosmobile.ui.activities.CamerasListActivity;
import com.quatazo.securosmobile.ui.activities.EditCredentialsActivity;
import com.quatazo.securosmobile.ui.activities.SignInActivity;
import com.quatazo.securosmobile.ui.adapters.CredentialsListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the start screen: signing in with a saved account, adding, editing and deleting
 * accounts, and the demo.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Credentials office() {
        // Built fresh on each call, so tests compare accounts by equality; the port is the mock
        // server's, so signing in with it reaches that server.
        return TestSupport.credentials("Office", "localhost", server.server.getPort());
    }

    private AccountsListActivity openList(Credentials... saved) {
        // Saved before the activity is built so its first load sees them; with no arguments the
        // list is empty.
        Prefs.putCredentialsList(new ArrayList<>(Arrays.asList(saved)));
        AccountsListActivity activity = Robolectric.buildActivity(AccountsListActivity.class).setup().get();
        // Runs posted main-thread work so the list is laid out before rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(AccountsListActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_credentials);
        // Only rows the RecyclerView has laid out have a holder; any other position throws here on
        // null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CredentialsListAdapter adapter(AccountsListActivity activity) {
        return (CredentialsListAdapter) ((RecyclerView) activity.findViewById(R.id.lv_credentials)).getAdapter();
    }

    private static Intent nextStarted() {
        // Pops the intent, so a second call returns the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void waitForStart(Class<? extends Activity> cls) throws Exception {
        // The intent comes from a background sign-in, so this idles the main looper until one is
        // queued; peek leaves it in place for nextStarted to take.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(cls.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Long-presses the row and clicks the popup item with the given title.
     */
    private static void popupItem(AccountsListActivity activity, int position, int title) {
        row(activity, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        String text = activity.getString(title);
        // Items are matched by their string form against the resource text; every matching item is
        // clicked, and if none match nothing is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
            }
        }
        // Lets the work the item click posted to the main thread run before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savedAccountSignsInAndOpensCameraList() throws Exception {
        AccountsListActivity activity = openList(office());
        assertEquals("net.hockeyapp.android.ExceptionHandler",
                Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
        // One saved account yields four adapter items; only position 0 is that account, and
        // clicking position 1 starts nothing.
        assertEquals(4, adapter(activity).getItemCount());

        row(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        row(activity, 0).performClick();
        waitForStart(CamerasListActivity.class);
        // A successful sign-in finishes the list and records both the working protocol and the
        // account as last successful.
        assertTrue(activity.isFinishing());
        assertEquals("http://", Prefs.getSuccessProtocol());
        assertEquals(office(), Prefs.getLastSuccessCredentials());
    }

    @Test
    public void wrongPasswordShowsAuthorizationError() throws Exception {
        String authorization = okhttp3.Credentials.basic("admin", "admin");
        // Only requests carrying the basic header for admin/admin reach the normal dispatcher; any
        // other, including the wrong password below, gets 401.
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return authorization.equals(request.getHeader("Authorization"))
                        ? server.dispatch(request) : new MockResponse().setResponseCode(401);
            }
        });
        Credentials wrong = office();
        wrong.setPassword("wrong");
        AccountsListActivity activity = openList(wrong);

        row(activity, 0).performClick();
        String message = activity.getString(R.string.error_authorization);
        TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the flipper is expected back on child 0, and no screen is started.
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.viewFlipper_accounts_list)).getDisplayedChild());
        assertNull(nextStarted());
    }

    @Test
    public void addedAccountIsSavedAndOpensCameraList() throws Exception {
        AccountsListActivity list = openList();
        list.findViewById(R.id.bt_add).performClick();
        Intent intent = nextStarted();
        // The add button passes showBackArrow, which the sign-in screen turns into a visible back
        // button.
        assertTrue(intent.getBooleanExtra("showBackArrow", false));
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_back).getVisibility());

        Button signIn = (Button) activity.findViewById(R.id.bt_signin);
        type(activity, R.id.et_server, "localhost");
        // Ten digits, beyond the largest port 65535; the other fields are typed before the
        // password to show the button stays off until it is filled.
        type(activity, R.id.et_port, "9999999999");
        type(activity, R.id.et_rtsp_port, "7777");
        type(activity, R.id.et_login, "admin");
        // Still disabled with the password empty, enabled once it is typed.
        assertFalse(signIn.isEnabled());
        type(activity, R.id.et_password, "admin");
        assertTrue(signIn.isEnabled());

        signIn.performClick();
        // The too-large port is rejected on the field itself, before any request is made.
        assertEquals(activity.getString(R.string.error_wrong_port_number),
                String.valueOf(((EditText) activity.findViewById(R.id.et_port)).getError()));

        type(activity, R.id.et_port, String.valueOf(server.server.getPort()));
        // Ticking save-data makes the successful sign-in store the account; its name becomes the
        // default_name string, as no name was entered.
        activity.findViewById(R.id.cb_save_data).performClick();
        signIn.performClick();
        waitForStart(CamerasListActivity.class);
        Credentials saved = office();
        saved.setName(activity.getString(R.string.default_name));
        assertEquals(Collections.singletonList(saved), Prefs.getCredentialsList());
    }

    @Test
    public void editedAccountReplacesTheSavedOne() throws Exception {
        Credentials other = TestSupport.credentials("Other", "other.example", 80);
        Prefs.putCredentialsList(new ArrayList<>(Arrays.asList(office(), other)));
        // The controller is kept so the list can be paused and resumed after the edit.
        ActivityController<AccountsListActivity> controller = Robolectric.buildActivity(AccountsListActivity.class).setup();
        AccountsListActivity list = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        popupItem(list, 0, R.string.menu_edit);
        EditCredentialsActivity activity = Robolectric.buildActivity(EditCredentialsActivity.class, nextStarted())
                .setup().get();
        assertEquals("Office", text(activity, R.id.et_name));
        // The edit screen is prefilled from the chosen account, port included.
        assertEquals(String.valueOf(server.server.getPort()), text(activity, R.id.et_port));

        type(activity, R.id.et_name, "");
        // An empty name shows error_empty_name on the field and the screen stays open.
        activity.findViewById(R.id.bt_saveCredentials).performClick();
        assertEquals(activity.getString(R.string.error_empty_name),
                String.valueOf(((EditText) activity.findViewById(R.id.et_name)).getError()));
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_name, "Home");
        activity.findViewById(R.id.bt_saveCredentials).performClick();
        assertTrue(activity.isFinishing());
        Credentials edited = office();
        edited.setName("Home");
        // The edited account keeps position 0 and the other entry is untouched.
        assertEquals(Arrays.asList(edited, other), Prefs.getCredentialsList());
        // Pausing and resuming the list makes its adapter show the edited account at position 0.
        controller.pause().resume();
        assertEquals(edited, adapter(list).getItem(0));
    }

    @Test
    public void deletedAccountLeavesTheList() throws Exception {
        Credentials other = TestSupport.credentials("Other", "other.example", 80);
        AccountsListActivity activity = openList(office(), other);
        popupItem(activity, 0, R.string.menu_delete);
        // Deletion shows at once in both Prefs and the adapter, with no pause or resume.
        assertEquals(Collections.singletonList(other), Prefs.getCredentialsList());
        assertEquals(other, adapter(activity).getItem(0));
    }

    @Test
    public void demoSignsInOnTheDemoPort() throws Exception {
        MockWebServer demo = new MockWebServer();
        demo.setDispatcher(server);
        // The demo sign-in is expected to reach a server on port 8888, so a second MockWebServer
        // with the same answers is bound there; the finally block frees the port even when an
        // assertion fails.
        demo.start(8888);
        try {
            AccountsListActivity activity = openList();
            activity.findViewById(R.id.tv_demo).performClick();
            waitForStart(CamerasListActivity.class);
            // Success is judged from the stored server name, not from which port answered.
            assertEquals("demo.vms-server.example", Prefs.getLastSuccessCredentials().getServer());
        } finally {
            demo.shutdown();
        }
    }
}
