/*
 * Drives InstallPackage's native modules and view manager the way JS would, without React Native's
 * runtime. The React context it builds returns one recording emitter for any JS module, so
 * whatever a module emits lands in `events` in order. The same context reports `activity` as the
 * current activity, and it is null until a test sets it. call() wraps each @ReactMethod in a
 * promise, runs the main looper and returns the resolved value, while a rejection fails the test.
 * The shadows listed in @Config supply Java-only maps and arrays and route adjustVolume to the
 * music stream.
 */
package md.idc.iptv.rn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lorravan.SharedPreferencesModule
import com.obtarel.ObtaRelModule
import com.renlenix.PipActivity
import com.renlenix.RenleNixView
import com.renlenix.RenleNixViewManager
import com.renlenix.RenleNixViewModule
import installer.InstallPackage
import md.idc.iptv.InstallModule
import md.idc.iptv.InstallerLifecycleObserver
import md.idc.iptv.KeyEventModule
import md.idc.iptv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

/**
 * The JavaScript host's part, done by hand: React Native's runtime (JNI) can't load on this JVM, so
 * the test builds InstallPackage's modules on a React context, calls their methods as JS would
 * (through promises) and records what they emit to JS.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HostShadows.JavaOnlyArguments::class, HostShadows.MusicAudioManager::class])
class RnShellTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Event name and payload pairs, in the order the modules emit them. Tests clear the list
     * before each section they check.
     */
    private val events = mutableListOf<Pair<String, Any?>>()
    /**
     * Null until a test sets it, so the modules first run with no activity in front.
     */
    private var activity: Activity? = null
    /**
     * Every emit() call is recorded in `events` instead of being sent to JS.
     */
    private val emitter = object : RCTDeviceEventEmitter {
        override fun emit(eventName: String, data: Any?) {
            events += eventName to data
        }
    }
    private val context = object : BridgeReactContext(app) {
        // Class.cast only succeeds for RCTDeviceEventEmitter or its supertypes; asking for any
        // other JS module throws ClassCastException.
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(emitter)
        override fun getCurrentActivity(): Activity? = activity
    }
    /**
     * Built from one InstallPackage on this context and keyed by each module's getName(); if two
     * modules shared a name, the last one would win.
     */
    private val modules: Map<String, NativeModule> = InstallPackage().createNativeModules(context).associateBy { it.name }
    /**
     * The same AudioManager the modules obtain from the application, shadowed by
     * MusicAudioManager.
     */
    private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** Calls a @ReactMethod with a promise, runs the main looper, returns what the promise resolved. */
    private fun call(method: (PromiseImpl) -> Unit): Any? {
        // The sentinel tells a promise that was never resolved apart from one resolved with null.
        var result: Any? = "unresolved"
        // Resolve keeps the first argument, and any reject call throws at once with its arguments.
        method(PromiseImpl({ result = it[0] }, { throw AssertionError("rejected " + it.toList()) }))
        // Runs the work the module posted to the main thread before the result is read.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun installModule() {
        val install = modules["InstallModule"] as InstallModule
        // A small file inside the app's files directory, so it can be shared through a content
        // URI.
        val apk = File(app.filesDir, "update.apk").apply { writeText("apk") }
        // installApk resolves with null and starts a VIEW intent for the file.
        assertEquals(null, call { install.installApk(apk.path, it) })
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The file is offered as a content URI under the app's provider authority, not as a file
        // path.
        assertEquals(Uri.parse("content://md.idc.iptv.provider/files/update.apk"), view.data)
        assertEquals("application/vnd.android.package-archive", view.type)
        // The flags must be exactly these two: a new task, plus read access to the URI for the
        // installer.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION, view.flags)
        assertEquals(true, call { install.isUpdatable(it) })
        // Robolectric's package manager starts without permission to request installs.
        assertEquals(false, call { install.permissionGranted(it) })
        // no MainActivity in front: nothing to open the settings from
        assertEquals(false, call { install.openSettingsIfNotAllowed("Allow installs", it) })

        // MainActivity.onCreate starts the RN runtime before it adds its observer: the observer is
        // added as it does it, to a lifecycle of the test's that plays the created, then started activity
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        activity = main
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }
            override fun getLifecycle(): Lifecycle = registry
        }
        // Built as MainActivity builds it, from its activity result registry and the activity
        // itself.
        main.observer = InstallerLifecycleObserver(main.activityResultRegistry, main)
        // Added while the lifecycle is CREATED, then moved to STARTED, so the observer sees create
        // and start in that order.
        owner.registry.addObserver(main.observer)
        owner.registry.currentState = Lifecycle.State.STARTED
        var granted: Any? = "unresolved"
        // The promise is kept open, so the module can settle it later when the settings screen
        // returns.
        install.openSettingsIfNotAllowed("Allow installs", PromiseImpl({ granted = it[0] }, {}))
        // The message argument is shown as a toast before the settings screen opens.
        assertEquals("Allow installs", ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        assertEquals(Uri.parse("package:md.idc.iptv"), settings.intent.data)
        // Nothing is resolved until the settings screen reports back.
        assertEquals("unresolved", granted)
        // the user allows it and comes back
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        main.activityResultRegistry.dispatchResult(settings.requestCode, Activity.RESULT_OK, null)
        assertEquals(true, granted)
        // Handling the result leaves main.dispatcher null.
        assertEquals(null, main.dispatcher)
        assertEquals(true, call { install.permissionGranted(it) })
        // Once installs are allowed, the call resolves true straight away; the message is not
        // needed, so it may be empty.
        assertEquals(true, call { install.openSettingsIfNotAllowed("", it) })
    }

    @Test
    fun sharedPreferencesModule() {
        val prefs = modules["SharedPreferences"] as SharedPreferencesModule
        // Stores one value of each SharedPreferences type under the file name the module reads.
        app.getSharedPreferences("iptv_idc", Context.MODE_PRIVATE).edit().putString("login", "demo")
            .putBoolean("tv", true).putInt("port", 8080).putFloat("scale", 1.5f)
            .putStringSet("tags", setOf("a")).putLong("time", 7L).commit()
        // Strings, booleans, ints and floats come back to JS as they are stored.
        assertEquals("demo", call { prefs.get("iptv_idc", "login", it) })
        assertEquals(true, call { prefs.get("iptv_idc", "tv", it) })
        assertEquals(8080, call { prefs.get("iptv_idc", "port", it) })
        assertEquals(1.5f, call { prefs.get("iptv_idc", "scale", it) })
        // A string set comes back as a JS array.
        assertEquals(JavaOnlyArray.of("a"), call { prefs.get("iptv_idc", "tags", it) })
        // A long value resolves to null, just like a missing key, although its key is still listed
        // by keys().
        assertEquals(null, call { prefs.get("iptv_idc", "time", it) })
        assertEquals(null, call { prefs.get("iptv_idc", "none", it) })
        val keys = call { prefs.keys("iptv_idc", it) } as JavaOnlyArray
        // The key order in SharedPreferences is not fixed, so the list is sorted before it is
        // compared.
        assertEquals(listOf("login", "port", "scale", "tags", "time", "tv"), keys.toArrayList().map { it as String }.sorted())
        assertEquals(null, call { prefs.clear("iptv_idc", it) })
        // After clear(), keys() resolves to an empty array and get() resolves to null.
        assertEquals(JavaOnlyArray(), call { prefs.keys("iptv_idc", it) })
        assertEquals(null, call { prefs.get("iptv_idc", "login", it) })
    }

    @Test
    fun obtaRelModule() {
        val obtarel = modules["ObtaRel"] as ObtaRelModule
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Sets the music stream to rint(max × 0.5). For max 15, rint(7.5) is 8, because rint
        // rounds a half to the even neighbour.
        assertEquals(null, call { obtarel.setVolume(0.5, false, it) })
        assertEquals(Math.rint(max * 0.5).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // getVolume reads the stream back as a fraction, which is 8/15 in that example, not the
        // 0.5 that was requested.
        assertEquals(Math.rint(max * 0.5) / max, call { obtarel.getVolume(it) })
        // One step is a single volume index, as a fraction of the maximum.
        assertEquals(1.0 / max, call { obtarel.getVolumeStep(it) })

        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 102)
        // With no activity set, the value comes from the system setting on its 0–255 scale:
        // 102/255 = 0.4.
        assertEquals(0.4f, call { obtarel.getBrightness(it) })
        // setBrightness needs a current activity, because it changes that activity's window rather
        // than the system setting.
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().also { activity = it }.window
        assertEquals(null, call { obtarel.setBrightness(0.3, it) })
        assertEquals(0.3f, window.attributes.screenBrightness)
        // While the window holds an override, getBrightness returns the override.
        assertEquals(0.3f, call { obtarel.getBrightness(it) })
        assertEquals(null, call { obtarel.resetBrightness(it) })
        // Reset puts the window back to -1, the no-override value, so getBrightness falls back to
        // the system's 0.4.
        assertEquals(-1f, window.attributes.screenBrightness)
        assertEquals(0.4f, call { obtarel.getBrightness(it) })
        // Both set and reset emit brightnessChanged: 0.3 for the set, and the system's 0.4 after
        // the reset.
        assertEquals(listOf("brightnessChanged" to JavaOnlyMap.of("value", 0.3), "brightnessChanged" to JavaOnlyMap.of("value", 0.4)), events)

        // two JS subscriptions share one receiver and one observer; they go with the last one
        events.clear()
        obtarel.addListener("volumeChanged")
        obtarel.addListener("brightnessChanged")
        val brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
        // Two subscriptions still register a single brightness observer.
        assertEquals(1, shadowOf(app.contentResolver).getContentObservers(brightnessUri).size)
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        app.contentResolver.notifyChange(brightnessUri, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Each change emits its current value: volume as a fraction of the maximum, and brightness
        // from the system setting.
        assertEquals(listOf("volumeChanged" to JavaOnlyMap.of("value", Math.rint(max * 0.5) / max), "brightnessChanged" to JavaOnlyMap.of("value", 0.4)), events)
        obtarel.removeListeners(1)
        // With one subscription left, the observer stays registered.
        assertEquals(1, shadowOf(app.contentResolver).getContentObservers(brightnessUri).size)
        obtarel.removeListeners(1)
        assertEquals(0, shadowOf(app.contentResolver).getContentObservers(brightnessUri).size)
        events.clear()
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        shadowOf(Looper.getMainLooper()).idle()
        // After the last subscription goes, the volume receiver is also gone, so the broadcast
        // emits nothing.
        assertEquals(emptyList<Any>(), events)
    }

    @Test
    fun keyEventModule() {
        val keys = modules["KeyEventModule"] as KeyEventModule
        // The module created by the package is the same object as the static
        // KeyEventModule.instance.
        assertSame(keys, KeyEventModule.instance)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val up = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)
        // system UI on: volume keys are the system's
        assertFalse(keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up))
        // Hiding the system UI makes the module take the volume keys.
        assertEquals(null, call { keys.toggleSystemUI(false, it) })
        assertTrue(keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up))
        // The up key raises music volume by one index, 5 to 6, through adjustVolume, which the
        // shadow routes to the music stream.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // The key code argument decides the direction, not the event; two presses of volume down
        // take the volume from 6 to 4.
        assertTrue(keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, up))
        assertTrue(keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, up))
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Volume keys emit nothing to JS.
        assertEquals(emptyList<Any>(), events)
    }

    @Test
    fun renleNixViewManager() {
        // The package provides exactly one view manager.
        val manager = InstallPackage().createViewManagers(context).single() as RenleNixViewManager
        val view = manager.createViewInstance(ThemedReactContext(context, app))
        val player = view.player
        // Each view's player is registered in RenleNixViewModule.players under the view's
        // playerId.
        assertSame(player, RenleNixViewModule.players[view.playerId])
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("debug", true, "backgroundMode", "play")))
        // With debug on, the view holds two children.
        assertEquals(2, view.childCount)

        // The live offset is given in seconds and is set before the source, so it applies to the
        // media item that setSource creates: 8.0 s becomes 8000 ms.
        assertEquals(null, call { (modules["RenleNixViewManager"] as RenleNixViewModule).setLiveOffset(8.0, it) })
        // Binds port 0 to get a free local port and then closes it, so nothing listens there; the
        // player keeps the media item even though loading fails.
        val url = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/live.m3u8"
        manager.receiveCommand(view, "setSource", JavaOnlyArray.of(url))
        manager.receiveCommand(view, "play", null)
        // seekTo takes seconds: 12 becomes 12000 ms.
        manager.receiveCommand(view, "seekTo", JavaOnlyArray.of(12))
        manager.receiveCommand(view, "setSpeed", JavaOnlyArray.of(1.5))
        // The "cover" fit mode maps to RESIZE_MODE_ZOOM.
        manager.receiveCommand(view, "setFitMode", JavaOnlyArray.of("cover"))
        assertEquals(Uri.parse(url), player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(8000L, player.currentMediaItem!!.liveConfiguration.targetOffsetMs)
        assertTrue(player.playWhenReady)
        assertEquals(12000L, player.currentPosition)
        assertEquals(1.5f, player.playbackParameters.speed)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.playerView.resizeMode)
        manager.receiveCommand(view, "pause", null)
        assertFalse(player.playWhenReady)

        // picture-in-picture: PipActivity shows this view's player, exitPip closes it
        manager.receiveCommand(view, "enablePip", JavaOnlyArray.of(true))
        manager.receiveCommand(view, "enterPip", null)
        val pipIntent = shadowOf(app).nextStartedActivity
        assertEquals(PipActivity::class.java.name, pipIntent.component!!.className)
        val pip = Robolectric.buildActivity(PipActivity::class.java, pipIntent).setup().get()
        // PipActivity's content is a StyledPlayerView that shares the view's player rather than
        // using a new one.
        val pipView = pip.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as StyledPlayerView
        assertSame(player, pipView.player)
        manager.receiveCommand(view, "exitPip", null)
        // The finish is run by the main looper, so the looper is idled before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pip.isFinishing)

        manager.receiveCommand(view, "stop", null)
        // stop leaves the player idle.
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }
}
