/*
 * Collects shared constants for the player package: int codes, string keys for passed or stored
 * data, an attempt count and a delay in milliseconds. They sit as static fields on an enum with no
 * constants, so the type has no instances and works only as a namespace.
 */
package ru.valvonex.player;

public enum PlayerConstants {
    /**
     * The lone semicolon closes an empty constant list, which Java requires before any field in an
     * enum body.
     */
    ;

    /**
     * Int codes here and below are plain values with no check for clashes, so a new code must be
     * compared by hand with every existing one, including those in other groups.
     */
    public static final int SET_WATCH_ID_APP_VERSION = 6144;

    /**
     * Each string's value is the literal key text: renaming a field is harmless, but changing a
     * value breaks anything passed or stored under the old key.
     */
    public static final String ARG_BASE_APP_VERSION = "baseAppVersion";
    public static final String ARG_CAST_APP_VERSION = "castAppVersion";
    public static final String ARG_CAST_SUBSITE_ID = "castSubsiteId";

    /**
     * A plain count; nothing in this type reads it.
     */
    public static final int VIDEO_PLAY_ATTEMPTS = 5;

    public static final int SEND_ADAPTIVE_SEGMENT = 6142;
    public static final int SEND_ADAPTIVE_ERROR = 6145;
    public static final int SEND_BANDWIDTH = 6146;

    public static final String KEY_TRAILER_ID = "trailer_id";
    public static final String KEY_CONTENT_INFO_VIDEO = "short_content_info_video";

    public static final String KEY_COLLECTION_VIDEOS = "collection_videos";
    public static final String KEY_COLLECTION_TITLE = "collection_title";

    public static final String KEY_APP_DATA = "KEY_APP_DATA";
    public static final String KEY_OFFLINE_FILE = "key_offline_file";
    public static final String KEY_GROOT_CONTENT_CONTEXT = "key_groot_content_context";

    public static final int MSG_LOAD_CAST_VIDEO = 15100;
    public static final int MSG_PUT_CAST_VIDEO = 15101;
    public static final int MSG_SET_SURFACE_VIEW = 15300;
    public static final int MSG_ADV_LOAD = 18400;
    public static final int MSG_ADV_PUT = 18401;
    public static final int MSG_ADV_ERROR = 18402;
    public static final int MSG_LOCK_ORIENTATION_LANDSCAPE = 18407;
    public static final int MSG_PLAYER_EVENT_WATCH = 18500;
    public static final int MSG_PLAYER_GROOT_EVENT = 18501;
    public static final int MSG_PLAYER_GROOT_SET_BLOCK_ID = 18502;
    public static final int CHECK_CONTENT_FOR_CAST_FAILED = 6356;

    public static final int SHOW_ERROR_LOCATION = 1097;
    public static final int MSG_PLAYER_GO_TO_CURRENT_ADV_OWNER_LINK = 142608;

    public static final int LOAD_DOWNLOAD_INFO = 7010;
    public static final int PUT_DOWNLOAD_INFO = 7011;
    public static final int PUT_DOWNLOAD_INFO_FAILED = 7012;
    public static final int MSG_SERVICE_CONTROLLER_CONNECTED = 30015;
    public static final int MSG_SERVICE_CONTROLLER_DISCONNECTED = 30016;
    public static final int INITIALIZE_VIDEO = 3001;
    public static final int VIDEO_INITIALIZED = 3002;
    public static final int VIDEO_INITIALIZING_FAILED = 3003;
    public static final int VIDEO_TRAILERS_UNAVAILABLE = 3004;
    public static final int VIDEO_FILES_FOR_CAST_UNAVAILABLE = 3005;

    public static final int MSG_OFFLINE_SET_FIRST_PLAY_TIME = 18307;
    public static final int MSG_UNLOCK_ORIENTATION = 18306;

    /**
     * 2000 ms is two seconds; declared long, unlike the int codes above.
     */
    public static final long LAST_PLAY_TRY_DELAY_MILLIS = 2000;
}
