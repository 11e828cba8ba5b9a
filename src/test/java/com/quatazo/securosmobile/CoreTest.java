/*
 * Robolectric tests of the layer beneath the screens: SignInPresenter validating input and signing
 * in against a MockWebServer, Prefs keeping accounts across a reload, and DatabaseHelper's
 * favorites scoped to the current account. The presenter reports to RecordingSignInView, which
 * only stores what it is told, so the assertions read its fields. Network outcomes are awaited
 * with TestSupport.waitFor polling those fields.
 */
package com.quatazo.securosmobile;

import com.quatazo.securosmobile.mvp.common.DatabaseHelper;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.models.json.Credentials;
import com.quatazo.securosmobile.mvp.models.presentation.FavoriteCamera;
import com.quatazo.securosmobile.mvp.presenters.SignInPresenter;
import com.quatazo.securosmobile.mvp.views.SignInView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app core under the screens: the sign-in presenter, the saved settings and the favorites.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * A new server per test; its request count shows whether sign-in sent anything.
     */
    private MockWebServer server;
    private final RecordingSignInView view = new RecordingSignInView();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPrefs();
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void signInShowsFieldErrorsAndSendsNothing() {
        // An empty name and port 70000, above the 65535 maximum, must fail validation, while index
        // 1, the server field, gets no error.
        Credentials credentials = TestSupport.credentials("", "localhost", 70000);
        SignInPresenter presenter = new SignInPresenter();
        presenter.attachView(view);

        presenter.signIn(credentials, false);

        String[] errors = view.fieldErrors;
        assertEquals(string(R.string.error_empty_name), errors[0]);
        assertNull(errors[1]);
        assertEquals(string(R.string.error_wrong_port_number), errors[4]);

        // A port with letters and an RTSP port too large even for an int, 99999999999 against
        // 2147483647, are both rejected, and no request may reach the server.
        credentials.setPort("80a");
        credentials.setRtspPort("99999999999");
        presenter.signIn(credentials, false);
        assertEquals(string(R.string.error_wrong_port_number), view.fieldErrors[4]);
        assertEquals(string(R.string.error_wrong_port_number), view.fieldErrors[5]);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void signInFallsBackToHttpAndKeepsIt() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[],\"status\":\"OK\"}"));
        Credentials credentials = TestSupport.credentials("Office", "localhost", server.getPort());
        SignInPresenter presenter = new SignInPresenter();
        presenter.attachView(view);

        presenter.signIn(credentials, true);
        TestSupport.waitFor(() -> view.signedIn);

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/v3/cameras", request.getPath());
        assertEquals(okhttp3.Credentials.basic("admin", "admin"), request.getHeader("Authorization"));
        assertEquals("http://", Prefs.getSuccessProtocol());
        assertEquals(credentials, Prefs.getLastSuccessCredentials());
        assertEquals(Arrays.asList(credentials), Prefs.getCredentialsList());
    }

    @Test
    public void signInShowsAuthorizationErrorOn401() throws Exception {
        // A 401 answer must show the authorization message and save no account.
        server.enqueue(new MockResponse().setResponseCode(401));
        SignInPresenter presenter = new SignInPresenter();
        presenter.attachView(view);

        presenter.signIn(TestSupport.credentials("Office", "localhost", server.getPort()), false);
        TestSupport.waitFor(() -> view.message != null);

        assertEquals(string(R.string.error_authorization), view.message);
        assertTrue(Prefs.getCredentialsList().isEmpty());
    }

    @Test
    public void savedAccountsSurviveAReload() throws Exception {
        // Two accounts, the second marked as last success; after resetPrefs both must read back
        // equal, which depends on Credentials.equals.
        ArrayList<Credentials> list = new ArrayList<>(Arrays.asList(
                TestSupport.credentials("One", "one.example", 80), TestSupport.credentials("Two", "two.example", 81)));
        Prefs.putCredentialsList(list);
        Prefs.putSuccessCredentials(list.get(1));

        TestSupport.resetPrefs();

        assertEquals(list, Prefs.getCredentialsList());
        assertEquals(list.get(1), Prefs.getLastSuccessCredentials());
        // A new Credentials starts with no name.
        assertNull(new Credentials().getName());
    }

    @Test
    public void favoritesBelongToTheCurrentAccount() {
        Credentials first = TestSupport.credentials("One", "one.example", 80);
        Credentials second = TestSupport.credentials("Two", "two.example", 80);
        DatabaseHelper database = new DatabaseHelper();
        // Each favorite carries the hash of its account; getFavorites returns only those of the
        // current success credentials, so account One sees camera 3 alone.
        database.addFavorite(new FavoriteCamera(3, first.hashCode()));
        database.addFavorite(new FavoriteCamera(5, second.hashCode()));

        Prefs.putSuccessCredentials(first);
        List<FavoriteCamera> favorites = database.getFavorites();
        assertEquals(1, favorites.size());
        assertEquals(3, favorites.get(0).getCameraId());

        // Deleting 3 empties One's list, while Two's camera 5 remains.
        database.deleteFavorite(3);
        assertTrue(database.getFavorites().isEmpty());
        Prefs.putSuccessCredentials(second);
        assertFalse(database.getFavorites().isEmpty());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Records presenter callbacks. message and signedIn are volatile because waitFor polls them
     * while the answer may arrive from a network thread; fieldErrors is read straight after signIn
     * returns, with no wait.
     */
    private static class RecordingSignInView implements SignInView {
        String[] fieldErrors;
        volatile String message;
        volatile boolean signedIn;

        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void showError(String message) {
            this.message = message;
        }

        @Override
        public void showError(String nameError, String serverError, String loginError, String passwordError,
                              String portError, String rtspPortError) {
            // Stored in parameter order, so index 0 is the name, 1 the server, 4 the port and 5
            // the RTSP port.
            fieldErrors = new String[]{nameError, serverError, loginError, passwordError, portError, rtspPortError};
        }

        @Override
        public void successSignIn() {
            signedIn = true;
        }
    }
}
