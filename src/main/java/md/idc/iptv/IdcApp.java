package md.idc.iptv;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.entities.login.Settings;
import md.idc.iptv.realm.migration.Migration;

/**
 * The Application base of the older Java version (App extends Hilt_App extends IdcApp): its
 * statics (settings, middleware host, account, device kind, toasts), the Volley queue, the local
 * store (schema version 4) and the analytics tracker.
 */
public class IdcApp extends Application {
    /** Setting of the ivi proxy's address (ends with "/": the ivi paths are appended as they are). */
    public static final String IVI_HOST_KEY = "ivi_host_key";
    private static final String IVI_HOST_DEFAULT = "http://ivi.example/";

    private static IdcApp sInstance;
    private static Account sAccount;

    private RequestQueue mRequestQueue;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(4)
                .migration(new Migration())
                .build());
    }

    public static IdcApp getInstance() {
        return sInstance;
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(sInstance);
    }

    /** The middleware address: the mw_url_key setting, else the first of mw_url_values. */
    public static String getHost() {
        return getPrefs().getString(sInstance.getString(R.string.mw_url_key),
                sInstance.getResources().getStringArray(R.array.mw_url_values)[0]);
    }

    public String getIVIHost() {
        return getPrefs().getString(IVI_HOST_KEY, IVI_HOST_DEFAULT);
    }

    /** The account of the last login, from the local store (null before any). */
    public static Account getAccount() {
        if (sAccount == null) {
            sAccount = DB.getAccount();
        }
        return sAccount;
    }

    /** Forgets the cached account, so the next getAccount reads the store again. */
    public static void resetAccount() {
        sAccount = null;
    }

    public static Settings getSettings() {
        Account account = getAccount();
        return account == null ? null : account.getSettings();
    }

    public static Locale getCurrentLocale() {
        Configuration configuration = sInstance.getResources().getConfiguration();
        return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
    }

    /** A TV: the television UI mode, or the leanback feature. */
    public static boolean isTV() {
        UiModeManager uiModeManager = (UiModeManager) sInstance.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || sInstance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isTablet() {
        return sInstance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLarge() {
        return (sInstance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void showToast(String message) {
        showToast(sInstance, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Orders a channel list by name. */
    public static void SortChannelList(List<Channel> channels) {
        Collections.sort(channels, (a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built as Volley.newRequestQueue does, on HttpURLConnection only (that method's body
            // also names the legacy Apache client, which this platform lacks).
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
