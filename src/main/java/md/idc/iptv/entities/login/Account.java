/*
 * Gson maps the login response into this Realm-stored record, and its static helpers keep the
 * session in the app's shared preferences. saveAccountData stores login, password, sid and sidName
 * after a login. getLoginParams later reads them back to build the request map, and adds the
 * session pair when asked. clearSession removes only sid and sidName, so login and password stay
 * for the next request. The ivi session string is kept in preferences, separate from the Realm
 * record.
 */
package md.idc.iptv.entities.login;

import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.Error;
import md.idc.iptv.util.Helper;

@SuppressWarnings("unused")
public class Account extends RealmObject {

    @PrimaryKey
    private int id;

    @SerializedName("sid_name")
    private String sidName;

    @SerializedName("sid")
    private String sid;

    @SerializedName("geo")
    private Geo geo;

    @SerializedName("account")
    private AccountInfo accountInfo;

    @SerializedName("services")
    private Services services;

    @SerializedName("settings")
    private Settings settings;

    @Ignore
    @SerializedName("error")
    private Error error;

    public String getSid() {
        return sid;
    }

    public String getSidName() {
        return sidName;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public Services getServices() {
        return services;
    }

    public Settings getSettings() {
        return settings;
    }

    public Error getError() {
        return error;
    }

    /**
     * This reads preferences rather than a field, so every Account instance returns the value last
     * saved by setIviData, or an empty string if none was saved.
     */
    public String getIviSid() {

        return IdcApp.getPrefs().getString("iviSid", "");
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public static void setIviData(String sid) {

        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.putString("iviSid", sid);
        editor.apply();
    }

    /**
     * account must have non-null AccountInfo, because its login is read first. apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public static void saveAccountData(String password, Account account) {

        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.putString("login", account.getAccountInfo().getLogin());
        editor.putString("pass", password);
        editor.putString("sid", account.getSid());
        editor.putString("sidName", account.getSidName());
        editor.apply();
    }

    public static String getPassword() {

        return IdcApp.getPrefs().getString("pass", "");
    }

    public static void clearSession() {

        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.remove("sid");
        editor.remove("sidName");
        editor.apply();
    }

    /**
     * With withSid, the stored sidName becomes the key and sid the value. For example, sidName "X"
     * and sid "abc" add X=abc. After clearSession both are read as empty strings.
     */
    public static HashMap<String, String> getLoginParams(boolean withSid) {

        SharedPreferences prefs = IdcApp.getPrefs();

        HashMap<String, String> data = new HashMap<>();
        data.put("login", prefs.getString("login", ""));
        data.put("pass", prefs.getString("pass", ""));
        data.put("device", "all");
        data.put("settings", "all");
        data.put("lang", Helper.getCurrentLanguage());
        data.put("cli_serial", Helper.getAndroidID());
        if (withSid) {
            data.put(prefs.getString("sidName", ""), prefs.getString("sid", ""));
        }
        // softid is one of two fixed strings, chosen by the is_market boolean resource, so it
        // depends on the build's resources and not on stored data.
        if (IdcApp.getInstance().getResources().getBoolean(R.bool.is_market)) {
            data.put("softid", "android-idc-002");
        } else {
            data.put("softid", "dune-ktv-002");
        }
        return data;
    }
}
