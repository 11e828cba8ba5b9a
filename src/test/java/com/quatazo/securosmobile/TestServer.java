/*
 * Serves the app's camera API from a MockWebServer on a free local port, building JSON, XML and
 * image answers per path. dispatch checks the failure switch first, then the camera list, then
 * single-camera paths, so failing overrides every other setting. Tests change failing, noEvents
 * and detached while the server thread answers, hence the volatile flags and concurrent set. POST
 * bodies are ignored; only their paths are queued in commands.
 */
package com.quatazo.securosmobile;

import com.quatazo.securosmobile.app.SecureOsClientApp;
import com.quatazo.securosmobile.mvp.common.Prefs;
import com.quatazo.securosmobile.mvp.models.json.Credentials;

import org.joda.time.DateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The server of the screen tests: MockWebServer answering the app's API paths for three cameras.
 * Camera 1 is a PTZ camera with presets and tours, camera 2 a plain one, camera 3 has no signal.
 * As the stand-in server does, the live image of a camera without a signal is refused.
 * Each camera has two events today and an archive record from 08:00 to 12:00 today.
 */
public class TestServer extends Dispatcher {

    /**
     * Group 1 is the id, group 2 an optional lowercase segment, group 3 anything after it, which
     * is ignored; /api/v3/cameras/1/events/x gives 1 and /events, while /api/v3/cameras/1/Events
     * leaves group 2 empty and answers the camera itself.
     */
    private static final Pattern CAMERA = Pattern.compile("/api/v3/cameras/(\\d+)(/[a-z]+)?(/.*)?");

    public final MockWebServer server = new MockWebServer();
    /**
     * Written from the server thread under a lock on the list itself, so reads need the same lock.
     */
    public final List<String> commands = new ArrayList<>();
    public volatile boolean failing;
    /** The events calls answer an empty list. */
    public volatile boolean noEvents;
    /** Cameras without a signal: listed DETACHED, their live image refused. */
    public final Set<Integer> detached = ConcurrentHashMap.newKeySet();

    public TestServer() throws IOException {
        // Added before start so even the first request sees camera 3 detached.
        detached.add(3);
        server.setDispatcher(this);
        server.start();
    }

    /**
     * Signs in as the program does after a successful sign-in: the account, its protocol and its
     * clients.
     */
    public Credentials signIn() {
        Credentials credentials = TestSupport.credentials("Office", "localhost", server.getPort());
        // Protocol and account go to Prefs and the API client is built for this server, so screens
        // can call it at once.
        Prefs.putSuccessProtocol("http://");
        Prefs.putSuccessCredentials(credentials);
        SecureOsClientApp.createApi(credentials, "http://");
        return credentials;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public static String camera(int id) {
        // Static form used without a running server: only camera 3 counts as detached, whatever
        // the set holds.
        return camera(id, id == 3);
    }

    private static String camera(int id, boolean detached) {
        // Ids other than 1 and 2 are all named Yard; only camera 1 has a telemetry id, two presets
        // and one tour.
        String name = id == 1 ? "Entrance" : id == 2 ? "Parking" : "Yard";
        String state = detached ? "DETACHED" : "ARMED";
        String settings = id == 1
                ? "{\"telemetry_id\":\"1\",\"presets\":[{\"id\":1,\"name\":\"Door\"},{\"id\":2,\"name\":\"Gate\"}],"
                + "\"tours\":[{\"id\":1,\"name\":\"Perimeter\"}]}"
                : "{\"telemetry_id\":\"\",\"presets\":[],\"tours\":[]}";
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"type\":\"CAM\",\"settings\":" + settings
                + ",\"status\":{\"enabled\":true,\"state\":\"" + state + "\",\"valid\":true,\"recorded\":1}}";
    }

    /** The camera as this server lists it now. */
    private String listed(int id) {
        return camera(id, detached.contains(id));
    }

    private static String event(String action, DateTime time) {
        // Both time fields get the same text, so 09:00 today becomes that day's date followed by
        // 09:00:00.000; the comment is the action lowercased plus " comment".
        String text = time.toString("dd-MM-yy HH:mm:ss.SSS");
        return "{\"action\":\"" + action + "\",\"comment\":\"" + action.toLowerCase() + " comment\",\"time\":\""
                + text + "\",\"time_write\":\"" + text + "\"}";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (failing) {
            return new MockResponse().setResponseCode(500).setBody("Server failure");
        }
        if (path.equals("/api/v3/cameras")) {
            // Listed in the order 3, 1, 2, not by id.
            return json("{\"data\":[" + listed(3) + "," + listed(1) + "," + listed(2) + "],\"status\":\"OK\"}");
        }
        // The query is cut off first, so a time parameter does not affect matching.
        Matcher matcher = CAMERA.matcher(path.split("\\?")[0]);
        if (!matcher.matches()) {
            return new MockResponse().setResponseCode(404);
        }
        int id = Integer.parseInt(matcher.group(1));
        String what = matcher.group(2) == null ? "" : matcher.group(2);
        // Any POST to a camera path, whatever its segment, is recorded and answered OK.
        if (request.getMethod().equals("POST")) {
            synchronized (commands) {
                commands.add(path);
            }
            return json("{\"status\":\"OK\"}");
        }
        // Event and archive times are built from local midnight of the current day.
        DateTime today = new DateTime().withTimeAtStartOfDay();
        switch (what) {
            case "":
                return json("{\"data\":" + listed(id) + ",\"status\":\"OK\"}");
            case "/events":
                if (noEvents) {
                    return json("{\"data\":{\"events\":[]},\"status\":\"OK\"}");
                }
                // Three events at 09:00, 10:00 and 11:00, all inside the 08:00 to 12:00 archive
                // interval.
                return json("{\"data\":{\"events\":[" + event("MD_START", today.plusHours(9)) + ","
                        + event("REC_ERROR", today.plusHours(10)) + "," + event("MD_STOP", today.plusHours(11))
                        + "]},\"status\":\"OK\"}");
            case "/archive":
                return new MockResponse().setHeader("Content-Type", "application/xml").setBody(
                        "<archive><interval from=\"" + today.plusHours(8).toString("yyyy-MM-dd HH:mm:ss")
                                + "\" to=\"" + today.plusHours(12).toString("yyyy-MM-dd HH:mm:ss") + "\"/></archive>");
            case "/image":
                // A detached camera's live image fails with 503, but a request with a time
                // parameter, such as /api/v3/cameras/3/image?time=x, still gets the PNG.
                if (detached.contains(id) && request.getRequestUrl().queryParameter("time") == null) {
                    return new MockResponse().setResponseCode(503);
                }
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * A 1x1 grey PNG.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
}
