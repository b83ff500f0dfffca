/*
 * Declares a fixed vocabulary of string constants, grouped into nested classes: event names under
 * Event, property keys under Props, and value sets such as Page, Price, Monetization, AppStart and
 * the From enum. Nearly every member is a static final String literal. Code elsewhere therefore
 * gets each value inlined when it compiles, so changing a value here needs every user recompiled.
 * The only runtime work is building the AB_RECS map when Props is first initialized and
 * constructing the From enum constants. Referencing a constant String such as Props.CONTENT_ID
 * does not trigger that initialization, but reading AB_RECS does.
 */
package ru.valvonex.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, reached by qualified names such as GrootConstants.NAME or
 * GrootConstants.Event.Player.PLAYER_LOADED. Several nested classes share simple names (Player,
 * Endscreen, Download, Notifications under both Event and Props), so importing two of them by
 * simple name in one file clashes. Keep the outer prefix in such cases.
 */
public final class GrootConstants {
    /**
     * These seven keys sit on the outer class rather than in Props. They are plain lowercase
     * strings without the "$" prefix that some Props keys carry.
     */
    public static final String NAME = "name";
    public static final String SUBSITE_ID = "subsite_id";
    public static final String LIB = "lib";
    public static final String PROPS = "props";
    public static final String IVI_ID = "ivi_id";
    public static final String UID = "uid";
    public static final String TS = "ts";

    /**
     * Inside GrootConstants this nested class shadows java.lang.Exception. Any code added to this
     * file that means the JDK type must write java.lang.Exception in full.
     */
    public static final class Exception {
        /**
         * The type key here is "exception", while Props.EXCEPTION_TYPE is "exception_type", so the
         * two are not interchangeable. EXCEPTION_CODE below holds the same string as
         * Props.EXCEPTION_CODE.
         */
        public static final String EXCEPTION_TYPE = "exception";
        public static final String EXCEPTION_CODE = "exception_code";
    }

    /**
     * Mixes an int sentinel with two String values, so callers must pick the matching type when
     * comparing.
     */
    public static final class Value {
        /**
         * A compile-time int constant, so it can serve as a case label in a switch.
         */
        public static final int INVALID_ID = -1;
        /**
         * Strings that arrive from parsing or the network are not guaranteed to be the same object
         * as these literals. Compare them with equals, not ==.
         */
        public static final String TYPE_SINGLE = "next_single_content";
        public static final String TYPE_SERIES = "next_series";
    }

    /**
     * Values are mostly lowercase words joined by underscores. Constant names do not always
     * predict them: EXCEPTION maps to "app_exception" and FOREIGN_COUNTRY_LANDING_OPEN to
     * "no_entry". Search by value, not by name, when matching events seen elsewhere.
     */
    public static final class Event {
        public static final String ACTIVATECODE_CLICK = "activatecode_click";
        public static final String PAGE_VIEW = "page_view";
        public static final String PROMO_VIEW = "promo_view";
        public static final String PROMO_CLICK = "promo_click";
        public static final String PROMO_CLICK_TRAILER = "promo_click_trailer";
        public static final String WATCHCONTENT_CLICK = "watchcontent_click";
        public static final String TRAILER_WATCH = "trailer_watch";
        public static final String CONTENT_WATCH = "content_watch";
        public static final String BUY_CLICK = "buy_click";
        public static final String BUY_FOR_LOAD = "buy_for_load";
        public static final String PAYMENT_CONFIRMED = "payment_confirmed";
        public static final String OPEN_CVV = "open_cvv";
        public static final String PAYMENT_ERROR = "payment_error";
        public static final String ADD_CARD_CLICK = "add_card_click";
        public static final String ALERT_PLAY_DRM = "alert_play_drm";
        public static final String ALERT_PLAY_DRM_CLICK = "alert_play_drm_click";
        /**
         * Differs from Exception.EXCEPTION_TYPE ("exception") and Props.Download.EXCEPTION
         * ("exception"), which hold the shorter string.
         */
        public static final String EXCEPTION = "app_exception";

