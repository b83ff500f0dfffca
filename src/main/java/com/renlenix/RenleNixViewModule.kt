/*
 * Exposes promise-based methods that pass buffer length and live offset to setters called on the
 * RenleNixView class rather than on a view. Each promise resolves with null once the setter
 * returns.
 */
package com.renlenix

import android.annotation.SuppressLint
import com.google.android.exoplayer2.ExoPlayer
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RenleNixViewModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  companion object {
    const val NAME = "RenleNixViewManager"
    /**
     * Held in the companion, so one map from Int keys to players is shared by all instances of
     * this module.
     */
    @SuppressLint("UseSparseArrays")
    val players = mutableMapOf<Int, ExoPlayer>()
  }

  override fun getName(): String {
    return NAME
  }

  @ReactMethod fun setBufferLength(length: Double?, promise: Promise) {
    RenleNixView.setBufferLength(length)
    promise.resolve(null)
  }

  @ReactMethod fun setLiveOffset(offset: Double?, promise: Promise) {
    RenleNixView.setLiveOffset(offset)
    promise.resolve(null)
  }
}
