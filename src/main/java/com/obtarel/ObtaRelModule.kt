/*
 * Bridges the device's music-stream volume and screen brightness to JavaScript, through
 * promise-returning methods and "brightnessChanged" events, plus events sent by the volume
 * receiver's callback. A listener count, kept by addListener and removeListeners, decides when the
 * volume broadcast receiver and the brightness settings observer are registered and removed.
 * Brightness is set as an override on the current window. The brightnessChanged flag records that
 * the override is active, so the settings observer can drop it when the system value moves. Window
 * changes are posted to the main looper, while the events are emitted without waiting for those
 * posted blocks.
 */
package com.obtarel

import receiver.VolumeReceiver
import android.content.Context
import android.content.IntentFilter
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class ObtaRelModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  private val audioManager: AudioManager

  /**
   * Number of JavaScript listeners: registration happens only on the step from 0 to 1, and
   * teardown only when removeListeners brings the count back to exactly 0.
   */
  private var listenerCount = 0
  private var volumeObserver: VolumeReceiver? = null
  private val brightnessObserver: BrightnessObserver
  /**
   * True while this module's override is on the window; set in setBrightness's posted block and
   * cleared by resetBrightness or BrightnessObserver.
   */
  private var brightnessChanged = false

  init {
    audioManager = reactContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Bound to the main looper, so onChange runs on the UI thread, where it edits window
    // attributes.
    brightnessObserver = BrightnessObserver(Handler(Looper.getMainLooper()))
  }

  private fun sendEvent(eventName: String, brightnessArgs: WritableMap?) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, brightnessArgs)
  }

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun addListener(eventName: String) {
    // Observers are registered only for the first listener
    if (listenerCount == 0) {
      // The receiver gets a callback that forwards its event name and payload straight to
      // sendEvent.
      volumeObserver = VolumeReceiver { eventName, brightnessArgs -> sendEvent(eventName, brightnessArgs) }
      val filter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
      reactContext.registerReceiver(volumeObserver, filter)
      // notifyForDescendants is false, so only the exact SCREEN_BRIGHTNESS URI triggers onChange.
      reactContext.contentResolver.registerContentObserver(
        Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
        false,
        brightnessObserver
      )
    }
    listenerCount++
  }

  @ReactMethod
  fun getBrightness(promise: Promise) {
    val activity = reactContext.currentActivity
    val window = activity?.window
    val winAttrs = window?.attributes
    var brightness: Float? = null

    // With no window there is no override to read, so the system setting is returned, scaled from
    // 0–255; e.g. 128 gives about 0.502.
    if (activity == null || window == null || winAttrs == null) {
      promise.resolve(Settings.System.getInt(reactContext.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0f)
      return
    }

    brightness = winAttrs.screenBrightness
     // A negative screenBrightness, such as the -1 written by resetBrightness, means no override
     // is active, so the system setting is used instead.
     if (brightness < 0) {
       brightness = Settings.System.getInt(reactContext.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0f
     }
    promise.resolve(brightness)
  }

  @ReactMethod
  fun getVolume(promise: Promise) {
    // Returned as a fraction of the stream maximum, e.g. level 7 of 15 gives about 0.467.
    val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble()
    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
    promise.resolve(currentVolume / maxVolume)
  }

  @ReactMethod
  fun getVolumeStep(promise: Promise) {
    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
    // Size of one volume step on the same 0–1 scale, e.g. 1/15 ≈ 0.067 when the maximum is 15.
    promise.resolve(1.0 / maxVolume)
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    this.listenerCount -= count
    if (this.listenerCount == 0) {
      volumeObserver?.apply {
        reactContext.unregisterReceiver(volumeObserver)
        volumeObserver = null
      }
      val contentResolver = reactContext.contentResolver
      contentResolver.unregisterContentObserver(brightnessObserver)
    }
  }

  @ReactMethod
  fun resetBrightness(promise: Promise) {
    val activity = reactContext.currentActivity
    val window = activity?.window
    if (window == null) {
      promise.resolve(null)
      return
    }

    // Window attributes are changed on the main looper, and the promise resolves only after the -1
    // value (follow the system setting) has been applied.
    Handler(reactContext.mainLooper).post {
      val winAttrs = window.attributes
      winAttrs.screenBrightness = -1f
      window.setAttributes(winAttrs)
      brightnessChanged = false
      promise.resolve(null)
    }

    // Carries the system value and is emitted without waiting for the posted reset.
    val args = Arguments.createMap()
    val brightness = Settings.System.getInt(reactContext.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0
    args.putDouble("value", brightness)
    sendEvent("brightnessChanged", args)
  }

  @ReactMethod
  fun setBrightness(brightness: Double, promise: Promise) {
    val activity = reactContext.currentActivity
    val window = activity?.window
    if (window == null) {
      promise.resolve(null)
      return
    }

    // The override takes a 0–1 value, converted to Float for the window attributes.
    Handler(reactContext.mainLooper).post {
      val winAttrs = window.attributes
      winAttrs.screenBrightness = brightness.toFloat()
      window.setAttributes(winAttrs)
      brightnessChanged = true
    }

    // Resolves right away, before the posted override has been applied.
    promise.resolve(null)

    // The event echoes the requested value rather than reading it back from the window.
    val args = Arguments.createMap()
    args.putDouble("value", brightness)
    sendEvent("brightnessChanged", args)
  }

  @ReactMethod
  fun setVolume(volume: Double, playSound: Boolean, promise: Promise) {
    val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    // Scales the 0–1 input to a stream index and rounds to nearest, ties to even; e.g. 0.5 × 15 =
    // 7.5 becomes 8.
    val volumeCorrected = Math.rint(maxVolume * volume).toInt()
    // FLAG_SHOW_UI shows the system volume panel, while 0 changes the volume with no UI.
    val flags = if (playSound) AudioManager.FLAG_SHOW_UI else 0
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeCorrected, flags)
    promise.resolve(null)
  }

  /**
   * Called whenever the SCREEN_BRIGHTNESS setting changes, whichever app changed it.
   */
  inner class BrightnessObserver(handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
      super.onChange(selfChange)

      // A system brightness change drops the window's own brightness override
      if (brightnessChanged) {
        val activity = reactContext.currentActivity
        val window = activity?.window
        if (window != null) {
          val layoutParams = window.attributes
          layoutParams.screenBrightness = -1f
          window.attributes = layoutParams
        }
        // Cleared even when no window is found, so the next change does not try to reset the
        // override again.
        brightnessChanged = false
      }

      val args = Arguments.createMap()
      // Emitted on every settings change, with the same 0–255 scaling as getBrightness.
      val brightness = Settings.System.getInt(reactContext.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0
      args.putDouble("value", brightness)
      sendEvent("brightnessChanged", args)
    }
  }

  companion object {
    const val NAME = "ObtaRel"
  }
}
