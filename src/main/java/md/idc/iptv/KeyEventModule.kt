/*
 * Passes Android key events to React Native. Callers forward key down, repeat and up calls into
 * the module, which emits keyDown, keyRepeat and keyUp events to JavaScript with the key code,
 * repeat count, event time and, for down and up, the display label. While JavaScript has set
 * showUI to false through toggleSystemUI, key codes in KeyCodes are handled natively and change
 * the volume through AudioManager instead of being emitted. create stores the latest module in a
 * companion field that instance returns, and the event emitter is looked up once and then reused.
 */
package md.idc.iptv

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class KeyEventModule internal constructor(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var module: DeviceEventManagerModule.RCTDeviceEventEmitter? = null
    private var showUI = true

    override fun getName(): String {
        return "KeyEventModule"
    }

    /**
     * Returns true only when the key is consumed here. Codes in KeyCodes return false while showUI
     * is true, and every other code is emitted to JS and returns false so normal key handling goes
     * on.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode in KeyCodes) {
            if (showUI) {
                return false
            }
            val am =
                reactContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            when (keyCode) {
                KeyEvent.KEYCODE_MUTE -> {
                    // Flag 0 asks for no volume panel to be shown.
                    am.adjustVolume(AudioManager.ADJUST_TOGGLE_MUTE, 0)
                }
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    am.adjustVolume(AudioManager.ADJUST_RAISE, 0)
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    am.adjustVolume(AudioManager.ADJUST_LOWER, 0)
                }
            }
            // Codes in KeyCodes are consumed even when the when matches none of its branches.
            return true
        } else {
            getJsModule().let {
                val e = WritableNativeMap()
                e.putInt("keyCode", keyCode)
                e.putString("action", "down")
                // A null event reports repeatCount 0 and leaves out time and label.
                e.putInt("repeatCount", event?.repeatCount ?: 0)
                event?.let { event ->
                    e.putDouble("time", event.eventTime.toDouble())
                }
                event?.let { event ->
                    e.putString("label", event.displayLabel.toString())
                }
                it.emit("keyDown", e)
            }
            return false
        }
    }

    /**
     * Looks up the emitter on first use and returns the cached one afterwards.
     */
    private fun getJsModule(): DeviceEventManagerModule.RCTDeviceEventEmitter {
        if (module == null) {
            module = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        }
        return module!!
    }

    /**
     * Repeat events carry no label, unlike down and up.
     */
    fun onKeyRepeat(keyCode: Int, event: KeyEvent?): Boolean {
        getJsModule().let {
            val e = WritableNativeMap()
            e.putInt("keyCode", keyCode)
            e.putString("action", "repeat")
            e.putInt("repeatCount", event?.repeatCount ?: 0)
            event?.let { event ->
                e.putDouble("time", event.eventTime.toDouble())
            }
            it.emit("keyRepeat", e)
        }
        return false
    }

    @ReactMethod
    fun toggleSystemUI(showUI: Boolean, promise: Promise) {
        // This flag only affects onKeyDown for codes in KeyCodes.
        this.showUI = showUI
        promise.resolve(null)
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        getJsModule().let {
            val e = WritableNativeMap()
            e.putInt("keyCode", keyCode)
            e.putString("action", "up")
            e.putInt("repeatCount", event?.repeatCount ?: 0)
            event?.let { event ->
                e.putDouble("time", event.eventTime.toDouble())
            }
            event?.let { event ->
                e.putString("label", event.displayLabel.toString())
            }
            it.emit("keyUp", e)
        }
        return false
    }

    companion object {
        private var _instance: KeyEventModule? = null

        val instance: KeyEventModule?
            get() = _instance

        /**
         * Each call replaces the stored module, so instance returns the one from the latest
         * create, or null before any call.
         */
        fun create(rc: ReactApplicationContext): KeyEventModule {
            _instance = KeyEventModule(rc)
            return _instance!!
        }
    }

}