        public static final String ABR_SEGMENT_WATCH = "abr_segment_watch";
        public static final String ADD_CONTENT_TO_QUEUE = "add_content_to_queue";
        public static final String DEL_CONTENT_FROM_QUEUE = "del_content_from_queue";
        public static final String PRICE_SELECTION = "price_selection";
        /**
         * The two application constants use different value prefixes: "app_install" against
         * "application_open". A value cannot be derived from its sibling's prefix.
         */
        public static final String APPLICATION_INSTALL = "app_install";
        public static final String APPLICATION_OPEN = "application_open";
        /**
         * Event.RATE is "nps_rating", while Props.RATE is "rate" and the neighbouring events start
         * with "rate_". Each RATE constant therefore yields a different string.
         */
        public static final String RATE = "nps_rating";
        public static final String RATE_SHOW = "rate_show";
        public static final String RATE_ADD = "rate_add";
        public static final String PAYMENT_INITIATED = "payment_initiated";
        public static final String PAYMENT_FORM_OPEN = "payment_form_open";
        public static final String PAYMENT_FORM_CLOSE = "payment_form_close";
        public static final String PAYMENT_FORM_SELECT_CLICK = "payment_form_select_click";
        public static final String PAYMENT_CREDENTIALS_SEND = "payment_credentials_send";
        public static final String PAYMENT_CREDENTIALS_TYPEIN = "payment_credentials_typein";
        public static final String CONTINUE_WATCH = "continue_watch";
        public static final String PRICE_CLICK = "price_click";
        /**
         * The three HYDRA values separate words with dots instead of underscores. Splitting or
         * matching these values on "_" alone will not break them into words.
         */
        public static final String HYDRA_CONTENT_OPEN = "hydra.content.open";
        public static final String HYDRA_COLLECTIONS_OPEN = "hydra.collections.open";
        public static final String HYDRA_COLLECTIONS_VIEW = "hydra.collections.view";
        public static final String FOREIGN_COUNTRY_LANDING_OPEN = "no_entry";

        /**
         * SHOW and CLICK are also simple names in LoginLanding, Notifications and Cast with
         * different values. Popup.CLICK is "popup_click" but Cast.CLICK is "cast_click", so the
         * enclosing class decides the string.
         */
        public static final class Popup {
            public static final String SHOW = "popup_show";
            public static final String CLICK = "popup_click";
        }

        /**
         * Three of the four values start with "filter_", while FAB_TAP does not. FILTER_DOWNLOAD
         * holds the same string as Download.FILTER_CLICK.
         */
        public static final class Filter {
            public static final String FAB_TAP = "fab_tap";
            public static final String FILTER_DOWNLOAD = "filter_download";
            public static final String FILTER_LOCALIZATION = "filter_localization";
            public static final String FILTER_SUBTITLES = "filter_subtitles";
        }

        /**
         * Register and Auth each declare fourteen constants in the same order. Their values differ
         * only in the word register or auth, for example "vk_register_click" against
         * "vk_auth_click". Adding an entry to one usually means mirroring it in the other.
         */
        public static final class Register {
            public static final String EMAIL_REGISTER_CLICK = "email_register_click";
            public static final String EMAIL_REGISTER_SUCCESS = "email_register_success";
            public static final String EMAIL_REGISTER_ERROR = "email_register_error";
            /**
             * Phone flows alone carry a submit and a retry step. Their values embed those words
             * ("phone_register_submit_click", "phone_register_retry_click") rather than the plain
             * "_click" used by the email, vk and fb rows.
             */
            public static final String PHONE_REGISTER_SUBMIT_CLICK = "phone_register_submit_click";
            public static final String PHONE_REGISTER_SUCCESS = "phone_register_success";
            public static final String PHONE_REGISTER_ERROR = "phone_register_error";
            public static final String PHONE_REGISTER_RETRY_CLICK = "phone_register_retry_click";
            public static final String VK_REGISTER_CLICK = "vk_register_click";
            public static final String VK_REGISTER_SUCCESS = "vk_register_success";
            public static final String VK_REGISTER_ERROR = "vk_register_error";
            public static final String FB_REGISTER_CLICK = "fb_register_click";
            public static final String FB_REGISTER_SUCCESS = "fb_register_success";
            public static final String FB_REGISTER_ERROR = "fb_register_error";
            public static final String EMAIL_PHONE_REGISTER_CLICK = "email_phone_register_click";
        }

