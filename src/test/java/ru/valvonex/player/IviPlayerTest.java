/*
 * Runs the SDK player on a Robolectric activity against a local HTTP server fed from a JSON data
 * file, and checks which media and statistics requests reach that server. setUp starts the server
 * and points the SDK's URLs at it through a system property. It then builds the player into a
 * FrameLayout and reports the activity as started and resumed. Each test calls start with a title
 * id and waits on recorded listener events. The main looper is paused, so nothing the player posts
 * runs until await idles it. await also fires the surface callbacks by hand once the player has
 * added its SurfaceView. Any onError ends a wait, with the error and the events so far.
 */
package ru.valvonex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.sdk.IviPlayer;
import ru.valvonex.sdk.IviPlayerError;
import ru.valvonex.sdk.IviPlayerFactory;
import ru.valvonex.sdk.IviPlayerListener;
import ru.valvonex.sdk.IviPlayerLocalization;
import ru.valvonex.sdk.IviPlayerQuality;
import stubs.ivisdk.IviSdkServer;

/** The SDK's player on a Robolectric activity against the SDK servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = IviPlayerTest.ShadowPlayerSurfaceView.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IviPlayerTest {
    /**
     * Passed as the app version on every start call.
     */
    private static final int APP_VERSION = 2182;
    // test-only signing keys (the stand-in does not check signatures)
    private static final String K = "00112233445566778899aabbccddeeff", K1 = "0102030405060708", K2 = "1112131415161718";

    private IviSdkServer server;
    private IviPlayer player;
    private FrameLayout layout;
    /**
     * Set once by createSurface. After that the callbacks are never fired again.
     */
    private SurfaceView surface;
    /**
     * Listener callbacks and the test thread both touch these, so events is a copy-on-write list
     * and error is volatile, and each side sees what the other wrote.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile IviPlayerError error;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port. The stubs.dir system property must point at
        // the directory that holds the data file.
        server = IviSdkServer.start(0, new File(System.getProperty("stubs.dir"), "data/ivisdk.json"));
        // This is set before the player is built, so the SDK's requests go to the local server.
        System.setProperty(GeneralConstants.DevelopOptions.URL_REPLACEMENT_PROPERTY, server.urlReplacement());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
        player = IviPlayerFactory.getPlayer(activity, layout, Color.BLACK, recorder());
        // The player gets the activity's start and resume calls, as a real activity would report
        // them, before any test calls start.
        player.onActivityStart();
        player.onActivityResume();
    }

    @After
    public void tearDown() {
        // The player is released before the server stops.
        player.release();
        server.stop();
    }

    @Test
    public void freeTitlePlaysTheUrlTheServerGave() {
        // The arguments are the app version, the three keys, a session id and title 9001.
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9001);
        awaitEvent("start");
        awaitEvent("tick");
        awaitEvent("splashHid");
        // The splash must be reported before playback starts.
        assertTrue(events.indexOf("splashShowed") < events.indexOf("start"));
        assertEquals(IviPlayer.State.PLAYING, player.getState());
        // the SDK takes the adaptive stream (HLS, quality AUTO) when the title has one
        assertEquals(IviPlayerQuality.AUTO, player.getCurrentQuality());
        // the sound track is the one chosen last (the SDK keeps it), else the title's own (ru)
        final String track = player.getCurrentLocalization().LangCode == null ? "ru" : player.getCurrentLocalization().LangCode;
        // The expected path is built from the track code, so it follows whichever language the SDK
        // chose.
        assertTrue(server.mediaRequests().toString(), server.mediaRequests().contains("GET /media/9001/" + track + "/HLS-VOD.m3u8"));
    }

    @Test
    public void startingAgainReplacesTheSplash() {
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9001);
        awaitEvent("start");
        // Clearing the events makes the next awaitEvent wait for the second start instead of
        // matching the first.
        events.clear();
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9001);
        awaitEvent("start");
        assertEquals(2, layout.getChildCount()); // the surface and one splash
    }

    @Test
    public void trailerOfAPaidTitlePlays() {
        // The extra id, 90021, names the trailer, and its stream is requested under that id's
        // trailer path.
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9002, 90021);
        awaitEvent("start");
        assertTrue(player.isTrailer());
        assertTrue(server.mediaRequests().contains("GET /media/90021/trailer/HLS-VOD.m3u8"));
    }

    @Test
    public void paidTitleNotBoughtNeedsPurchase() {
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9002);
        // This wait ends on the error, not on an event, and no media may have been requested.
        await(() -> error != null);
        assertEquals(IviPlayerError.PURCHASE_NEEDED, error);
        assertTrue(server.mediaRequests().isEmpty());

        // The server marks the title bought for this session. error is then reset, because await
        // would otherwise fail at once on the earlier PURCHASE_NEEDED.
        server.buy("session-alice", 9002);
        error = null;
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9002);
        awaitEvent("start");
    }

    @Test
    public void qualityAndLanguageChangeMoveToTheirUrls() {
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9001);
        awaitEvent("start");
        // setCurrentQuality returns true when the change is accepted. The wait then needs both the
        // low-quality MP4 request and the PLAYING state again.
        assertTrue(player.setCurrentQuality(IviPlayerQuality.LOW));
        await(() -> server.mediaRequests().contains("GET /media/9001/ru/MP4-lo.mp4") && player.getState() == IviPlayer.State.PLAYING);

        IviPlayerLocalization english = null;
        // Picks the localization whose LangCode is en. assertNotNull fails if the title offers
        // none.
        for (IviPlayerLocalization localization : player.getLocalizations()) {
            if ("en".equals(localization.LangCode)) english = localization;
        }
        assertNotNull(english);
        assertTrue(player.setCurrentLocalization(english));
        // The language change keeps the low quality chosen before, so the English MP4-lo URL is
        // expected.
        await(() -> server.mediaRequests().contains("GET /media/9001/en/MP4-lo.mp4") && player.getState() == IviPlayer.State.PLAYING);
        assertEquals("en", player.getCurrentLocalization().LangCode);
    }

    @Test
    public void pauseResumeAndSeek() {
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9001);
        awaitEvent("start");
        player.pause();
        awaitEvent("pause");
        assertEquals(IviPlayer.State.PAUSED, player.getState());
        player.resume();
        awaitEvent("resume");
        // The position is in milliseconds. The wait ends once playback reports 20000 or more.
        player.seekTo(20000);
        await(() -> player.getCurrentPosition() >= 20000);
        assertEquals(IviPlayer.State.PLAYING, player.getState());
    }

    @Test
    public void playbackStatisticsReachTheirServers() {
        player.start(APP_VERSION, K, K1, K2, "session-alice", 9001);
        awaitEvent("start");
        // the content time the first seconds are counted in, through StatisticsLayer's send actions
        await(() -> posted("POST /logger/content/time/ contentid=9001&watchid=9001%5F")); // "_" is sent as %5F
        // the title has no percent_to_mark (0), so it counts as watched at once (JSON-RPC)
        await(() -> server.requests().contains("POST /light/ da.content.watched"));
    }

    /**
     * Matches by prefix because the recorded request line carries more parameters after the ones
     * given.
     */
    private boolean posted(String prefix) {
        for (String request : server.requests()) {
            if (request.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * Each callback appends its own name in the order it fires. onError also stores the error,
     * which await checks.
     */
    private IviPlayerListener recorder() {
        return new IviPlayerListener() {
            public void onSplashShowed(IviPlayer p) { events.add("splashShowed"); }
            public void onSplashHid(IviPlayer p) { events.add("splashHid"); }
            public void onStartBuffering(IviPlayer p) { events.add("startBuffering"); }
            public void onEndBuffering(IviPlayer p) { events.add("endBuffering"); }
            public void onStart(IviPlayer p) { events.add("start"); }
            public void onBuffering(IviPlayer p, int percent) { events.add("buffering"); }
            public void onPause(IviPlayer p) { events.add("pause"); }
            public void onResume(IviPlayer p) { events.add("resume"); }
            public void onSeek(IviPlayer p, int position) { events.add("seek"); }
            public void onStop(IviPlayer p, boolean finish) { events.add("stop"); }
            public void onTick(IviPlayer p, int time) { events.add("tick"); }
            public void onTimedText(IviPlayer p, int startTime, CharSequence text) { events.add("timedText"); }
            public void onError(IviPlayer p, IviPlayerError e) { events.add("error"); error = e; }
        };
    }

    private void awaitEvent(String event) {
        await(() -> events.contains(event));
    }

    /** Runs the main looper and the clock until the condition holds (the surface is made once the player adds it). */
    private void await(BooleanSupplier condition) {
        // A 30-second wall-clock limit for the whole wait.
        final long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // The condition is checked again, so an error that arrives together with the awaited
            // state does not fail the wait.
            if (error != null && !condition.getAsBoolean()) {
                throw new AssertionError("player error: " + error + " events " + events);
            }
            assertTrue("timed out; events " + events + " media " + server.mediaRequests(), System.currentTimeMillis() < end);
            // Tried on every round, because the SurfaceView exists only after the player adds it
            // to the layout.
            createSurface();
            // Advances the paused main looper and its clock by 50 ms. The 10 ms sleep gives the
            // server's threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The platform makes the player's surface once its view is attached: done here by hand. */
    /** Robolectric's surface holder has no Surface; this one has a valid one, as a device's has. */
    @Implements(SurfaceView.class)
    public static class ShadowPlayerSurfaceView extends ShadowSurfaceView {
        /**
         * One holder per shadow, so getHolder and getFakeSurfaceHolder return the same object.
         * Callbacks the player adds through one are then found through the other.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(false));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    private void createSurface() {
        // Runs only once, and only when the layout's first child is a SurfaceView. Each registered
        // callback gets surfaceCreated and then surfaceChanged with format 0 and a 1280 by 720
        // size, as a device would report once the view is attached.
        if (surface != null || layout.getChildCount() == 0 || !(layout.getChildAt(0) instanceof SurfaceView)) return;
        surface = (SurfaceView) layout.getChildAt(0);
        final SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1280, 720);
        }
    }
}
