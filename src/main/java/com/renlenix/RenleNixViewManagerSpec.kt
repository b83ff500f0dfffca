package com.renlenix

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager

/**
 * The props and commands of the RenleNixView component (what React Native codegen derives from
 * the component's JS spec); RenleNixViewManager implements them.
 */
abstract class RenleNixViewManagerSpec<T : View> : SimpleViewManager<T>() {
  abstract fun setBufferLength(view: T?, length: Int)
  abstract fun setLiveOffset(view: T?, offset: Int)
  abstract fun setDebug(view: T?, value: Boolean)
  abstract fun setBackgroundMode(view: T?, mode: String?)

  abstract fun play(view: T?)
  abstract fun pause(view: T?)
  abstract fun stop(view: T?)
  abstract fun seekTo(view: T?, seconds: Double)
  abstract fun setSource(view: T?, source: String?)
  abstract fun setFitMode(view: T?, fitMode: String?)
  abstract fun setTrack(view: T?, type: String?, index: Int)
  abstract fun setSpeed(view: T?, speed: Double)
  abstract fun enablePip(view: T?, value: Boolean)
  abstract fun enterPip(view: T?)
  abstract fun exitPip(view: T?)
}