        /**
         * Mirrors Register entry for entry; only the middle word changes, for example
         * "phone_auth_retry_click" against "phone_register_retry_click".
         */
        public static final class Auth {
            public static final String EMAIL_AUTH_CLICK = "email_auth_click";
            public static final String EMAIL_AUTH_SUCCESS = "email_auth_success";
            public static final String EMAIL_AUTH_ERROR = "email_auth_error";
            public static final String PHONE_AUTH_SUBMIT_CLICK = "phone_auth_submit_click";
            public static final String PHONE_AUTH_SUCCESS = "phone_auth_success";
            public static final String PHONE_AUTH_ERROR = "phone_auth_error";
            public static final String PHONE_AUTH_RETRY_CLICK = "phone_auth_retry_click";
            public static final String VK_AUTH_CLICK = "vk_auth_click";
            public static final String VK_AUTH_SUCCESS = "vk_auth_success";
            public static final String VK_AUTH_ERROR = "vk_auth_error";
            public static final String FB_AUTH_CLICK = "fb_auth_click";
            public static final String FB_AUTH_SUCCESS = "fb_auth_success";
            public static final String FB_AUTH_ERROR = "fb_auth_error";
            public static final String EMAIL_PHONE_AUTH_CLICK = "email_phone_auth_click";
        }

        /**
         * Holds event names; Props.Player holds the property keys that travel with them. Refer to
         * the two as Event.Player and Props.Player to keep them apart.
         */
        public static final class Player {
            public static final String PLAYER_LOADED = "player_loaded";
            public static final String PLAYER_LAUNCHED = "player_launched";
            public static final String PLAYER_SPLASHSCREEN_STARTED = "player_splashscreen_started";
            public static final String PLAYER_ADV_PREROLL_STARTED = "player_adv_preroll_started";
            public static final String PLAYER_CONTENT_STARTED = "player_content_started";
            public static final String PLAYER_PAUSE_CLICK = "player_pause_click";
            public static final String PLAYER_PLAY_CLICK = "player_play_click";
            public static final String PLAYER_TIMELINE_CHANGE = "player_timeline_change";
            public static final String PLAYER_ADV_SKIP_CLICK = "player_adv_skip_click";
            public static final String PLAYER_ADV_GO_TO_SITE_CLICK = "player_adv_go_to_site_click";
            public static final String PLAYER_QUALITY_CHANGE = "player_quality_change";
            /**
             * Unlike the other entries in this group, these two values carry no "player_" prefix.
             */
            public static final String AUDIO_TRACK_CHANGE = "audio_track_change";
            public static final String SUBTITLE_CHANGE = "subtitle_change";
        }

        /**
         * PAGE_BACK is "page_back", without the "player_" prefix the other six values share.
         */
        public static final class Endscreen {
            public static final String PLAYER_CONTENT_EVALUATE = "player_content_evaluate";
            public static final String PLAYER_CONTENT_EXTRA_EVALUATE = "player_content_extra_evaluate";
            public static final String PLAYER_SKIP_CONTENT_EXTRA_EVALUATE = "player_skip_content_extra_evaluate";
            public static final String PAGE_BACK = "page_back";
            public static final String PLAYER_PREV_CONTENT_CLICK = "player_prev_content_click";
            public static final String PLAYER_NEXT_CONTENT_PLAY = "player_next_content_play";
            public static final String PLAYER_SUBMIT_CONTENT_EXTRA_EVALUATE = "player_submit_content_extra_evaluate";
        }

