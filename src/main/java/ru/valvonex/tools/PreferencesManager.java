package ru.valvonex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK's preferences (one SharedPreferences file) and the install's uid. */
public final class PreferencesManager {
    private static final String PREFS_NAME = "ivi_sdk_prefs";
    private static final String KEY_UID = "uid";
    private static PreferencesManager sInstance;

    private final SharedPreferences mPrefs;

    private PreferencesManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInst() {
        if (sInstance == null) {
            sInstance = new PreferencesManager(EventBus.getInst().getApplicationContext());
        }
        return sInstance;
    }

    public String get(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void put(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }

    /** A random id made once per install. */
    public static String getUid() {
        final PreferencesManager prefs = getInst();
        String uid = prefs.get(KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.put(KEY_UID, uid);
        }
        return uid;
    }
}
