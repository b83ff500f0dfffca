/*
 * Exercises the SDK's background machinery against a local server. Request retries are checked
 * through IpValidator.validateSync. Statistics tasks must be kept in the database while the server
 * is down and sent once it returns. A content answer must be served again from the database cache.
 * setUp starts the server, points the SDK at it, sets up EventBus and touches IviSdk so the SDK
 * loads before each test. Tests stop and restart the server to make sends fail. They poll with
 * await, which repeats a call every 50 ms for up to 20 seconds until it returns non-null.
 */
package ru.valvonex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Callable;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.db.Database;
import ru.valvonex.mapi.IpValidator;
import ru.valvonex.mapi.Requester;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.statistics.tasks.ContentBufferingSendAction;
import ru.valvonex.statistics.tasks.ContentTimeSendAction;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.tools.persisttask.PersistTasksManager;
import ru.valvonex.tools.retrier.RequestRetrier;
import stubs.ivisdk.IviSdkServer;

/** The SDK's retrier, persisted tasks and answer cache, against the SDK servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkToolsTest {
    private static final int APP_VERSION = 2182;
    /**
     * The request line the server records for the whoami call. Comparing the list of these lines
     * shows how many attempts were made.
     */
    private static final String WHOAMI = "GET /mobileapi/geocheck/whoami/v6/";

    private IviSdkServer server;

    @Before
    public void setUp() throws IOException {
        server = startServer();
        EventBus.init(RuntimeEnvironment.getApplication());
        IviSdk.getVendorId(); // loads the SDK: its layers, and the database as the tasks' storage
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void retrierTriesAgainAfterAFailedAttempt() {
        // One failure followed by a retry must still give the answer, with the failed attempt and
        // then the good one in the server's log.
        server.failNext(1);
        final Pair<WhoAmI, RequestRetrier.MapiErrorContainer> pair = IpValidator.validateSync(APP_VERSION);
        assertNotNull(pair.first);
        assertEquals("MD", pair.first.country_code);
        assertEquals(Arrays.asList(WHOAMI + " (failed)", WHOAMI), server.requests());
        // every attempt failing: the retrier reports the server's status, not an unknown error
        server.failNext(2);
        final RequestRetrier.MapiErrorContainer error = IpValidator.validateSync(APP_VERSION).second;
        // The message carries the HTTP status as text, here 503.
        assertEquals(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR, error.getErrorCode());
        assertEquals("503", error.getMessage());
    }

    @Test
    public void failedSendIsStoredAndReplayed() throws Exception {
        server.stop(); // the logger is down: the send fails and is kept
        // The action's key is what stored checks against the database, first to see it saved and
        // later to see it gone.
        final ContentTimeSendAction action = new ContentTimeSendAction("7", 101, "w-1", 0, 5, "s1", "uid-1", APP_VERSION);
        PersistTasksManager.getInstance().execute(action);
        until(() -> stored(action.getKey()));

        // A new server gets a new address, so startServer also resets the URL property.
        server = startServer();
        // Replays the saved tasks. The expected body lists the action's fields in the order the
        // send writes them.
        PersistTasksManager.getInstance().loadStoredTasks(null);
        until(() -> server.requests().contains("POST /logger/content/time/ contentid=101&watchid=w-1&fromstart=0&seconds=5"
                + "&app_version=2182&iviuid=7&site=s1&uid=uid-1"));
        // Once the send succeeds, the task must be removed from storage.
        until(() -> !stored(action.getKey()));
    }

    @Test
    public void bufferingReportSendsDurationAndSecondsInTheirFields() throws Exception {
        // 3 s of buffering at 12 s into the title, 40 s into the watch
        PersistTasksManager.getInstance().execute(new ContentBufferingSendAction("7", "w-2", 12, 40, 3, "MP4-hi", 101, "s1", "dev-1", "uid-1", APP_VERSION));
        // Returns the first request line on the load endpoint, or null to keep waiting.
        final String report = await(() -> {
            for (String request : server.requests()) {
                if (request.startsWith("POST /logger/content/load/ ")) return request;
            }
            return null;
        });
        // Checks that 12 goes to fromstart, 3 to duration and 40 to seconds, each in its own
        // field.
        assertTrue(report, report.contains("&fromstart=12&duration=3&seconds=40&"));
    }

    @Test
    public void cachedAnswerIsReadBackFromTheDatabase() throws Exception {
        // The first call fetches from the server and is meant to store the answer. The server is
        // then stopped, so later answers must come from storage.
        final ShortContentInfo fetched = Requester.getContentInfo(APP_VERSION, 9001, true, Database.getInstance());
        assertEquals("Summer Lake", fetched.title);
        server.stop();
        final ShortContentInfo cached = await(() -> {
            // The memory cache is cleared on every attempt, so a success proves the answer came
            // from the database.
            Database.getInstance().clearMemCache(); // read from the database, not from memory
            try {
                return Requester.getContentInfo(APP_VERSION, 9001, true, Database.getInstance());
            } catch (IOException notYetWritten) {
                return null;
            }
        });
        assertEquals(fetched.title, cached.title);
        assertEquals(fetched.id, cached.id);
    }

    /**
     * Port 0 lets the system pick a free port, and the URL property is set each time so the SDK
     * follows the current server.
     */
    private IviSdkServer startServer() throws IOException {
        final IviSdkServer s = IviSdkServer.start(0, new File(System.getProperty("stubs.dir"), "data/ivisdk.json"));
        System.setProperty(GeneralConstants.DevelopOptions.URL_REPLACEMENT_PROPERTY, s.urlReplacement());
        return s;
    }

    private static boolean stored(String key) {
        final Collection<PersistTask> tasks = Database.getInstance().loadPersistTasks(); // null when none
        if (tasks != null) {
            for (PersistTask task : tasks) {
                if (key.equals(task.getKey())) return true;
            }
        }
        return false;
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // A false result becomes null, so await keeps polling until the condition holds.
        await(() -> condition.call() ? Boolean.TRUE : null);
    }

    private static <T> T await(Callable<T> value) throws Exception {
        final long end = System.currentTimeMillis() + 20000;
        T result;
        // Null means not ready yet. An exception thrown by the call ends the wait and fails the
        // test.
        while ((result = value.call()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        return result;
    }
}