        /**
         * Every value except LOAD_CLICK, FILTER_CLICK and POPUP_AVAILABLE_DOWNLOADS begins with
         * "content_load".
         */
        public static final class Download {
            public static final String LOAD_CLICK = "load_click";
            public static final String CONTENT_LOAD = "content_load";
            public static final String CONTENT_LOAD_DELETE = "content_load_delete";
            public static final String CONTENT_LOAD_REMOVE_ALL = "content_load_remove_all";
            public static final String CONTENT_LOAD_ERROR = "content_load_error";
            public static final String CONTENT_LOAD_SUCCESS = "content_load_success";
            public static final String CONTENT_LOAD_PAUSE = "content_load_pause";
            public static final String CONTENT_LOAD_RESUME = "content_load_resume";
            /**
             * Same string as Filter.FILTER_DOWNLOAD, so the two constants yield the identical
             * event name and cannot be told apart by value.
             */
            public static final String FILTER_CLICK = "filter_download";
            /**
             * The value adds "_show" and uses the singular "download", so it does not follow from
             * the constant name.
             */
            public static final String POPUP_AVAILABLE_DOWNLOADS = "popup_available_download_show";
        }

        /**
         * The four event values share the prefix "buy_auth_popup_". The nested Click class holds
         * short option strings rather than event names.
         */
        public static final class LoginLanding {
            public static final String SHOW = "buy_auth_popup_show";
            public static final String CLICK = "buy_auth_popup_click";
            public static final String CLICK_REGISTRATION = "buy_auth_popup_reg";
            public static final String CLOSE = "buy_auth_popup_close";

            /**
             * Holds short option strings such as "fb" and "phone_email" rather than full event
             * names. Note that GP, unlike the others, has no counterpart among the sign-in groups
             * above.
             */
            public static class Click {
                public static final String FB = "fb";
                public static final String VK = "vk";
                public static final String GP = "gp";
                public static final String PHONE_EMAIL = "phone_email";
            }
        }

        /**
         * Although declared under Event, its strings are field-like names such as "buffer_size"
         * and "segment_begin_time_sec", not the verb-ending forms ("_click", "_open") of most
         * Event values.
         */
        public static final class AdaptiveSegment {
            public static final String SEGMENT_AUDIO_QUALITY = "segment_audio_quality";
            public static final String SEGMENT_VIDEO_QUALITY = "segment_video_quality";
            public static final String SEGMENT_BEGIN_TIME_SEC = "segment_begin_time_sec";
            public static final String CURRENT_VIDEO_BITRATE = "current_video_bitrate";
            public static final String CURRENT_AUDIO_BITRATE = "current_audio_bitrate";
            public static final String BUFFER_SIZE = "buffer_size";
            public static final String CONTENT_FORMAT = "content_format";
            public static final String X_DFS_ID = "x_dfs_id";
            public static final String BANDWIDTH_SPEED = "bandwith_speed";
        }

        /**
         * Constant prefixes and value prefixes differ: INTERNATIONAL_ maps to "world_" and
         * ONBOARDING_ to "onboard_".
         */
        public static final class International {
            public static final String INTERNATIONAL_GUIDE_START = "world_guide_start";
            public static final String INTERNATIONAL_GUIDE_SKIP = "world_guide_skip";

            public static final String ONBOARDING_LOGIN_START = "onboard_login_start";
            public static final String ONBOARDING_LOGIN_SKIP = "onboard_login_skip";
        }

        /**
         * OPEN uses the plural "notifications_open", while the other four use the singular
         * "notification_" prefix. A prefix match on one form misses the other.
         */
        public static final class Notifications {
            public static final String OPEN = "notifications_open";
            public static final String VIEW = "notification_view";
            public static final String CLICK = "notification_click";
            public static final String SUCCESS = "notification_success";
            public static final String ERROR = "notification_error";
        }

