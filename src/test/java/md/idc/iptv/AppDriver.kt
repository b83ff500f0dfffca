package md.idc.iptv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.middleware.MiddlewareServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does, under Robolectric: the middleware stand-in on a free loopback
 * port (the app's "mw_url_key" setting and the HTTP proxy point at it), the manifest's launcher activity, and then
 * every activity that the app starts, followed. With [tv] (the start runner's TV) each window gets
 * the focus and keys go to it as a TV's remote does, so the D-pad also moves the focus.
 */
class AppDriver(private val tv: Boolean = false) {
    val app: App = RuntimeEnvironment.getApplication() as App
    val server: MiddlewareServer = MiddlewareServer.start(0, File(System.getProperty("stubs.dir", "../stubs"), "data/middleware.json"))
    var controller: ActivityController<out Activity>? = null
    val activity: Activity get() = controller!!.get()

    init {
        // a device has an ANDROID_ID (Robolectric has none); both versions send it as the device's serial
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.mw_url_key), server.host).commit()
        // the Kotlin app's pictures are on fixed hosts (http://media.example, ...): this machine's HTTP proxy
        // is the stand-in, which answers their /img/ paths; loopback addresses stay direct (the JVM's default)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port.toString())
    }

    /** The MAIN/LAUNCHER activity of the manifest, past its 2-second splash, and what it starts. */
    fun launch(): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        start(intent.setClassName(info.packageName, info.name))
        settle(2100)
        return follow()
    }

    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        controller = Robolectric.buildActivity(cls, intent).setup()
        if (tv) controller!!.windowFocusChanged(true)
        settle()
        return activity
    }

    /** Starts each activity that was started since the last call, and returns the last one. */
    fun follow(): Activity {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return activity
            if (next.component?.packageName != app.packageName) return activity
            start(next)
        }
    }

    /** Runs the main looper, with time, while the stand-in's answers arrive on other threads. */
    fun settle(millis: Long = 600) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            left -= 50
        }
        looper.idle()
    }

    /** Settles until the condition holds (the stand-in's answer has come), at most [millis]. */
    fun settleUntil(millis: Long = 8000, condition: () -> Boolean) {
        var left = millis
        do {
            settle(200)
            left -= 200
        } while (left > 0 && !condition())
    }

    fun key(vararg codes: Int) {
        for (code in codes) {
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                // on a TV through the window's ViewRootImpl, which moves the focus on a D-pad key nobody handled
                if (tv) activity.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(action, code))
                else activity.dispatchKeyEvent(KeyEvent(action, code))
            }
            settle(100)
        }
    }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /** Ids and texts of the visible views, one line each, indented by depth. */
    fun screen(): String = StringBuilder().apply {
        append(activity.javaClass.name).append('\n')
        dump(activity.window.decorView, "", this)
    }.toString()

    private fun dump(v: View, indent: String, out: StringBuilder) {
        if (!v.isShown) return
        val id = if (v.id > 0) try { " #" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        val text = if (v is TextView && v.text.isNotEmpty()) " \"${v.text}\"" else ""
        if (id.isNotEmpty() || text.isNotEmpty()) out.append(indent).append(v.javaClass.simpleName).append(id).append(text).append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ", out)
    }

    /** A PNG of the window (needs Robolectric's native graphics). */
    fun png(file: File): File {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun close() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }
}
