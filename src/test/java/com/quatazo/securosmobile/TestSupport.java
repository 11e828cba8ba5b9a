package com.quatazo.securosmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.models.json.Credentials;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared helpers of the tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Prefs keeps its SharedPreferences in a static field; each test starts on the new
     * application's.
     */
    public static void resetPrefs() throws Exception {
        // Bound to the private field's name; renaming it makes every test fail here.
        Field settings = Prefs.class.getDeclaredField("mSettings");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, for work that background threads hand to it.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 60 seconds. The 20 ms sleeps give background threads time to post.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle so work posted by the final change runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * The activity the app started last, which must be of the given type.
     */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Opens the activity the app started last, as the system would.
     */
    public static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, nextStarted(type)).setup().get();
        // The condition is already true, so this only idles the main looper once to run work
        // posted during setup.
        waitFor(() -> true);
        return activity;
    }

    public static Credentials credentials(String name, String server, int port) {
        Credentials credentials = new Credentials();
        credentials.setName(name);
        credentials.setServer(server);
        credentials.setPort(String.valueOf(port));
        // RTSP port 7777 and admin/admin match what StartJobsTest types and what its authorization
        // check expects.
        credentials.setRtspPort("7777");
        credentials.setUser("admin");
        credentials.setPassword("admin");
        return credentials;
    }
}
