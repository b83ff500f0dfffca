/*
 * Static helpers used across the app: dp-to-pixel conversion, app version lookup, SDK checks,
 * device ID, language code, and handling of server error codes. checkError is the central piece.
 * It turns an error code into text from R.array.errors. For some codes it also ends the session
 * and either sends the user to AccountActivity or logs in again in the background and re-queues
 * the failed request. That retry path keeps a counter under reconnect_key and an entrance flag
 * under entrance_key in IdcApp's shared preferences, and reports back through toasts and the
 * request queue.
 */
package md.idc.iptv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.AccountActivity;
import md.idc.iptv.activity.MainActivity;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.entities.MessageWrapper;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.tv.BaseTVActivity;

public class Helper {
    /**
     * Baseline density: densityDpi divided by 160 gives pixels per dp, so a 480 dpi screen yields
     * 3.0.
     */
    private static final float DENSITY_FACTOR = 160.0f;
    private static final String SEARCH_SERVER = "searchServer";

    /**
     * Key names for stream-mode settings; holds only string constants.
     */
    public final class Mode {
        public static final String BITRATE = "bitrate";
        public static final String HTTP_CACHING = "http_caching";
        public static final String STREAM_SERVER = "stream_server";
        public static final String STREAM_STANDART = "stream_standard";
        public static final String TIMESHIFT = "timeshift";
    }

    public enum MeasureUnits {
        DP {
            @Override
            public float toPx(float value, Context context) {
                // densityDpi is an int, but dividing by the float constant keeps the fraction: 240
                // dpi gives 1.5, so 10 dp becomes 15 px.
                return value * (context.getResources().getDisplayMetrics().densityDpi / DENSITY_FACTOR);
            }
        };

        /**
         * Only DP overrides toPx; a constant without its own override would throw
         * AbstractMethodError here.
         */
        public float toPx(float value, Context context) {
            throw new AbstractMethodError();
        }
    }

    /**
     * Returns the message text only when the wrapper carries a message with code 3; a null
     * wrapper, a null message or any other code yields an empty string.
     */
    public static String checkPass(MessageWrapper wrapper) {
        if (wrapper != null && wrapper.getMessage() != null && wrapper.getMessage().getCode() == 3) {
            return wrapper.getMessage().getText();
        }
        return "";
    }