        /**
         * All six values share the prefix "cast_"; NOFILES becomes "cast_nofiles" with no
         * separator inside.
         */
        public static final class Cast {
            public static final String ON = "cast_on";
            public static final String OFF = "cast_off";
            public static final String CLICK = "cast_click";
            public static final String AVAILABLE = "cast_available";
            public static final String ERROR = "cast_error";
            public static final String NOFILES = "cast_nofiles";
        }
    }

    /**
     * Keys are case-sensitive and mix styles. Some start with "$" (DEVICE_MODEL, OS, APP_VERSION,
     * the UTM and G groups), some are camelCase ("abTests", "isRoot") and some run words together
     * ("pushenabled"). Copy a value exactly rather than rebuilding it from the constant name.
     */
    public static final class Props {
        public static final String DEVICE_MODEL = "$device_model";
        public static final String MANUFACTRER = "$manufacturer";
        /**
         * AB_TEST and AB_TESTS differ in both case and plural ("abtest" against "abTests"), so
         * they are two distinct keys.
         */
        public static final String AB_TEST = "abtest";
        public static final String AB_TESTS = "abTests";
        public static final String CONTENT_ID = "content_id";
        public static final String COUNTRY = "country";
        public static final String REF_PAGE = "ref_page";
        public static final String PLACE_ID = "place_id";
        public static final String SECTION_POSITION = "section_position";
        public static final String QUALITY = "quality";
        public static final String CONTENT_POSITION = "content_position";
        public static final String WHERE_CLICK = "where_click";
        public static final String PURCHASE_ID = "purchase_id";
        /**
         * Camel case with no underscore, unlike the snake_case of most neighbours.
         */
        public static final String IS_ROOT_DEVICE = "isRoot";
        public static final String CPU = "cpu";
        public static final String ONLINE = "online";
        public static final String CODE = "code";
        public static final String PAYMENT_METHOD = "payment_method";
        public static final String EXCEPTION_TYPE = "exception_type";
        public static final String EXCEPTION_CODE = "exception_code";
        public static final String PHONE = "phone";
        public static final String EMAIL = "email";
        public static final String IP = "ip";
        public static final String FAKE = "fake";
        public static final String OPEN_TIME = "open_time";
        public static final String ROTATOR_ID = "rotator_id";
        public static final String CONTINUEWATCHING = "continuewatching";
        public static final String TYPE = "type";
        public static final String OBJECT_TYPE = "object_type";
        public static final String GENRE = "genre";
        public static final String RATING = "rating";
        public static final String POSITION = "position";
        public static final String RECEIVER = "receiver";
        public static final String FROM = "from";
        public static final String MOBILE_PROMO_ID = "mobile_promo_id";
        public static final String MOBILE_PROMO_ACTION_ID = "mobile_promo_action_id";
        public static final String IS_PERSONALIZABLE = "is_personalizable";
        public static final String PROMO_ID = "promo_id";
        public static final String QUALITY_LOAD = "quality_load";
        public static final String PREORDABLE = "preordable";
        public static final String BRANCH_ID = "branch_id";
        public static final String RADIO = "$radio";
        public static final String BRAND = "$brand";
        public static final String CARRIER = "$carrier";
        public static final String OS = "$os";
        /**
         * Unlike the surrounding entries, this one is a capitalized word with no "$" prefix.
         */
        public static final String OS_ANDROID = "Android";
        public static final String APP_VERSION = "$app_version";
        public static final String OS_VERSION = "$os_version";
        public static final String PAGE = "page";
        public static final String DELIVERY_ID = "delivery_id";
        public static final String COLLECTION_ID = "collection_id";

