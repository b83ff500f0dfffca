package md.idc.iptv.util;

import android.util.Log;

/**
 * Log lines of the older Java version.
 */
public class MyLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
