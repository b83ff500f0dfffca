package md.idc.iptv

import keys.RemoteKeys

import android.os.Bundle
import android.view.KeyEvent

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {

    lateinit var observer: InstallerLifecycleObserver
    var dispatcher: (() -> Unit)? = null

    override fun getMainComponentName(): String = "idciptv"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is not passed on, so the activity always starts fresh after being recreated.
        super.onCreate(null)

        observer = InstallerLifecycleObserver(this.activityResultRegistry, this)
        lifecycle.addObserver(observer)

        // Extend the static key code -> key name table of React Native's (package-private) hardware key
        // helper with extra remote keys
        val field = Class.forName("com.facebook.react.ReactAndroidHWInputDeviceHelper").getDeclaredField("KEY_EVENTS_ACTIONS")
        field.isAccessible = true

        // The field is read with a null receiver, so it must be static. If it is not a Map, the
        // table is left unchanged.
        val value = field.get(null)
        val map = value as? Map<*, *>
        if (map != null) {
            val pairs = map.map { Pair(it.key, it.value) }
            val updatedMap = LinkedHashMap<Int, String>()
            for (pair in pairs) {
                updatedMap[pair.first as Int] = pair.second as String
            }

            updatedMap[KeyEvent.KEYCODE_DEL] = "backspace"
            updatedMap[KeyEvent.KEYCODE_PAGE_DOWN] = "pageDown"
            updatedMap[KeyEvent.KEYCODE_PAGE_UP] = "pageUp"
            updatedMap[KeyEvent.KEYCODE_TV_ZOOM_MODE] = "zoom"

            // Existing entries are kept, and the added codes replace any earlier names for them.
            field.set(null, updatedMap.toMap())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The digit keys 0-9 and the remote keys go only to the React delegate and are
        // consumed.
        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 ||
            keyCode in RemoteKeys.codes()) {

            reactActivityDelegate.onKeyDown(keyCode, event)
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Creates the activity delegate, using the fabric setting of the new architecture entry point.
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
