/*
 * Static helpers that read and write single values in the preferences returned by
 * IdcApp.getPrefs(). A key is given either as a plain string or as an Android string resource id,
 * which is turned into the key text through the application instance's getString. Each write uses
 * apply, so the in-memory value changes at once and is saved to disk in the background.
 */
package md.idc.iptv.controlles;

import android.content.SharedPreferences;

import md.idc.iptv.IdcApp;

public class PreferencesController {
    public static void setValue(String key, boolean value) {
        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setValue(String key, String value) {
        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Here the int key is a resource id, not data. The stored key is that resource's text, so the
     * same preference can be read back with getStringValue(int) or with getStringValue(String)
     * given that text.
     */
    public static void setValue(int key, String value) {
        IdcApp app = IdcApp.getInstance();
        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.putString(app.getString(key), value);
        editor.apply();
    }

    public static void setValue(int key, boolean value) {
        IdcApp app = IdcApp.getInstance();
        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.putBoolean(app.getString(key), value);
        editor.apply();
    }

    public static void setValue(int key, int value) {
        IdcApp app = IdcApp.getInstance();
        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.putInt(app.getString(key), value);
        editor.apply();
    }

    /**
     * A missing key yields false here, "" from getStringValue and 0 from getIntValue, so callers
     * cannot tell an unset preference from one stored with that default.
     */
    public static boolean getBooleanValue(int key) {
        IdcApp app = IdcApp.getInstance();
        return IdcApp.getPrefs().getBoolean(app.getString(key), false);
    }


    public static String getStringValue(int key) {
        IdcApp app = IdcApp.getInstance();
        return IdcApp.getPrefs().getString(app.getString(key), "");
    }

    public static String getStringValue(String key) {
        IdcApp app = IdcApp.getInstance();
        return IdcApp.getPrefs().getString(key, "");
    }

    public static int getIntValue(int key) {
        IdcApp app = IdcApp.getInstance();
        return IdcApp.getPrefs().getInt(app.getString(key), 0);
    }
}
