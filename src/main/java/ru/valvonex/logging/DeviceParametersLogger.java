/*
 * Gathers build, screen, root, network, time zone, user and playback details into one sorted
 * label-to-value map held by an enum singleton, and pushes them to Crashlytics. Every mutator
 * takes the shared static lock and raises a change counter for the length of its writes, lowering
 * it in a finally block. writeCrashlyticsDeviceParameters checks that counter under the same lock
 * and skips the upload when it is above zero. Otherwise it refreshes the network and time entries,
 * copies the entries, and sends them outside the lock. logPlayerErrorToFabric reports a playback
 * failure as an Answers event and as a wrapped exception, and also folds its parameters into the
 * map.
 */
package ru.valvonex.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.applog.ExceptionManager;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.RootTools;
import ru.valvonex.utils.StringUtils;

/**
 * Designed to collect device information (e.g. system parameters, network state, etc) and write it in bug logs.
 */
public enum DeviceParametersLogger {
    INSTANCE;

    private static final String DATE_PATTERN_LOG = "yyyy/MM/dd HH:mm";
    private static final String TIMEZONE_ID_UTC = "UTC";

    private static final String INFO_UNAVAILABLE = "unavailable";
    private static final String STRING_NULL = "null";

    private static final Object sDeviceParametersLock = new Object();
    /**
     * Incremented and decremented only while sDeviceParametersLock is held; a value above zero
     * makes writeCrashlyticsDeviceParameters return without sending anything.
     */
    private static volatile int sDeviceParametersChangeCount = 0;

    /**
     * A TreeMap, so entries come out ordered by their label text; it is not synchronized itself
     * and is guarded by the static lock.
     */
    private final Map<String, String> mParametersMap = new TreeMap<String, String>();

    private DeviceParametersLogger() {
        // NOP
    }

    /**
     * A new formatter on each call, because updateUserParams switches it to UTC partway through
     * and a shared instance would keep that zone.
     */
    private static DateFormat getLogDateFormat() {
        return new SimpleDateFormat(DATE_PATTERN_LOG, Locale.getDefault());
    }