        /**
         * The UTM and G groups are parallel: five keys each with the same suffixes source, medium,
         * campaign, term and content. Only the "$utm_" and "$g_" prefixes differ.
         */
        public static final String UTM_SOURCE = "$utm_source";
        public static final String UTM_MEDIUM = "$utm_medium";
        public static final String UTM_CAMPAIGN = "$utm_campaign";
        public static final String UTM_TERM = "$utm_term";
        public static final String UTM_CONTENT = "$utm_content";

        public static final String G_SOURCE = "$g_source";
        public static final String G_MEDIUM = "$g_medium";
        public static final String G_CAMPAIGN = "$g_campaign";
        public static final String G_TERM = "$g_term";
        public static final String G_CONTENT = "$g_content";
        public static final String IS_BUYER = "is_buyer";
        public static final String PRICE = "price";
        public static final String SVOD_ACTIVE = "svod_active";
        public static final String PUSH_ENABLED = "pushenabled";
        public static final String AUTHORIZED_USER = "authorizeduser";
        public static final String RATE = "rate";
        public static final String COMPILATION_ID = "compilation_id";
        public static final String TSID = "tsid";

        /**
         * DELIVERY_ID and DELIVERY_TYPE_ID here hold the same strings as Props.DELIVERY_ID and
         * Props.DELIVERY_TYPE_ID, so either reference yields the same key.
         */
        public static final class Notifications {
            public static final String DELIVERY_ID = "delivery_id";
            public static final String DELIVERY_TYPE_ID = "delivery_type_id";
            public static final String TOTAL = "total";
            public static final String READ = "read";
            public static final String UNREAD = "unread";
            public static final String ACTION = "action";
            public static final String MESSAGE_TYPE_ID = "message_type_id";
        }

        /**
         * Short lowercase values; ANDROID is "android", lowercase unlike Props.OS_ANDROID
         * ("Android").
         */
        public static final class PaymentMethods {
            public static final String IVI = "ivi";
            public static final String SMS = "sms";
            public static final String CARD = "card";
            public static final String ANDROID = "android";
        }

        /**
         * BUY is "buy", the same string as WhereClick.BUY. A received "buy" does not reveal which
         * of the two constants produced it.
         */
        public static final class ButtonLabels {
            public static final String BUY = "buy";
            public static final String PLAY = "play";
            public static final String CLOSE = "close";
        }

        public static final class PopupType {
            public static final String NEXT_SERIES_PAID = "next_series_paid";
        }

        /**
         * Two values; CANCEL has no counterpart in ButtonLabels, which uses CLOSE.
         */
        public static final class WhereClick {
            public static final String BUY = "buy";
            public static final String CANCEL = "cancel";
        }

        /**
         * METHOD holds "method", the same string as Props.Endscreen.METHOD.
         */
        public static final class Player {
            public static final String FORCED_SUBS = "forced_subs";
            public static final String INITIAL_POSITION_SEC = "initial_position_sec";
            public static final String NEW_POSITION_SEC = "new_position_sec";
            public static final String METHOD = "method";
            public static final String PREV_QUALITY = "prev_quality";
            public static final String NEW_QUALITY = "new_quality";
            public static final String SUBTITLE_VALUE = "subtitle_value";
            public static final String AUDIO_VALUE = "audio_value";
            public static final String AVAILABLE_QUALITIES = "available_qualities";
        }

        /**
         * CONTENT_EXTRA_VALUE and CONTENT_EXTRA_VALUES differ by one trailing "s".
         * CONTENT_EXTRA_VALUE_COUNT is a third, separate key.
         */
        public static final class Endscreen {
            public static final String METHOD = "method";
            public static final String CONTENT_EXTRA_VALUE = "content_extra_value";
            public static final String CONTENT_EXTRA_VALUE_COUNT = "content_extra_value_count";
            public static final String ENDSCREEN_VARIANT = "endscreen_variant";
            public static final String CONTENT_VALUE = "content_value";
            public static final String ENDSCREEN_TYPE = "endscreen_type";
            public static final String CONTENT_EXTRA_VALUES = "content_extra_values";
        }

