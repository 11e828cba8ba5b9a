/*
 * Starts each screen through its static start method while a signed-in mock server sits behind the
 * app, then builds the activity from the intent that call queued and checks it did not finish at
 * once. setUp clears the preference store before signIn writes the account into it, and tearDown
 * shuts the server down. The two cameras given to the video, archive and filtered alarms screens
 * are parsed from the same JSON the server answers with.
 */
package com.quatazo.securosmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.ui.activities.AboutActivity;
import com.quatazo.securosmobile.ui.activities.AccountsListActivity;
import com.quatazo.securosmobile.ui.activities.AlarmsListActivity;
import com.quatazo.securosmobile.ui.activities.ArchiveActivity;
import com.quatazo.securosmobile.ui.activities.CamerasListActivity;
import com.quatazo.securosmobile.ui.activities.EditCredentialsActivity;
import com.quatazo.securosmobile.ui.activities.SignInActivity;
import com.quatazo.securosmobile.ui.activities.VideoActivity;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every screen opens from its own start().
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private TestServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Must come before signIn, which writes the protocol and account into the freshly bound
        // preferences.
        TestSupport.resetPrefs();
        server = new TestServer();
        server.signIn();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void everyScreenOpens() throws Exception {
        ArrayList<Camera> cameras = new ArrayList<>(Arrays.asList(camera(1), camera(2)));
        // Each start call must be followed by its own open: open pops the next started intent and
        // fails unless it names that class, so a pair out of order breaks the chain.
        AccountsListActivity.start(context);
        open(AccountsListActivity.class);
        SignInActivity.start(context);
        open(SignInActivity.class);
        EditCredentialsActivity.start(context, TestSupport.credentials("Office", "localhost", 80));
        open(EditCredentialsActivity.class);
        CamerasListActivity.start(context);
        open(CamerasListActivity.class);
        VideoActivity.start(context, cameras, false);
        open(VideoActivity.class);
        ArchiveActivity.start(context, cameras, false);
        open(ArchiveActivity.class);
        AlarmsListActivity.start(context);
        open(AlarmsListActivity.class);
        AlarmsListActivity.start(context, cameras, new DateTime());
        open(AlarmsListActivity.class);
        AboutActivity.start(context);
        open(AboutActivity.class);
    }

    static Camera camera(int id) {
        return new Gson().fromJson(TestServer.camera(id), Camera.class);
    }

    private static void open(Class<? extends Activity> type) throws Exception {
        // setup() runs create, start and resume, so a screen that finishes itself during any of
        // those fails here.
        assertFalse(TestSupport.open(type).isFinishing());
    }
}