    /**
     * Records build, screen, locale and root details plus any user values; the version falls back
     * to "(unknown)" when the package lookup fails.
     */
    public void init(Context applicationContext, int userId, String session, String verimatrixId) {
        String version = "(unknown)";
        try {
            final PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) { }
        synchronized (sDeviceParametersLock) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("Application version: ",   version);

                mParametersMap.put("Board: ",             Build.BOARD);
                mParametersMap.put("Brand: ",             Build.BRAND);
                mParametersMap.put("CPU ABI: ",           Build.CPU_ABI);
                mParametersMap.put("Device: ",            Build.DEVICE);
                mParametersMap.put("Display: ",           Build.DISPLAY);
                mParametersMap.put("Manufacturer: ",      Build.MANUFACTURER);
                mParametersMap.put("Model: ",             Build.MODEL);
                mParametersMap.put("Version (SDK_INT): ", String.valueOf(Build.VERSION.SDK_INT));
                mParametersMap.put("Version Release: ",   Build.VERSION.RELEASE);

                putUserParams(userId, session, verimatrixId);

                Configuration configuration=applicationContext.getResources().getConfiguration();
                // Only the size bits of screenLayout are kept, with a fixed hint text appended to
                // help read the number.
                mParametersMap.put("Screen size: ", String.valueOf(configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) + "(large=3)");
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                mParametersMap.put("Screen density: ", String.valueOf(metrics.densityDpi));
                mParametersMap.put("Screen width: ", String.valueOf(metrics.widthPixels));
                mParametersMap.put("Screen height: ", String.valueOf(metrics.heightPixels));
                Locale locale = Locale.getDefault();
                if (locale != null) {
                    mParametersMap.put("Locale: ", locale.toString());
                }

                boolean isRooted = RootTools.INSTANCE.isRooted();
                mParametersMap.put("Root: ", String.valueOf(isRooted));
                if (isRooted) {

                    StringBuilder rootDetails = new StringBuilder();
                    // Only tests whose result flag is true are listed, each as NAME:[values]; with
                    // a semicolon after it.
                    for (Map.Entry<RootTools.RootTest, Pair<Boolean, String[]>> entry : RootTools.INSTANCE.getRootTestResults().entrySet()) {
                        if (entry.getValue().first) {
                            rootDetails.append(entry.getKey().name())
                                    .append(":")
                                    .append(Arrays.toString(entry.getValue().second))
                                    .append(";");
                        }

                    }

                    mParametersMap.put("Root details: ", rootDetails.toString());
                }
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    /**
     * An empty or null Play Services version is stored as "unavailable"; the email is stored and
     * sent to Crashlytics only when non-null.
     */
    public void applyGoogleParams(String googlePlayVersion, String accountEmail) {
        synchronized (sDeviceParametersLock) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("Google Play Services version: ", TextUtils.isEmpty(googlePlayVersion) ? INFO_UNAVAILABLE : googlePlayVersion);
                if (accountEmail != null) {
                    mParametersMap.put("Gmail address: ", accountEmail);
                }
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
        // The Crashlytics call runs after the lock is released, and any Throwable it raises is
        // swallowed.
        if (accountEmail != null) {
            try {
                Crashlytics.setUserEmail(accountEmail);
            } catch (Throwable thr) {
            }
        }
    }

    /**
     * Passing user id 0 and null session and verimatrixId makes putUserParams add nothing, so the
     * user entries set earlier stay as they are while network and time entries are refreshed.
     */
    public static void writeCrashlyticsDeviceParameters(Context context) {
        Collection<Map.Entry<String, String>> params;
        synchronized (sDeviceParametersLock) {
            if (sDeviceParametersChangeCount > 0) {
                return;
            }
            INSTANCE.updateUserParams(context, 0, null, null);
            params = INSTANCE.getParameters();
        }
        Assert.assertNotNull("parameters == null : 4028818A53A3D46E0153A3FF9E4F0001", params);
        // The copied entries are sent outside the lock; a failure on one key is swallowed and the
        // loop moves on to the next.
        for (Map.Entry<String, String> param : params) {
            try {
                Crashlytics.setString(param.getKey(), param.getValue());
            } catch (Throwable thr) {
            }
        }
    }

    public void setLastContentId(String contentId) {
        synchronized (sDeviceParametersLock) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("ContentId: ", contentId);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    /**
     * Stores the key verbatim, unlike the fixed labels, which end in ": "; logPlayerErrorToFabric
     * writes its parameter keys through here.
     */
    public void setCustomParameter(String key, String parameter) {
        synchronized (sDeviceParametersLock) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put(key, parameter);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setLastContentFormat(String contentFormat) {
        synchronized (sDeviceParametersLock) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("ContentFormat: ", contentFormat);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setWatchId(String watchId) {
        synchronized (sDeviceParametersLock) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("WatchId: ", watchId);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setCurrentPage(String currentPage) {
        synchronized (sDeviceParametersLock) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("Current page: ", currentPage);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    /**
     * Refreshes operator, network, Wi-Fi, GSM signal, Android TV UI flag, local and UTC time, and
     * time zone; the caller's user values are applied through putUserParams.
     */
    public void updateUserParams(Context context, int userId, String session, String verimatrixId) {
        synchronized (sDeviceParametersLock) {
            sDeviceParametersChangeCount++;
            try {
                String operator = NetworkUtils.getOperatorName(context);
                mParametersMap.put("Operator name: ", operator);

                String activeNetDescription = NetworkUtils.getActiveNetworkDescription(context);
                mParametersMap.put("Active network:", activeNetDescription);
                String availableDescription = NetworkUtils.getAvailableNetworkDescriptions(context);
                mParametersMap.put("Available networks: ", availableDescription);

                putUserParams(userId, session, verimatrixId);

                mParametersMap.put("Android TV UI: ",   String.valueOf(GeneralConstants.sUsingAndroidTvUiNow));

                // When no Wi-Fi info is available, only the broadcast entry is set to
                // "unavailable", and any earlier current-Wi-Fi and enterprise entries stay in the
                // map.
                final NetworkUtils.WifiBroadcastInfo wiFiBroadcastInfo = NetworkUtils.getWiFiBroadcastInfo(context);
                if (wiFiBroadcastInfo != null) {
                    mParametersMap.put("Current WiFi info: ",  wiFiBroadcastInfo.CurrentWifiInfo);
                    mParametersMap.put("WiFi broadcast info: ", wiFiBroadcastInfo.BroadcastWifiInfo);
                    mParametersMap.put("WiFi is enterprise: ", String.valueOf(wiFiBroadcastInfo.IsEnterprise));
                } else {
                    mParametersMap.put("WiFi broadcast info: ", "unavailable");
                }
                String gsmInfo = NetworkUtils.getGsmSignalInfo(context);
                mParametersMap.put("Gsm signal info: ", TextUtils.isEmpty(gsmInfo) ? "unavailable" : gsmInfo);

                // One Date is formatted twice, first in the default zone and then, after
                // setTimeZone, in UTC, so both entries show the same instant.
                Date date = new Date(System.currentTimeMillis());
                DateFormat dateFormat = getLogDateFormat();
                mParametersMap.put("Date: ", dateFormat.format(date));
                dateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_UTC));
                mParametersMap.put("GMT date: ", dateFormat.format(date));
                final TimeZone timeZone = TimeZone.getDefault();
                if (timeZone != null) {
                    // The raw offset leaves out DST; hours come from truncating division and
                    // minutes from the absolute remainder, e.g. -16200000 ms gives -4 and 30,
                    // printed as "GMT-4:30".
                    int zoneOffsetMs = timeZone.getRawOffset();
                    String zoneOffset = String.format(Locale.getDefault(),
                            "GMT%+02d:%02d",
                            zoneOffsetMs / 3600000L,
                            Math.abs(zoneOffsetMs) % 3600000L / 60000L);
                    String dstOffset = "";
                    // The DST part is added only while the date falls in daylight time, e.g.
                    // savings of 3600000 ms give " +1:00DST".
                    if (timeZone.inDaylightTime(date)) {
                        int dstOffsetMs = timeZone.getDSTSavings();
                        dstOffset = String.format(Locale.getDefault(),
                                " %+02d:%02dDST" /* Daylight saving time */,
                                dstOffsetMs / 3600000L,
                                Math.abs(dstOffsetMs) % 3600000L / 60000L);
                    }
                    // The short zone name is always appended in quotes, using its daylight or
                    // standard form to match the current date.
                    dstOffset +=
                            " (\"" +
                                    timeZone.getDisplayName(timeZone.inDaylightTime(date), TimeZone.SHORT) +
                                    "\")";
                    mParametersMap.put("Timezone: ", zoneOffset + dstOffset);
                }
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    /**
     * Does not take the lock itself; both callers hold sDeviceParametersLock. Empty or
     * non-positive input is skipped, so existing entries are never cleared through here.
     */
    private void putUserParams(int userId, String session, String verimatrixId) {
        if (userId > 0) {
            mParametersMap.put("ID: ", Integer.toString(userId));
        }
        if (!TextUtils.isEmpty(session)) {
            mParametersMap.put("Session: ", session);
        }
        if (!TextUtils.isEmpty(verimatrixId)) {
            mParametersMap.put("VerimatrixID: ", verimatrixId);
        }
        // The Crashlytics user identifier is the verimatrixId with "vm_" in front, and it is set
        // only when that id is non-empty.
        if (!TextUtils.isEmpty(verimatrixId)) {
            try {
                Crashlytics.setUserIdentifier("vm_" + verimatrixId);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * The entry list is copied under the lock, so callers iterate the copy rather than the TreeMap
     * itself.
     */
    public Collection<Map.Entry<String, String>> getParameters() {
        synchronized (sDeviceParametersLock) {
            return new ArrayList<Map.Entry<String, String>>(mParametersMap.entrySet());
        }
    }

    /**
     * field and errorCount must be positive. The exception text and each parameter value go
     * through StringUtils.left with a limit of 100, and a null value becomes "null". Each
     * parameter is sent as an attribute whose name is the key with PREFIX_LAST_PLAYBACK_ERROR in
     * front, e.g. "player" becomes "last_playback_error_player", and is also saved into the map
     * under its bare key. Any Throwable is swallowed, so reporting never propagates a failure to
     * the caller.
     */
    public static void logPlayerErrorToFabric(Exception e, Map<String, String> parameters, int field, int errorCount, String message) {
        Assert.assertFalse(field <= 0);
        Assert.assertFalse(errorCount <= 0);
        L.writeLogcatToFabric();
        try {
            CustomEvent event = new CustomEvent(FabricParams.ERROR_NAME_PLAYBACK_ERROR).putCustomAttribute(FabricParams.ERROR, StringUtils.left(String.valueOf(e), 100));
            if (parameters != null && !parameters.isEmpty()) {
                for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                    String parameterKey = parameter.getKey();
                    String parameterValue = parameter.getValue();
                    String safeValue = StringUtils.left(parameterValue != null ? parameterValue : STRING_NULL, 100);
                    event.putCustomAttribute(FabricParams.PREFIX_LAST_PLAYBACK_ERROR + parameterKey, safeValue);
                    DeviceParametersLogger.INSTANCE.setCustomParameter(parameterKey, parameterValue != null ? parameterValue : STRING_NULL);
                }
            }
            // The original exception travels as the cause of a PlaybackException whose message is
            // the playback error event name.
            ExceptionManager.getInstance().handleException(new PlaybackException(FabricParams.ERROR_NAME_PLAYBACK_ERROR, e), field, errorCount, message);
            Answers.getInstance().logCustom(event);
        } catch (Throwable ignore) {
        }
    }

    private static class PlaybackException extends Exception {

        private PlaybackException(String detailMessage, Exception e) {
            super(detailMessage, e);
        }
    }

    /**
     * Public names are keys callers use in the parameters map they pass to logPlayerErrorToFabric;
     * the two private ones are the event name and the attribute prefix.
     */
    public static class FabricParams {
        private static final String ERROR_NAME_PLAYBACK_ERROR = "ERROR_NAME_PLAYBACK_ERROR";
        private static final String PREFIX_LAST_PLAYBACK_ERROR = "last_playback_error_";

        public static final String APP_VERSION = "app_version";

        public static final String PLAYER = "player";

        public static final String PLAYER_STATE = "player_state";
        public static final String PLAYER_POSITION = "player_position";
        public static final String PLAYER_BUFFERED_PERCENT = "player_buffered_percent";

        public static final String CONTENT_ID = "mContentId";

        public static final String IS_VIDEO_ENABLED = "mIsVideoEnabled";
        public static final String IS_AUDIO_ENABLED = "mIsAudioEnabled";

        public static final String VIDEO_DECODER_NAME = "mVideoDecoderName";
        public static final String AUDIO_DECODER_NAME = "mAudioDecoderName";

        public static final String MEDIA_FILE = "mMediaFile";
        public static final String SESSION = "mSession";
        public static final String DRM = "drm";

        public static final String VIDEO_URL = "mVideoUrl";
        public static final String VIDEO_HEIGHT = "mVideoHeight";
        public static final String VIDEO_WIDTH = "mVideoWidth";

        public static final String ERROR = "error";
        public static final String EXCEPTION = "exception";

    }
}