        /**
         * QUALITY equals Props.QUALITY and EXCEPTION equals Exception.EXCEPTION_TYPE
         * ("exception").
         */
        public static final class Download {
            public static final String EXCEPTION = "exception";
            public static final String QUALITY = "quality";
            public static final String PERMISSION_EXTERNAL_STORAGE = "permission_external_storage";
            public static final String DOWNLOAD_PLACE = "download_place";
        }

        /**
         * Private, so outside code reaches this string only through AB_RECS under the key "hydra".
         */
        private static final String AB_REC_HYDRA = "android_recommendations_0614_hydra";
        /**
         * Built with an anonymous HashMap subclass whose instance initializer runs put once. Right
         * after Props initializes, the map holds exactly one entry, "hydra" mapped to
         * AB_REC_HYDRA. Because this is not a compile-time constant, reading the field is what
         * triggers Props' class initialization.
         */
        public static final Map<String, String> AB_RECS = new HashMap<String, String>() {{
            put("hydra", AB_REC_HYDRA);
        }};

        // The first letter is the Cyrillic "с" (U+0441), as the key is sent to the server
        public static final String CATALOG_FILTER_ID = "\u0441atalog_filter_id";

        /**
         * CREDIT_ID, like OBJECT_TYPE and PURCHASE_ID above, holds the same string as its namesake
         * in Monetization.
         */
        public static final String CREDIT_ID = "credit_id";
        public static final String IS_TRYBUY = "is_trybuy";
        public static final String IS_PREORDER = "is_preorder";
        public static final String PARENT_COMPILATION_ID = "parent_compilation_id";
        public static final String PARENT_CONTENT_ID = "parent_content_id";
        public static final String BLOCK_ID = "block_id";
        public static final String WATCH_ID = "watch_id";
        public static final String HASCARD = "hascard";
        public static final String DELIVERY_TYPE_ID = "delivery_type_id";
        public static final String BUTTON_LABEL = "button_label";
        /**
         * All lowercase with no separator ("isinqueue"), like HASCARD, PUSH_ENABLED and
         * AUTHORIZED_USER.
         */
        public static final String IS_IN_QUEUE = "isinqueue";
        public static final String POPUP_TYPE = "popup_type";
        public static final String REASON = "reason";
        public static final String ZOOM_LEVEL = "zoom_level";
    }

    /**
     * Each value is "price_" plus a model and, for EST and TVOD, a quality. EST_HD is
     * "price_est_hd", while SVOD has no sd/hd split, giving five keys in all.
     */
    public static final class Price {
        public static final String EST_SD = "price_est_sd";
        public static final String EST_HD = "price_est_hd";
        public static final String TVOD_SD = "price_tvod_sd";
        public static final String TVOD_HD = "price_tvod_hd";
        public static final String SVOD = "price_svod";
    }

    /**
     * The four model values carry the prefix "m_". The last four entries are plain keys whose
     * strings match their namesakes in Props.
     */
    public static final class Monetization {
        public static final String EST = "m_est";
        public static final String TVOD = "m_tvod";
        public static final String AVOD = "m_avod";
        public static final String SVOD = "m_svod";

        /**
         * Same strings as Props.OBJECT_TYPE, Props.CREDIT_ID and Props.PURCHASE_ID, so these and
         * the Props constants can be used interchangeably.
         */
        public static final String OBJECT_TYPE = "object_type";
        public static final String CREDIT_ID = "credit_id";
        public static final String PURCHASE_ID = "purchase_id";
        public static final String CURRENCY = "currency";
    }

