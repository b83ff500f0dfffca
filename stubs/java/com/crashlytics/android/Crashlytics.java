/*
 * Stand-in for Fabric Crashlytics (a crash-reporting service that can't be had here): the keys,
 * user fields and log lines the SDK sets are kept in memory and written to logcat.
 */
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();

    private Crashlytics() {
    }

    public static void setString(String key, String value) {
        if (key != null) KEYS.put(key, String.valueOf(value));
    }

    public static void setUserEmail(String email) {
        setString("user_email", email);
    }

    public static void setUserIdentifier(String id) {
        setString("user_id", id);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