    /**
     * Pairs versionName with versionCode as a string; any lookup failure gives two empty strings
     * instead of throwing.
     */
    public static Pair<String, String> getVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new Pair<>(pInfo.versionName, String.valueOf(pInfo.versionCode));
        } catch (Exception e) {
            return new Pair<>("", "");
        }
    }

    /**
     * Text is taken from R.array.errors indexed by the code, falling back to R.string.error
     * formatted with the code when the code is past the array's end. Returns an empty string when
     * err is null or when it navigates to the account screen.
     */
    public static String checkError(final md.idc.iptv.entities.Error err, final Context context, final Request repeatRequest) {
        // Without a context no session handling or navigation is possible, so only the text lookup
        // runs.
        if (err == null || context == null) {
            if (err != null) {
                String[] answers = IdcApp.getInstance().getResources().getStringArray(R.array.errors);
                if (err.getCode() < answers.length) {
                    return answers[err.getCode()];
                }
                return IdcApp.getInstance().getResources().getString(R.string.error, err.getCode());
            }
            return "";
        } else if (err.getCode() == 5 || err.getCode() == 13) {
            Account.clearSession();
            SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
            editor.putBoolean(context.getString(R.string.entrance_key), true);
            editor.remove(context.getString(R.string.reconnect_key));
            editor.apply();
            Intent intent1 = new Intent(context, AccountActivity.class);
            intent1.setFlags(268468224);
            context.startActivity(intent1);
            Toast.makeText(IdcApp.getInstance(), IdcApp.getInstance().getResources().getStringArray(R.array.errors)[err.getCode()], 1).show();
            return "";
        } else if (err.getCode() != 11 && err.getCode() != 12) {
            String[] answers2 = IdcApp.getInstance().getResources().getStringArray(R.array.errors);
            if (err.getCode() < answers2.length) {
                return answers2[err.getCode()];
            }
            return IdcApp.getInstance().getResources().getString(R.string.error, err.getCode());
        } else {
            // Codes 11 and 12 clear the session and log in again in the background, a bounded
            // number of times in a row.
            Account.clearSession();
            SharedPreferences prefs = IdcApp.getPrefs();
            int reconnect = prefs.getInt(context.getString(R.string.reconnect_key), 0);
            // Stored values 0 to 3 each allow one more relogin and are incremented, so the fifth
            // consecutive call reads 4 and falls back to the account screen, which also removes
            // the counter.
            if (reconnect > 3) {
                SharedPreferences.Editor editor2 = IdcApp.getPrefs().edit();
                editor2.putBoolean(context.getString(R.string.entrance_key), true);
                editor2.remove(context.getString(R.string.reconnect_key));
                editor2.apply();
                Intent intent = new Intent(context, AccountActivity.class);
                intent.setFlags(268468224);
                context.startActivity(intent);
                Toast.makeText(IdcApp.getInstance(), IdcApp.getInstance().getResources().getStringArray(R.array.errors)[err.getCode()], 1).show();
                return "";
            }
            // Written before the login request is queued, so the attempt counts even if the
            // request never returns.
            SharedPreferences.Editor editor3 = prefs.edit();
            editor3.putInt(context.getString(R.string.reconnect_key), reconnect + 1);
            editor3.apply();
            if (context instanceof Activity) {
                showLoadingIfNeeded((Activity) context);
            }
            IdcTvRequest request = new IdcTvRequest<>(ConnectionHelper.getLoginUrl(), Account.class, Account.getLoginParams(false), new IdcTvRequest.Listener<Account>() {
                public void onResponse(Account account, IdcTvRequest request) {
                    if (context instanceof Activity) {
                        Helper.hidePhoneProgress((Activity) context);
                    }
                    // A known error code shows its text and returns, so the account is not saved
                    // and the failed request is not repeated.
                    if (account.getError() != null) {
                        String[] answers = IdcApp.getInstance().getResources().getStringArray(R.array.errors);
                        if (account.getError().getCode() < answers.length) {
                            IdcApp.showToast(answers[account.getError().getCode()]);
                            return;
                        } else {
                            IdcApp.showToast(IdcApp.getInstance().getResources().getString(R.string.error, account.getError().getCode()));
                        }
                    }
                    // On success the new account is persisted, and the original request, if one
                    // was given, is queued again under the tag checkError.
                    DB.saveAccount(account);
                    IdcApp.showToast(context.getString(R.string.relogin));
                    if (repeatRequest != null) {
                        IdcApp.getInstance().addToRequestQueue(repeatRequest, "checkError");
                    }
                }
            }, new Response.ErrorListener() {
                // A transport failure only hides progress and shows a no-response toast; the
                // counter keeps its incremented value.
                public void onErrorResponse(VolleyError volleyError) {
                    if (context instanceof Activity) {
                        Helper.hidePhoneProgress((Activity) context);
                    }
                    IdcApp.showToast(IdcApp.getInstance().getString(R.string.not_resp));
                }
            }, true);
            IdcApp.getInstance().addToRequestQueue(request, "login");
            // Returns the error text right away, while the relogin is still pending.
            String[] answers3 = IdcApp.getInstance().getResources().getStringArray(R.array.errors);
            if (err.getCode() < answers3.length) {
                return answers3[err.getCode()];
            }
            return IdcApp.getInstance().getResources().getString(R.string.error, err.getCode());
        }
    }

    /**
     * Same formula as MeasureUnits.DP but reads app resources, so no context is needed.
     */
    public static float convertDpToPixel(float dp) {
        return dp * (IdcApp.getAppResources().getDisplayMetrics().densityDpi / DENSITY_FACTOR);
    }

    public static void showLoadingIfNeeded(Activity activity) {
        showLoadingIfNeeded(activity, false);
    }

    public static void showLoadingIfNeeded(Activity activity, boolean isBackground) {
        if (isBackground) {
            boolean tv = activity instanceof MainActivity;
        }
    }

    /**
     * Only a MainActivity has its progress hidden; other activities are left alone.
     */
    static void hidePhoneProgress(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideProgress();
        }
    }

    /**
     * Counterpart of hidePhoneProgress that acts only on a BaseTVActivity.
     */
    static void hideTVProgress(Activity activity) {
        if (activity instanceof BaseTVActivity) {
            ((BaseTVActivity) activity).hideProgress();
        }
    }

    public static boolean isJB() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return false;
    }

    public static boolean isLolipop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }

    /**
     * Reads the secure setting android_id through the application's content resolver.
     */
    public static String getAndroidID() {
        return Settings.Secure.getString(IdcApp.getInstance().getContentResolver(), "android_id");
    }

    /**
     * Maps the current locale's language to ru, de or pl, and anything else to en.
     */
    public static String getCurrentLanguage() {
        String lowerCase;
        char c = 65535;
        // Switches on the string's hashCode, then equals confirms the match, since different
        // strings can share a hash; c starts outside 0 to 2, so an unmatched language reaches the
        // default branch.
        switch ((lowerCase = IdcApp.getCurrentLocale().getLanguage()).hashCode()) {
            case 3201:
                if (lowerCase.equals("de")) {
                    c = 1;
                    break;
                }
                break;
            case 3580:
                if (lowerCase.equals("pl")) {
                    c = 2;
                    break;
                }
                break;
            case 3651:
                if (lowerCase.equals("ru")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return "ru";
            case 1:
                return "de";
            case 2:
                return "pl";
            default:
                return "en";
        }
    }
}