    /**
     * Values mostly equal the lowercased constant name, for example SERIES is "series". Check the
     * exact string before matching, since a few values depart from their names.
     */
    public static final class Page {
        public static final String MAIN = "main";
        public static final String AUTH = "auth";
        public static final String REGISTER = "register";
        public static final String SERIES = "series";
        public static final String FILMS = "films";
        public static final String CARTOONS = "cartoons";
        public static final String KIDS = "kids";
        public static final String MOVIES = "movies";
        public static final String MUSIC = "music";
        public static final String COLLECTION = "collection";
        public static final String SEARCH = "search";
        public static final String CONTENT = "content";
        public static final String PERSON = "person";
        public static final String BLOCKBUSTERS = "blockbusters";
        public static final String ANIMATION = "animation";
        public static final String QUEUE = "queue";
        public static final String HISTORY = "history";
        public static final String PROFILE = "profile";
        public static final String DOWNLOADS = "downloads";

        /**
         * Values here are not all the lowercased constant name: MENU_HISTORY is "menu_history",
         * but PLAYER_SOUND_SUBTITLES and CONTENT_ENDSCREEN carry their own exact spellings. Copy
         * them as written.
         */
        public static final String INDEX = "index";
        public static final String LICENSE = "license";
        public static final String FAQ = "faq";
        public static final String ABOUT = "about";
        public static final String AGREEMENT = "agreement";
        public static final String CERTIFICATE_PAGE = "certifiacte_page";
        public static final String MENU_HISTORY = "menu_history";
        public static final String PROBLEM = "problem";
        public static final String BUY_PAGE = "buy_page";
        public static final String BLOCKBUSTER = "blockbuster";
        public static final String PURCHASE = "purchase";
        public static final String PLAYER = "player";
        public static final String CONTENT_EVALUATE = "content_evaluate";
        public static final String CONTENT_ENDSCREEN = "content_endsreen";
        public static final String CONTENT_EXTRA_EVALUATE = "content_extra_evaluate";
        public static final String PLAYER_QUALITY = "player_quality";
        public static final String PLAYER_SOUND_SUBTITLES = "player_sound_subtitles";
        public static final String SUBSCRIPTION = "subscription";
        public static final String MENU_SHOP = "menu_shop";
        public static final String MENU_WANTED = "menu_wanted";
        public static final String ADD_CARD = "add_card";
    }

    /**
     * DIRECT and NONE include the parentheses as part of the string, giving "(direct)" and
     * "(none)". NOTIFICATION maps to "continuewatch", not to a form of its own name.
     */
    public static final class AppStart {
        public static final String PUSH = "push";
        public static final String NOTIFICATION = "continuewatch";
        public static final String DIRECT = "(direct)";
        public static final String NONE = "(none)";
    }

    /**
     * Each constant carries a lowercase wire string. Unlike the plain String constants elsewhere,
     * callers get it through Value or toString, while name() still returns the Java identifier.
     */
    public enum From {
        MENU("menu"),
        PLAYER("player"),
        CONTENT("content"),
        CONTENT_LOAD("content_load"),
        CONTENT_SERIES("content_series"),
        SVOD_PAGE("svod_page"),
        TRAILER("trailer"),
        QUALITY("quality"),
        PROFILE("profile"),
        PURCHASE("purchase"),
        NOTIFICATIONS("notifications"),
        FULLSCREEN("fullscreen"),
        USER_GUIDE("user_guide"),
        NEXT_SERIES_PAID("next_series_paid");

        /**
         * Public and final, set once by the constructor. Reading From.SVOD_PAGE.Value yields
         * "svod_page".
         */
        public final String Value;

        /**
         * Stores the string given in each constant's declaration; no checking is done on it.
         */
        From(String type) {
            Value = type;
        }

        /**
         * Returning Value means string concatenation and String.valueOf produce the wire string.
         * For example, "x" + From.CONTENT_LOAD gives "xcontent_load", not "xCONTENT_LOAD".
         * valueOf("content_load") still fails, because valueOf matches name(), not this string.
         */
        @Override
        public String toString() {
            return Value;
        }
    }
}
