/*
 * Central store of strings and numbers shared across the app: base URLs, keys prefixed
 * PREFERENCE_, request parameter names and fixed values, parent-mode and UI-mode codes, delays,
 * timeouts, date patterns, surface names, page sizes and extra names. Nearly every member is a
 * public static final compile-time constant, so the compiler inlines these values into other
 * classes, which must be recompiled to see a change. The one exception is a private list of error
 * codes, which is reached only through the getter on the single INSTANCE.
 */
package md.idc.iptv;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class Constants {
    /**
     * This base URL is kept private. URL_IMG repeats the same value, and URL_API appends a JSON
     * API path ending in a slash, so callers can append endpoint names with no separator.
     */
    private static final String URL_BASE = "http://iptv.example";
    public static final String URL_IMG = "http://iptv.example";
    public static final String URL_API = "http://iptv.example/api/json/";
    public static final String PREFERENCE_KEY_APP_OLD = "IdcTV";
    public static final String PREFERENCE_KEY_APP = "iptv_idc";
    public static final String PREFERENCE_KEY_PROTECTED_CODE = "protected_code";
    public static final String PREFERENCE_GMT = "gmt";
    public static final String PREFERENCE_GMT_PREV = "gmt_prev";
    public static final String PREFERENCE_FIRST = "first";
    public static final String PREFERENCE_SID = "sid";

    public static final String PREFERENCE_LOGIN = "login";
    public static final String PREFERENCE_PASSWORD = "password";
    public static final String PREFERENCE_SAVE_PASSWORD = "save_password";
    public static final String PREFERENCE_PLAY_CONTINUE = "play_continue";
    public static final String PREFERENCE_UI_MODE = "ui_mode";
    public static final String PREFERENCE_PARENT_MODE = "parent_mode";


    public static final String PREFERENCE_ID_CHANNEL = "id_channel";
    public static final String PREFERENCE_ID_CHANNEL_PREV = "id_channel_prev";
    public static final String PREFERENCE_DELAY = "delay";
    /**
     * This is only a prefix: a full key is formed by appending a suffix, so each suffix gets its
     * own key.
     */
    public static final String PREFERENCE_SIZE_CHANNEL_PREFIX = "size_channel_";
    public static final String PREFERENCE_BRIGHTNESS = "brightness";
    public static final String PARAM_NUM = "num";
    public static final String PARAM_DEVICE_NAME = "device";
    /**
     * PARAM_DEVICE_VALUE, PARAM_SHOW_VALUE and PARAM_SETTINGS_VAR_ALL all hold the string all but
     * are separate constants, so changing one leaves the others alone.
     */
    public static final String PARAM_DEVICE_VALUE = "all";
    public static final String PARAM_PLACE_NAME = "place";
    public static final String PARAM_SHOW_NAME = "show";
    public static final String PARAM_SHOW_VALUE = "all";
    public static final String PARAM_DAY_NAME = "day";
    public static final String PARAM_CMD_NAME = "cmd";
    public static final String PARAM_LOGIN_NAME = "login";
    public static final String PARAM_PASSWORD_NAME = "pass";
    public static final String PARAM_PCODE_NAME = "pcode";
    public static final String PARAM_SOFTID_NAME = "softid";
    public static final String PARAM_SOFTID_VALUE = "YOUR_SOFT_ID";
    public static final String PARAM_GMT_NAME = "gmt";
    public static final String PARAM_CONTENT_NAME = "content";
    public static final String PARAM_CONTENT_VALUE = "0";
    public static final String PARAM_BIG_ICON_NAME = "icon";
    public static final String PARAM_BIG_ICON_VALUE = "1";
    public static final String PARAM_CIDS_NAME = "cids";
    public static final String PARAM_SET_USER_RATES = "set_user_rates";
    public static final String PARAM_CONFIRM_CODE_NAME = "confirm_code";
    public static final String PARAM_PROTECTED_CODE_NAME = "protect_code";
    public static final String PARAM_OLD_CODE_NAME = "old_code";
    public static final String PARAM_NEW_CODE_NAME = "new_code";
    public static final String PARAM_GET_USER_RATES = "get_user_rates";
    public static final String PARAM_VOD_TYPE_NAME = "type";
    public static final String PARAM_VOD_GENRE_NAME = "genre";
    public static final String PARAM_VOD_COUNT_NAME = "nums";
    public static final String PARAM_VOD_PAGE_NAME = "page";
    public static final String PARAM_VOD_QUERY_NAME = "query";
    public static final String PARAM_ID_NAME = "id";
    /**
     * PARAM_ID_NAME and PARAM_ID both resolve to id and are interchangeable.
     */
    public static final String PARAM_ID = "id";
    public static final String PARAM_CLI_SERIAL_NAME = "cli_serial";
    public static final String PARAM_EPISODE = "episode";
    public static final String PARAM_CID_NAME = "cid";
    public static final String PARAM_MODE = "mode";
    /**
     * Parent-mode codes run from 0 to 2. PARENT_MODE_DEFAULT aliases CATEGORY, so it equals 1 and
     * follows CATEGORY if that is renumbered.
     */
    public static final int PARENT_MODE_FIRST = 0;
    public static final int PARENT_MODE_CATEGORY = 1;
    public static final int PARENT_MODE_EVERY = 2;
    public static final int PARENT_MODE_DEFAULT = PARENT_MODE_CATEGORY;
    public static final String PARAM_VAL_NAME = "val";
    public static final String PARAM_VAR_NAME = "var";
    public static final String PARAM_SETTINGS_VAR_STANDARD = "stream_standard";
    public static final String PARAM_SETTINGS_VAR_ALL = "all";
    public static final String PARAM_DT = "dt";
    /**
     * Numeric no and yes values, 0 and 1.
     */
    public static final int BINARY_NO = 0;
    public static final int BINARY_YES = 1;
    public static final int ERROR_ANOTHER_LOGIN = 11;
    public static final int ERROR_AUTH = 12;
    public static final int ERROR_BAD_PASSWORD = 19;
    /**
     * Holds the same string as PARAM_SETTINGS_VAR_STANDARD, so the two match at run time.
     */
    public static final String SETTINGS_STREAM_STANDARD = "stream_standard";
    public static final String SETTINGS_BITRATE = "bitrate";
    public static final String SETTINGS_QUALITY = "vod_quality";
    public static final String SETTINGS_CACHING = "http_caching";

    public static final String PARAM_SETTINGS_NAME = "settings";

    public static final int PAGE_COUNT = 20;
    public static final int CNT_LIST_ROW = 5;
    public static final String TAG_WIFI_LOCK = "md.iptv.idc:wifilock";
    public static final String TAG_WAKE_LOCK_PARTIAL = "md.iptv.idc:wakelock:partial";
    public static final String TAG_WAKE_LOCK_FULL = "md.iptv.idc:wakelock:full";
    /**
     * These delays are plain longs with no unit in their type, so the unit comes from whatever
     * call receives them and new values belong on the same scale.
     */
    public static final long DELAY_DEFAULT = 900;
    public static final long DELAY_BACK = 1000;
    public static final long DELAY_PAUSE = 500;
    public static final long DELAY_SPLASH = 2000;
    public static final long DELAY_UPDATE_TIME = 2000;
    public static final long DELAY_UPDATE_SEEKBAR = 1000;
    public static final long DELAY_UNLOCK_ORIENTATION = 5000;
    public static final long DELAY_HIDE_CONTROLS = 2000;
    public static final long DELAY_QUICK = 200;
    public static final String EXTRA_LAST_POSITION = "lastPosition";
    public static final int UI_MODE_STANDARD = 0;
    public static final int UI_MODE_SIMPLE = 1;
    /**
     * Timeouts are plain longs too; the write timeout is twice the connect and read timeouts, 60
     * against 30.
     */
    public static final long TIMEOUT_CONNECT = 30;
    public static final long TIMEOUT_READ = 30;
    public static final long TIMEOUT_WRITE = 60;
    /**
     * These use date-format pattern letters as in SimpleDateFormat: EEEE is the full day name,
     * MMMM the full month name, and H the hour 0 to 23 without padding. So TIME_PATTERN writes
     * nine minutes past five as 5:09, and DATE_PATTERN packs a two-digit day, month and year into
     * six digits.
     */
    public static final String DATE_DAY_PATTERN = "EEEE, d MMMM";
    public static final String TIME_PATTERN = "H:mm";
    public static final String DATE_END_PATTERN = "EEEE dd.MM.yyyy, H:mm";
    public static final String DATE_PATTERN = "ddMMyy";
    /**
     * Surface modes are plain strings rather than an enum, so any comparison with them is by text
     * and case matters.
     */
    public static final String SURFACE_ORIGINAL = "ORIGINAL";
    public static final String SURFACE_UNKNOWN = "UNKNOWN";
    public static final String SURFACE_FILL = "FILL";
    public static final String SURFACE_ZOOM = "ZOOM";
    public static final String SURFACE_FIXED_WIDTH = "FIXED_WIDTH";
    public static final String SURFACE_FIXED_HEIGHT = "FIXED_HEIGHT";

    /**
     * Declared before PLAY_CONTINUE_NO yet still legal, because the class-qualified name permits
     * the forward reference, and since NO is a constant this resolves to 0.
     */
    public static final int PLAY_CONTINUE_DEFAULT = Constants.PLAY_CONTINUE_NO;
    public static final int PLAY_CONTINUE_NO = 0;
    public static final int PLAY_CONTINUE_YES = 1;

    public static final String PARAM_SSID = "SSID";

    public static final String VOD_TYPE_TEXT = "text";
    public static final String VOD_TYPE_LAST = "last";
    /**
     * SEEK_STEP_EXT is three times SEEK_STEP: 45000 against 15000.
     */
    public static final long SEEK_STEP = 15000;
    public static final long SEEK_STEP_EXT = 45000;
    /**
     * Page sizes are whole numbers of rows: 18 is 6 rows of 3 columns on mobile, and 98 is 14 rows
     * of 7 on TV. A new column count therefore needs a matching page size to keep the last row
     * full.
     */
    public static final int PAGE_COUNT_MOBILE = 18;
    public static final int COLUMN_COUNT_MOBILE = 3;
    public static final int PAGE_COUNT_TV = 98;
    public static final int COLUMN_COUNT_TV = 7;
    public static final float SPEED_VOLUME_SET = 1.5f;
    public static final float SPEED_BRIGHTNESS_SET = 1.5f;
    public static final String EXTRA_NEXT_CHANNELS = "next_channels";
    public static final int COUNT_NEXT_EPG = 3;
    public static final String EXTRA_VOD_INFO = "vod_info";
    public static final String EXTRA_VOD = "vod";
    public static final String EXTRA_EPISODE = "episode";
    /**
     * Four integer codes held in a mutable ArrayList built with Kotlin's arrayListOf, private and
     * reached only through getEXOPLAYER_REPEAT_ERROR.
     */
    private static final ArrayList<Integer> EXOPLAYER_REPEAT_ERROR =
            CollectionsKt.arrayListOf(new Integer[]{2001, 2002, 2003, 2004});
    public static final int MAX_EPG_DAYS = 14;


    private Constants() {}

    /**
     * Returns the shared list itself, not a copy, so any addition or removal by one caller is seen
     * by every later caller.
     */
    public final ArrayList<Integer> getEXOPLAYER_REPEAT_ERROR() {
        return EXOPLAYER_REPEAT_ERROR;
    }

    /**
     * This is the sole instance, since the constructor is private, and it is the only way to reach
     * the instance getter above.
     */
    public static final Constants INSTANCE = new Constants();
}
