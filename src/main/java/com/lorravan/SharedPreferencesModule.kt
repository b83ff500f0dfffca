/*
 * Exposes named SharedPreferences files to React Native JavaScript through promise-based bridge
 * methods that read one value by its stored type, list the keys, or wipe a file. Each call opens
 * the file by name in private mode, so no state is kept between calls.
 */
package com.lorravan

import android.content.Context
import android.content.SharedPreferences

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SharedPreferencesModule internal constructor(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun get(name: String, key: String, promise: Promise) {
    val pref = reactContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    // A missing key resolves null. Otherwise the runtime type of the stored value picks the typed
    // getter, so a stored Int 5 resolves as the number 5, while a Long or any other unlisted type
    // reaches the final branch and resolves null.
    val value = pref.all[key] ?: return promise.resolve(null)
    if (value is String) {
      promise.resolve(pref.getString(key, null))
    } else if (value is Boolean) {
      promise.resolve(pref.getBoolean(key, false))
    } else if (value is Int) {
      promise.resolve(pref.getInt(key, 0))
    } else if (value is Float) {
      promise.resolve(pref.getFloat(key, 0F))
    } else if (value is Set<*>) {
      // String sets are copied into a bridge array of strings.
      val set = pref.getStringSet(key, emptySet())
      val arr = Arguments.createArray()
      set?.forEach { arr.pushString(it)  }
      promise.resolve(arr)
    } else {
      promise.resolve(null)
    }
  }

  @ReactMethod
  fun clear(name: String, promise: Promise) {
    val editor: SharedPreferences.Editor = reactContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
    editor.clear()
    // apply updates memory at once and writes to disk in the background, so the promise can
    // resolve before the file is written.
    editor.apply()
    promise.resolve(null)
}

  @ReactMethod
  fun keys(name: String, promise: Promise) {
    val pref = reactContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    val arr = Arguments.createArray()
    pref.all.keys.forEach { arr.pushString(it)  }
    promise.resolve(arr)
  }

  companion object {
    const val NAME = "SharedPreferences"
  }
}
