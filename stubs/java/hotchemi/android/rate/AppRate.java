package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * STAND-IN for the android-rate library (the "rate this app" prompt; not served by the registry
 * here). It keeps the install time, the launch count and the answer in its own preferences and
 * shows the prompt when the configured days and launches have passed; "rate" opens the store page.
 */
public final class AppRate {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static AppRate sInstance;

    private final SharedPreferences prefs;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private boolean showLaterButton = true;

    private AppRate(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    public static synchronized AppRate with(Context context) {
        if (sInstance == null) sInstance = new AppRate(context);
        return sInstance;
    }

    public AppRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    public AppRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    public AppRate setRemindInterval(int days) {
        remindInterval = days;
        return this;
    }

    public AppRate setShowLaterButton(boolean show) {
        showLaterButton = show;
        return this;
    }

    /** Counts this launch (and notes the install time on the first). */
    public void monitor() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor e = prefs.edit();
        if (!prefs.contains("install_date")) e.putLong("install_date", now).putLong("remind_date", now);
        e.putInt("launch_times", prefs.getInt("launch_times", 0) + 1).apply();
    }

    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        AppRate rate = with(activity);
        if (!rate.shouldShow()) return false;
        rate.show(activity);
        return true;
    }

    boolean shouldShow() {
        long now = System.currentTimeMillis();
        return prefs.getBoolean("agree", true)
                && prefs.getInt("launch_times", 0) >= launchTimes
                && now - prefs.getLong("install_date", now) >= installDays * DAY
                && now - prefs.getLong("remind_date", now) >= remindInterval * DAY;
    }

    private void show(final Activity activity) {
        // The prompt has a fixed English message and no title, where the library builds its dialog
        // from its own localizable string resources.
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setMessage("Do you like the app? Please rate it.")
                .setPositiveButton("Rate", (d, w) -> {
                    prefs.edit().putBoolean("agree", false).apply();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton("No, thanks", (d, w) -> prefs.edit().putBoolean("agree", false).apply());
        if (showLaterButton) {
            b.setNeutralButton("Later", (d, w) -> prefs.edit().putLong("remind_date", System.currentTimeMillis()).apply());
        }
        b.show();
    }
}
