/*
 * Exposes RenleNixView to React Native as a native component, turning props and commands from
 * JavaScript into calls on the view. It also maps the view's direct events to JavaScript handler
 * names. Commands arrive either through receiveCommand, which dispatches on the string name and
 * reads arguments by position, or through typed overrides such as play and seekTo. Several of
 * receiveCommand's branches reuse those overrides. The typed overrides do nothing when the view is
 * null.
 */
package com.renlenix

import android.os.Build
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

@ReactModule(name = RenleNixViewManager.NAME)
class RenleNixViewManager : RenleNixViewManagerSpec<RenleNixView>() {
  /**
   * Numeric ids for each command name, while receiveCommand itself matches on the names, not on
   * these numbers.
   */
  override fun getCommandsMap(): Map<String, Int> {
    return mapOf(
      "play" to 0,
      "pause" to 1,
      "stop" to 2,
      "seekTo" to 3,
      "setSource" to 4,
      "setFitMode" to 5,
      "setTrack" to 6,
      "setSpeed" to 7,
      "enablePip" to 8,
      "enterPip" to 9,
      "exitPip" to 10
    )
  }

  /**
   * Maps each native event name to the JavaScript prop that receives it, e.g. topProgress is
   * delivered to onProgress.
   */
  override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
    return mapOf(
      "topStart" to mapOf("registrationName" to "onStart"),
      "topPlayPause" to mapOf("registrationName" to "onPlayPause"),
      "topBufferState" to mapOf("registrationName" to "onBufferState"),
      "topBufferUpdate" to mapOf("registrationName" to "onBufferUpdate"),
      "topProgress" to mapOf("registrationName" to "onProgress"),
      "topFinished" to mapOf("registrationName" to "onFinished"),
      "topError" to mapOf("registrationName" to "onError"),
      "topQualityChanged" to mapOf("registrationName" to "onQualityChanged"),
      "topPipFailed" to mapOf("registrationName" to "onPipFailed"),
      "topPipResumed" to mapOf("registrationName" to "onPipResumed"),
      "topPipClosing" to mapOf("registrationName" to "onPipClosing"),
      "topPipToggle" to mapOf("registrationName" to "onPipToggle")
    )
  }

  override fun getName(): String {
    return NAME
  }

  /**
   * Accepted as a prop but has no per-view effect; the value is applied through
   * RenleNixViewModule.setBufferLength.
   */
  @ReactProp(name = "bufferLength")
  override fun setBufferLength(view: RenleNixView?, length: Int) {
  }

  /**
   * Accepted as a prop but has no per-view effect; the value is applied through
   * RenleNixViewModule.setLiveOffset.
   */
  @ReactProp(name = "liveOffset")
  override fun setLiveOffset(view: RenleNixView?, offset: Int) {
  }

  public override fun createViewInstance(reactContext: ThemedReactContext): RenleNixView {
    return RenleNixView(reactContext)
  }

  override fun enablePip(view: RenleNixView?, value: Boolean) {
    // Picture-in-picture needs API 26 (O). On older devices only automatic entry is switched off,
    // and setPipEnabled is not called.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      view?.setPipEnabled(value)
      view?.setPipAutoEnabled(value)
    } else {
      view?.setPipAutoEnabled(false)
    }
  }


  override fun enterPip(view: RenleNixView?) {
    view?.enterPip()
  }

  override fun exitPip(view: RenleNixView?) {
    view?.exitPip()
  }

  override fun pause(view: RenleNixView?) {
    view?.setPlaying(false)
  }

  override fun play(view: RenleNixView?) {
    view?.setPlaying(true)
  }

  /**
   * A null or unknown command name matches no branch and is ignored.
   */
  override fun receiveCommand(root: RenleNixView, commandId: String?, args: ReadableArray?) {
    when (commandId) {
      "play" -> root.setPlaying(true)
      "pause" -> root.setPlaying(false)
      "stop" -> root.stopPlayback()
      "setSource" -> {
        // Commands with arguments need a non-null args array, and a null array or null string here
        // throws.
        val source = args!!.getString(0)!!
        root.setSource(source)
      }
      "setFitMode" -> {
        val fitMode = args!!.getString(0)!!
        root.setFitMode(fitMode)
      }
      "setTrack" -> {
        val type = args!!.getString(0)!!
        // Track type comes at position 0 and the index at position 1.
        val index = args.getInt(1)
        root.selectTrack(type, index)
      }
      "setSpeed" -> {
        // Speed arrives as a double and is narrowed to Float for the view.
        val speed = args!!.getDouble(0).toFloat()
        root.setSpeed(speed)
      }
      "seekTo" -> {
        // Read as an Int, so only whole seconds reach seekTo, even though it takes a Double.
        val seconds = args!!.getInt(0)
        root.seekTo(seconds.toDouble())
      }
      "enablePip" -> {
        // Routed through enablePip so the same API-level check applies.
        val canBe = args!!.getBoolean(0)
        enablePip(root, canBe)
      }
      "enterPip" -> {
        enterPip(root)
      }
      "exitPip" -> {
        exitPip(root)
      }
    }
  }

  @ReactProp(defaultBoolean = false, name = "debug")
  override fun setDebug(view: RenleNixView?, value: Boolean) {
    view?.setDebugMode(value)
  }

  override fun seekTo(view: RenleNixView?, seconds: Double) {
    view?.seekTo(seconds)
  }

  override fun setFitMode(view: RenleNixView?, fitMode: String?) {
    // A null fit mode returns early and leaves the view unchanged.
    view?.setFitMode(fitMode ?: return)
  }

  override fun setSource(view: RenleNixView?, source: String?) {
    view?.setSource(source ?: return)
  }

  @ReactProp(name = "backgroundMode")
  override fun setBackgroundMode(view: RenleNixView?, mode: String?) {
    // Unlike source and fit mode, a null mode is passed on to the view.
    view?.setBackgroundMode(mode)
  }

  override fun setSpeed(view: RenleNixView?, speed: Double) {
    view?.setSpeed(speed.toFloat())
  }

  override fun setTrack(view: RenleNixView?, type: String?, index: Int) {
    // A null track type returns early without selecting anything.
    view?.selectTrack(type ?: return, index)
  }

  override fun stop(view: RenleNixView?) {
    view?.stopPlayback()
  }

  companion object {
    const val NAME = "RenleNixView"
  }
}
