/*
 * Static client for the mobile API. Each public method fills a RequestBuilder with query or form
 * parameters, sends it through requestGetStream or requestPost over HttpURLConnection, and turns
 * the reply into model objects with JacksonJsoner; any server error object is passed to the
 * installed MapiErrorChecker. Most requests start from getDefaultParamSetters, which adds the app
 * version, the session from sSessionProvider and the A/B bucket, so sSessionProvider must be set
 * before those calls. Read-heavy calls first look in an ICache keyed by the full request URL and
 * store fresh network results back there. Login calls chain the login reply into a second
 * user-info request, and the nested classes keep the device id and solve the proof-of-work
 * exchange used to register that id.
 */
package ru.valvonex.mapi;

import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.constants.AndroidConstants;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.AppStartData;
import ru.valvonex.models.AutoCompleteItem;
import ru.valvonex.models.CountryResult;
import ru.valvonex.models.HRU;
import ru.valvonex.models.Merge;
import ru.valvonex.models.PhoneCode;
import ru.valvonex.models.PhoneCodeResponse;
import ru.valvonex.models.Property;
import ru.valvonex.models.RedirectUrl;
import ru.valvonex.models.SupportInfo;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WatchHistory;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.billing.BillingObjectStatus;
import ru.valvonex.models.billing.BillingPurchase;
import ru.valvonex.models.billing.CustomParams;
import ru.valvonex.models.billing.IviCertificate;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.PaymentSystemAccount;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.AwardCount;
import ru.valvonex.models.content.Category;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.CompilationWatchtime;
import ru.valvonex.models.content.ContentAward;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.ContentReview;
import ru.valvonex.models.content.Country;
import ru.valvonex.models.content.CountryResponse;
import ru.valvonex.models.content.FullContentInfo;
import ru.valvonex.models.content.Genre;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.PersonsPack;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoPersonBlock;
import ru.valvonex.models.faq.FaqInfo;
import ru.valvonex.models.faq.FaqInfoDetail;
import ru.valvonex.models.notifications.Notification;
import ru.valvonex.models.notifications.NotificationsCount;
import ru.valvonex.models.promo.Promo;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.user.Balance;
import ru.valvonex.models.user.User;
import ru.valvonex.models.user.VerimatrixChallenge;
import ru.valvonex.models.user.VerimatrixToken;
import ru.valvonex.models.user.VerimatrixUser;
import ru.valvonex.tools.ICache;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.retrier.RequestRetrier;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.HexUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.translator.TranslatorUtils;

public class Requester {

    /**
     * Sent as the type parameter by getNotificationsCount, getNotifications and readNotifications,
     * so every notification request names the same delivery type.
     */
    public static final int NOTIFICATIONS_SEND_TYPE_ID = 54;

    public static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    private static final String APPLICATION_JSON = "application/json";
    /**
     * Most endpoint constants below extend this prefix. requestGetStream appends the built query
     * string directly to the constant, so each path is sent exactly as written, with or without
     * its trailing slash.
     */
    private static final String BASE_API_URL = "https://api.videoservice.example/mobileapi/";
    private static final String BASE_NOTIFICATIONS_URL = "https://api.videoservice.example/pull/";
    private static final String URL_SCHEME_HTTPS = "https";

    private static final String URL_COLLECTIONS_SALT = "url_collections_salt";

    public static final String URL_CATALOGUE = BASE_API_URL + "catalogue/v5/";
    private static final String URL_POPULAR = BASE_API_URL + "catalogue/popular/v5/";
    private static final String URL_CATEGORIES = BASE_API_URL + "categories/v5/";
    private static final String URL_COUNTRIES = BASE_API_URL + "countries/v5/";
    private static final String URL_COUNTRIES_WITH_PHONE_CODES = BASE_API_URL + "countries/v6/";
    private static final String URL_COLLECTIONS = BASE_API_URL + "collections/v5/";
    private static final String URL_COLLECTION_CATALOG = BASE_API_URL + "collection/catalog/v5/";
    private static final String URL_PROMO = BASE_API_URL + "promo/v5/";
    private static final String URL_QUEUE = BASE_API_URL + "user/favourites/v5/";
    private static final String URL_VIDEO_ADD_TO_QUEUE = BASE_API_URL + "video/favourite/v5/add";
    private static final String URL_COMPILATION_ADD_TO_QUEUE = BASE_API_URL + "compilation/favourite/v5/add";
    private static final String URL_VIDEO_REMOVE_FROM_QUEUE = BASE_API_URL + "video/favourite/v5/delete";
    private static final String URL_COMPILATION_REMOVE_FROM_QUEUE = BASE_API_URL + "compilation/favourite/v5/delete";
    private static final String URL_VIDEO_CHECK_QUEUE = BASE_API_URL + "video/favourite/v5/check";
    private static final String URL_COMPILATION_CHECK_QUEUE = BASE_API_URL + "compilation/favourite/v5/check";
    private static final String URL_REMOVE_FROM_HISTORY = BASE_API_URL + "watchhistory/v5/delete";
    private static final String URL_WATCH_HISTORY = BASE_API_URL + "watchhistory/v5/";
    private static final String URL_LAST_WATCHED_ITEMS = BASE_API_URL + "unfinished/video/v5/";
    private static final String URL_VIDEO_INFO = BASE_API_URL + "videoinfo/v5/";
    private static final String URL_COMPILATION_INFO = BASE_API_URL + "compilationinfo/v5/";
    private static final String URL_RATE_VIDEO = BASE_API_URL + "video/user/rate/v5/";
    private static final String URL_RATE_COMPILATION = BASE_API_URL + "compilation/user/rate/v5/";
    private static final String URL_VIDEO_PROPERTIES = BASE_API_URL + "video/v5/properties/";
    private static final String URL_COMPILATION_PROPERTIES = BASE_API_URL + "compilation/v5/properties/";
    private static final String URL_VIDEO_PERSONS = BASE_API_URL + "video/persons/v5/";
    private static final String URL_COMPILATION_PERSONS = BASE_API_URL + "compilation/persons/v5/";
    private static final String URL_VIDEO_AWARDS = BASE_API_URL + "video/awards/v5/";
    private static final String URL_COMPILATION_AWARDS = BASE_API_URL + "compilation/awards/v5/";
    private static final String URL_AWARDS_COUNT = BASE_API_URL + "video/awards/v5/count/";
    private static final String URL_COMPILATION_AWARDS_COUNT = BASE_API_URL + "compilation/awards/v5/count/";
    private static final String URL_VIDEO_REVIEWS = BASE_API_URL + "video/reviews/v5/best/";
    private static final String URL_COMPILATION_REVIEWS = BASE_API_URL + "compilation/reviews/v5/best/";
    private static final String URL_AUTOCOMPLETE = BASE_API_URL + "autocomplete/v5/";
    private static final String URL_VIDEO_SEARCH = BASE_API_URL + "search/v5/";
    private static final String URL_PERSON_SEARCH = BASE_API_URL + "persons/search/v5/";
    private static final String URL_PERSON_INFO = BASE_API_URL + "personinfo/v5/";
    private static final String URL_PERSON_CATOGUE = BASE_API_URL + "person/catalogue/v5/";
    private static final String URL_GET_COUNTRY = BASE_API_URL + "geocheck/country/v5/";
    private static final String URL_LOGIN = BASE_API_URL + "user/login/ivi/v5/";
    private static final String URL_LOGIN_VERIMATRIX = BASE_API_URL + "user/login/verimatrix/v5/";
    private static final String URL_LOGIN_FACEBOOK = BASE_API_URL + "user/login/facebook/v5/";
    private static final String URL_LOGIN_VKONTAKTE = BASE_API_URL + "user/login/vkontakte/v5/";
    private static final String URL_LOGIN_TWITTER = BASE_API_URL + "user/login/twitter/v5/";
    private static final String URL_LOGIN_GOOGLE_PLUS = BASE_API_URL + "user/login/googleplus/v5/";
    private static final String URL_CHECK_WHOAMI = BASE_API_URL + "geocheck/whoami/v6/";
    private static final String URL_USER_REGISTER_DEVID_V5 = BASE_API_URL + "user/register/devid/v5/";
    private static final String URL_REGISTER_VERIMATRIX_CHALLENGE = BASE_API_URL + "user/register/verimatrix/challenge/v5/";
    private static final String URL_USER_INFO = BASE_API_URL + "user/info/v5/";
    private static final String URL_USER_INFO_SAVE = BASE_API_URL + "user/info/v5/";
    private static final String URL_RESET_PASSWORD = BASE_API_URL + "user/reset/password/v5";
    private static final String URL_REGISTRATION = BASE_API_URL + "user/register/v5/";
    public static final String URL_LOG_DEVICE_PROBLEM = BASE_API_URL + "log/device/problem/v5/";
    /**
     * The notification endpoints extend a separate base, so they do not share the prefix check
     * that isNeedLogResponse makes against BASE_BILLING_URL.
     */
    private static final String URL_NOTIFICATIONS_COUNT = BASE_NOTIFICATIONS_URL + "notifications/count/";
    private static final String URL_NOTIFICATIONS = BASE_NOTIFICATIONS_URL + "notifications/";
    private static final String URL_NOTIFICATIONS_READ = BASE_NOTIFICATIONS_URL + "notifications/read/";
    private static final String URL_REGISTER_PHONE = BASE_API_URL + "user/register/phone/v5/";
    private static final String URL_LOGIN_PHONE = BASE_API_URL + "user/login/phone/v5/";
    private static final String URL_GROOT_TRACK = "http://groot.videoservice.example/track";
    private static final String URL_VIDEO_WATCHTIME = BASE_API_URL + "video/watchtime/v5/";
    private static final String URL_COMPILATION_WATCHTIME = BASE_API_URL + "compilation/watchtime/v5/";
    private static final String URL_APP_VERSION_INFO = BASE_API_URL + "appversioninfo/v5/";
    private static final String URL_COLLECTIONINFO = BASE_API_URL + "collectioninfo/v5/";
    private static final String URL_SUPPORT = BASE_API_URL + "support/v5/";
    private static final String URL_SUPPORT_PHONE = BASE_API_URL + "support/phone/v5/";
    private static final String URL_SEND_WATCH_HISTORY = BASE_API_URL + "watchhistory/v5/";
    private static final String URL_REFRESH_SESSION = BASE_API_URL + "user/session/refresh/v5/";
    private static final String URL_SAVE_PAYMENT_CREDENTIALS = BASE_API_URL + "user/change/payment_credentials/v5/";
    private static final String URL_MERGE = BASE_API_URL + "user/merge/v5/";
    private static final String URL_MERGE_VERIMATRIX = BASE_API_URL + "user/merge/verimatrix/v5/";
    //Billing.
    private static final String BASE_BILLING_URL = BASE_API_URL + "billing/v1/";
    private static final String URL_BILLING_USER_ACCOUNTS = BASE_BILLING_URL + "psaccounts/";
    private static final String URL_BILLING_CREDIT_STATUS = BASE_BILLING_URL + "credit/status";
    private static final String URL_BILLING_PREORDER_CANCEL = BASE_BILLING_URL + "preorder/cancel";
    private static final String URL_BILLING_USER_PURCHASES = BASE_BILLING_URL + "purchases/";
    private static final String URL_BILLING_ADD_USER_ACCOUNT = BASE_BILLING_URL + "psaccounts";
    private static final String URL_BILLING_CONTENT_OPTIONS = BASE_BILLING_URL + "purchase/content/options/";
    private static final String URL_BILLING_SEASON_OPTIONS = BASE_BILLING_URL + "purchase/season/options/";
    private static final String URL_BILLING_AUTOPROLONG_CANCEL = BASE_BILLING_URL + "purchase/autoprolong/cancel";
    /**
     * This endpoint sits under billing/v2 rather than BASE_BILLING_URL (billing/v1), so
     * isNeedLogResponse does not count it as a billing URL. Its response body is logged only when
     * debug logging is on.
     */
    private static final String URL_BILLING_BALANCE = BASE_API_URL + "billing/v2/balance";
    private static final String URL_BILLING_CERTIFICATE_ACTIVATE = BASE_BILLING_URL + "certificate/activate";
    private static final String URL_BILLING_PURCHASE = BASE_BILLING_URL + "purchase";
    private static final String URL_BILLING_SUBSCRIPTION_OPTIONS = BASE_BILLING_URL + "purchase/options/";

    private static final String URL_VIDEO_FROM_COMPILATION = BASE_API_URL + "videofromcompilation/v5/";

    /**
     * sendCpa appends a goal segment to this prefix and then the built query string, so the final
     * URL is prefix + goal + params.
     */
    private static final String URL_CPA = "http://c.videoservice.example/postback/";

    /**
     * getCompilationIdByHru sends the readable identifier here as the query parameter and reads a
     * numeric id back.
     */
    private static final String URL_COMPILATION_ID_BY_HRU = BASE_API_URL + "cinema/compilation_id/by/hru/v5/";

    private static final String URL_SEARCH_COMMON = BASE_API_URL + "search/common/";

    public static final String BASE_URL_FAQ = "https://faq.videoservice.example";
    /**
     * getFaqObject requests the first three category URLs when VersionInfo.paywall is set and the
     * last three otherwise. The first URL of the chosen set also serves as the cache key for the
     * merged result.
     */
    private static final String URL_FAQ_INTERNATIONAL_55 = BASE_URL_FAQ + "/api/v2/categories/55/topics.json";
    private static final String URL_FAQ_INTERNATIONAL_63 = BASE_URL_FAQ + "/api/v2/categories/63/topics.json";
    private static final String URL_FAQ_INTERNATIONAL_64 = BASE_URL_FAQ + "/api/v2/categories/64/topics.json";
    private static final String URL_FAQ_CATEGORY_20 = BASE_URL_FAQ + "/api/v2/categories/20/topics.json";
    private static final String URL_FAQ_CATEGORY_69 = BASE_URL_FAQ + "/api/v2/categories/69/topics.json";
    private static final String URL_FAQ_CATEGORY_70 = BASE_URL_FAQ + "/api/v2/categories/70/topics.json";
    private static final String URL_FAQ = BASE_URL_FAQ + "/api/v2/categories";


    //Params
    private static final String PARAM_CPA_ID = "cpa_id";

    private static final String PARAM_COUNTRY = "country";

    private static final String PARAM_VALID_THRU = "valid_thru";

    private static final String PARAM_EXTEND_LOCALIZATION = "has_localization";

    private static final String PARAM_ALLOW_SUBTITLES = "has_subtitles";

    private static final String PARAM_ALLOW_DOWNLOAD = "allow_download";

    private static final String PARAM_SCENARIO = "scenario";

    private static final String PARAM_USER_AB_BUCKET = "user_ab_bucket";

    //Params
    private static final String PARAM_GENDER = "gender";

    private static final String PARAM_META_GENRE = "meta_genre";

    private static final String PARAM_SITE_SECTION = "site_section";

    private static final String PARAM_GENRE = "genre";

    public static final String PARAM_USER_AGENT = "User-Agent";

    private static final String PARAM_KEY = "key";

    private static final String PARAM_PS_KEY = "ps_key";

    private static final String PARAM_CATEGORY = "category";

    private static final String PARAM_PROMO_TYPE = "promo_type";

    private static final String PARAM_AGE = "age";

    private static final String PARAM_HD_AVAILABLE = "hd_available";

    private static final String PARAM_IVI_AVAILABLE = "ivi_available";

    /**
     * PARAM_LIMIT and FAQ_PARAM_LIMIT hold the same key. getFaqObject and getContentReviews send
     * PARAM_LIMIT.
     */
    private static final String PARAM_LIMIT = "limit";
    private static final String FAQ_PARAM_LIMIT = "limit";

    private static final String PARAM_ALL_EXCEPT_BOUGHT = "all_except_bought";

    private static final String PARAM_PUSH_TOKEN = "push_token";

    private static final String PARAM_PARTNER_ID = "partner_id";

    private static final String PARAM_CONTENT_ID = "content_id";

    private static final String PARAM_FIRSTNAME = "firstname";

    private static final String PARAM_CODE = "code";

    private static final String PARAM_PHONE = "phone";

    private static final String PARAM_PASSWORD = "password";

    private static final String PARAM_UID = "uid";

    private static final String PARAM_DEVICE_ID = "device_id";

    /**
     * These three keys carry in-app purchase proof to the purchase endpoint. doPurchase adds the
     * signature and signed data only when they are non-empty, but always sends the signed key with
     * the fixed value INAPP_SIGNED_KEY_MOVIE.
     */
    private static final String PS_EXTRA_ANDROID_INAPP_SIGNATURE = "ps_extra_android_inapp_signature";
    private static final String PS_EXTRA_ANDROID_INAPP_SIGNED_DATA = "ps_extra_android_inapp_signed_data";
    private static final String PS_EXTRA_ANDROID_INAPP_SIGNED_KEY = "ps_extra_android_inapp_signed_key";
    private static final String INAPP_SIGNED_KEY_MOVIE = "movie";

    private static final String PARAM_PS_ACCOUNT = "ps_account";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_ID = "id";

    private static final String PARAM_NAME = "name";
    private static final String PARAM_EMAIL = "email";
    public static final String PARAM_REFERER = "Referer";
    public static final String PARAM_CONNECTION = "Connection";

    private static final String PARAM_VERIMATRIX = "verimatrix";

    private static final String PARAM_VERIMATRIX_ID = "verimatrix_id";

    private static final String PARAM_SUBSCRIPED = "subscribed";

    private static final String PARAM_SING = "sign";
    private static final String PARAM_SIGN = "sign";

    private static final String PARAM_DEVICE = "device";

    private static final String PARAM_CONT_CATEGORY = "cont_category";

    private static final String PARAM_CONT_GENRE = "cont_genre";

    private static final String PARAM_LOG = "log";

    private static final String PARAM_SESSION = "session";

    private static final String PARAM_RIGHTSESSION = "rightsession";

    private static final String PARAM_BODY = "body";

    private static final String PARAM_QUERY = "query";

    private static final String PARAM_FROM = "from";
    private static final String PARAM_TO = "to";

    private static final String PARAM_COUNT = "count";

    private static final String PARAM_SIZE = "size";

    private static final String PARAM_RATE = "rate";

    private static final String PARAM_PAID_TYPE = "paid_type";

    private static final String PARAM_YEAR_FROM = "year_from";

    private static final String PARAM_YEAR_TO = "year_to";

    private static final String PARAM_SHOWANAVAILBALE = "showanavailbale";

    private static final String PARAM_SORT = "sort";

    private static final String PARAM_LANG = "lang";

    private static final String PARAM_TZ = "tz";

    private static final String PARAM_SUBSCRIBE = "subscribe";

    private static final String PARAM_SEASON = "season";

    private static final String PARAM_COLLISIONS = "collisions";

    private static final String PARAM_XORED = "xored";

    private static final String PARAM_SEED = "seed";

    private static final String PARAM_SUBJECT = "subject";

    private static final String PARAM_SUBSITE_ID = "subsite_id";

    private static final String PARAM_OBJECT_TYPE = "object_type";

    private static final String PARAM_SHOW_OVERDUE_RENEWABLES = "show_overdue_renewables";

    private static final String PARAM_SHOW_ADV = "show_adv";

    private static final String PARAM_SHOWUNAVAILABLE = "showunavailable";

    private static final String PARAM_FIELDS = "fields";

    /**
     * Together with PARAM_PASSWORD and ACCESS_TOKEN_SECRET, this is one of the three keys whose
     * values maskSecretParams replaces with *** before a POST's parameters are written to AppLog.
     */
    private static final String PARAM_ACCESS_TOKEN = "access_token";
    private static final String FAQ_PARAM_ACCESS_TOKEN = "access_token";
    private static final String ACCESS_TOKEN_SECRET = "access_token_secret";

    private static final String PARAM_MOBILE_STORE_CURRENCY_CODE = "mobile_store_currency_code";

    /**
     * Public because AppVersionSetter and getSupportInfo both put it. The app version is thus the
     * first value added by every request built from getDefaultParamSetters.
     */
    public static final String PARAM_APP_VERSION = "app_version";

    private static final String JSON_KEY_SEASONS = "seasons";

    public static final String OK = "ok";

    private static final String CONTENT_LANG_RU_RU = "ru-RU";
    public static final String PARAM_CONTENT_TYPE = "Content-Type";
    private static final String PARAM_CONTENT_LANGUAGE = "Content-Language";
    private static final String PARAM_CONTENT_ENCODING = "Content-Encoding";
    private static final String CONTENT_ENCODING_GZIP = "gzip";
    public final static String KEEP_ALIVE = "Keep-Alive";

    /**
     * Computed once per process: a random UUID is upper-cased and stripped of dashes, leaving 32
     * hex digits, and the first 27 are kept. loadUrl sends it as the guid cookie, so all its calls
     * in one run carry the same value.
     */
    private static final String GUID = UUID.randomUUID().toString().toUpperCase().replace("-", "").substring(0, 27);

    private static final String LOG_SORT = "; Sort:";

    private static final String LOG_TAG_PAID_TYPE = "Paid type:";
    private static final String LOG_TAG_URL = "Url: ";
    private static final String LOG_TAG_RESPONSE = "Response: ";
    private static final String LOG_TAG_RESPONSE_CPA = "Response CPA : ";
    private static final String LOG_TAG_JSONOBJECT = "JSONObject:";
    private static final String LOG_TAG_AUTH = "Auth";
    private static final String LOG_TAG_ANSWER = "answer:";
    private static final String LOG_TAG_GROOT_TRACK_RESULT = "Groot track result:";
    private static final String LOG_TAG_TOKEN = "token:";
    private static final String LOG_TAG_POST_CODE = "post code ";
    private static final String LOG_TAG_RESULT = "Result: ";
    private static final String LOG_TAG_INFO_URL = "Log info url:";

    /**
     * These are maximum ages in milliseconds, passed to ICache with each lookup. For example, 3 *
     * 60 * 60 * 1000 is 10,800,000 ms, or three hours. Every product here fits in an int, the
     * largest being 72 * 60 * 60 * 1000 = 259,200,000.
     */
    private static final long CATEGORIES_TIME = 3 * 60 * 60 * 1000;//milisec
    private static final long COUNTRIES_TIME = 3 * 60 * 60 * 1000;//milisec
    private static final long CONTENT_INFO_RELATED_TIME = 3 * 60 * 60 * 1000;//milisec
    private static final long PROMOS_DB_TIME = 15 * 60 * 1000;//milisec
    private static final long CONTENT_INFOS_DB_TIME = 24 * 60 * 60 * 1000L;//in ms;
    private static final long CATALOG_TIME = 60 * 60 * 1000;//milisec
    private static final long CONTENT_INFO_TIME = 5 * 60 * 1000;//milisec
    private static final long CONTENT_PURCHASE_TIME = 24 * 60 * 60 * 1000;//milisec
    private static final long AWARDS_DB_TIME = 72 * 60 * 60 * 1000L;//in ms
    private static final long COLLECTIONS_CACHE_TIME = 5 * 60 * 1000;//milisec
    private static final long VIDEO_SEARCH_TIME = 3 * 60 * 60 * 1000;//milisec
    private static final long COLLECTION_CATALOG_CACHE_TIME = 5 * 60 * 1000;//milisec
    private static final long VIDEO_FROM_COMPILATION_TIME = 60 * 60 * 1000;//milisec
    private static final long PERSON_TIME = 60 * 60 * 1000;//milisec
    private static final long FAQ_OBJECT_CACHE_TIME = 24 * 60 * 60 * 1000L;//in ms

    /**
     * Sent as the limit on each FAQ category request, so each category contributes at most this
     * many topics before merging.
     */
    private static final int FAQ_JSON_SIZE_LIMIT = 50;

    /**
     * 10,000 ms each for connect and read on GET and POST.
     */
    private static final int CONNECTION_TIMEOUT_MILLIS = 10 * 1000;
    private static final int CONNECTION_READ_TIMEOUT_MILLIS = 10 * 1000;

    /**
     * Returned by getCompilationIdByHru when the server gives no result, so callers can test for
     * -1 instead of null.
     */
    public static final int INVALID_ID = -1;

    /**
     * Caps the number of titles loadPersonVideos takes from each catalogue block and the final
     * length of Person.videos.
     */
    private static final int DEFAULT_VIDEOS_SIZE = 3;
    /**
     * Appended to searchCommon's URL key for the in-memory list, so that key differs from the
     * persistent-cache key built from the same URL and params.
     */
    private static final String SEARCH_OBJ_KEY_SALT = "_object";

    /**
     * Keys are taken from ordinal() when the class loads, so the table follows the enum order
     * without manual numbering. setPaidTypes and getCatalogFromUrlScheme look up each type here
     * and emit one paid_type parameter per type. Only these four types have an entry.
     */
    private static final SparseArray<String> PARAMS_PAID_TYPE = new SparseArray<String>() {{
        put(ContentPaidType.AVOD.ordinal(), "AVOD");
        put(ContentPaidType.SVOD.ordinal(), "SVOD");
        put(ContentPaidType.TVOD.ordinal(), "TVOD");
        put(ContentPaidType.EST.ordinal(), "EST");
    }};

    /**
     * Shared zero-length result that getAutoComplete returns for queries shorter than two
     * characters and for any exception, so callers get an array and never null on those paths.
     */
    private static final AutoCompleteItem[] EMPTY_AUTO_COMPLETE_ITEMS = new AutoCompleteItem[0];

    /**
     * EMPTY_COMPILATION_WATCHTIMES, like this array, is a shared zero-length instance.
     * getCompilationWatchtimes returns it when the server array is null.
     */
    private static final int[] EMPTY_SEASONS = new int[0];

    private static final CompilationWatchtime[] EMPTY_COMPILATION_WATCHTIMES = new CompilationWatchtime[0];

    private static final String SUBJECT_IVI = "Videoservice";

    private static final String RESPONSE_SERVER_DOES_NOT_RESPOND = "Server does not respond";

    private static final ExecutorService COLLECTIONS_WORKER =
            Executors.newCachedThreadPool(new NamedThreadFactory("collections worker"));

    /**
     * Callback contract for getCollections. isStopped is checked before each collection and ends
     * the loop early. proceedOnCollectionLoaded follows each collection's first-page attempt, and
     * onAllCollectionsLoaded runs once after the loop only if it was not stopped.
     */
    public interface CollectionLoadedListener {
        boolean proceedOnCollectionLoaded(CollectionInfo collection);

        void onAllCollectionsLoaded(CollectionInfo[] mCollections);

        boolean isStopped();
    }

    /**
     * SESSION_SETTER asks this provider for the current session on every request it builds. A null
     * or empty session leaves the session parameter out, so the request goes unauthenticated.
     */
    public interface UserSessionProvider {
        String provideSession();
    }

    /**
     * Keeps the device id in PreferencesManager. getDeviceId returns the stored value when there
     * is one; otherwise it builds an id from the unique-id provider, the build serial, or a token
     * from the device registration endpoint, and stores it for later calls.
     */
    public static class VerimatrixUtils {

        private final static String TEXT_NULL_CONSTANT = "null";
        private static final String BUILD_SERIAL_UNKNOWN = "unknown";
        private static final String DEFAULT_UNDEFINED_ANDROID_ID = "android_id";

        private static final String PREF_DEVICE_ID_OLD = "PREF_DEVICE_ID";
        private static final String PREF_DEVICE_ID = "PREF_DEVICE_ID_NO_MAC";
        public static final String PREF_COMIGO_DEVICE_ID = "PREF_COMIGO_DEVICE_ID";

        /**
         * Optional hook. When it is null or returns null, generateDeviceId moves on to the build
         * serial.
         */
        public static UniqueIdProvider sUniqueIdProvider;

        public interface UniqueIdProvider {
            String provideId(Context context);
        }

        /**
         * Returns the value saved under the older preference key, or null when none was stored.
         * removeDeviceIdOld deletes that key, and the current id key is left as it is.
         */
        public static String getDeviceIdOld() {
            return PreferencesManager.getInst().get(PREF_DEVICE_ID_OLD, null);
        }

        public static void removeDeviceIdOld() {
            PreferencesManager.getInst().remove(PREF_DEVICE_ID_OLD);
        }

        public static String getDeviceId(Context context, int appVersion) {
            return getDeviceId(context, appVersion, false);
        }

        /**
         * Public read-only access to the current id key. It never generates or stores an id, so it
         * returns null until getDeviceId has saved one.
         */
        public static String getStoredDeviceId() {
            return getStoredDeviceId(false);
        }

        /**
         * With forceRegenerate true, only PREF_COMIGO_DEVICE_ID is read and nothing is generated,
         * so a missing value comes back as null. With false, PREF_DEVICE_ID is read and, if
         * absent, an id is generated and stored only when it is non-empty. A null from generation,
         * for example when offline, is not saved, so the next call tries again.
         */
        private static String getDeviceId(Context context, int appVersion, boolean forceRegenerate) {
            String deviceId = getStoredDeviceId(forceRegenerate);
            if (deviceId == null && !forceRegenerate) {
                deviceId = generateDeviceId(context, appVersion);
                if (!TextUtils.isEmpty(deviceId)) {
                    PreferencesManager.getInst().put(PREF_DEVICE_ID, deviceId);
                }
            }
            return deviceId;
        }

        @Nullable
        private static String getStoredDeviceId(boolean forceRegenerate) {
            return forceRegenerate
                    ? PreferencesManager.getInst().get(PREF_COMIGO_DEVICE_ID, null)
                    : PreferencesManager.getInst().get(PREF_DEVICE_ID, null);
        }

        /**
         * Returns null at once without a network connection, even when the provider could supply
         * an id. The pieces are concatenated in order, provider id first and then the serial: a
         * provider id "abc" and a serial "XYZ" give "abcXYZ".
         */
        private static String generateDeviceId(Context context, int appVersion) {
            if (!NetworkUtils.isNetworkConnected(context)) return null;

            StringBuilder hash = new StringBuilder();

            if (sUniqueIdProvider != null) {
                String uniqueId = sUniqueIdProvider.provideId(context);
                if (uniqueId != null) {
                    hash.append(uniqueId);
                }
            }

            //сериальный номер
            if (!TextUtils.isEmpty(Build.SERIAL) &&
                !BUILD_SERIAL_UNKNOWN.equalsIgnoreCase(Build.SERIAL) &&
                !TEXT_NULL_CONSTANT.equalsIgnoreCase(Build.SERIAL)) {
                // The serial is appended only when it is non-empty and is not the placeholder
                // "unknown" or "null" in any letter case.
                hash.append(Build.SERIAL);
            }
            //ANDROID ID
            if (!TextUtils.isEmpty(DEFAULT_UNDEFINED_ANDROID_ID) &&
                !DEFAULT_UNDEFINED_ANDROID_ID.equalsIgnoreCase(DEFAULT_UNDEFINED_ANDROID_ID) &&
                !TEXT_NULL_CONSTANT.equalsIgnoreCase(DEFAULT_UNDEFINED_ANDROID_ID)) {
                hash.append(DEFAULT_UNDEFINED_ANDROID_ID);
            }

            // A network token is requested only when neither the provider nor the serial
            // contributed anything. This costs a POST to the device registration endpoint, and
            // getVerimatrixToken returns null on any failure.
            if (hash.length() == 0) {
                final VerimatrixToken token = getVerimatrixToken(appVersion);
                if (token != null) {
                    hash.append(token.token);
                }
            }

            // An empty builder yields null and not an empty string, so getDeviceId's non-empty
            // check keeps nothing from being stored.
            if (hash.length() == 0) {
                return null;
            } else {
                return hash.toString();
            }
        }
    }

    /**
     * The cache flag passed down is false, so the ICache is neither read nor written and every
     * call goes to the network. showUnavailable is sent unchanged as the showunavailable
     * parameter.
     */
    public static ShortContentInfo[] getWatchHistory(int appVersion, int from, int to, int showUnavailable, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FROM, from)
                .putParam(PARAM_TO, to)
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(ShortContentInfo.class))
                .putParam(PARAM_SHOWUNAVAILABLE, showUnavailable);
        return requestShortContentInfosArray(URL_WATCH_HISTORY, builder, false, CONTENT_INFOS_DB_TIME, cache);
    }

    /**
     * Posts log as a JSON body to the tracking endpoint, with no query parameters and no session.
     * The response is only logged, and a non-200 reply gives a null ResponseData that is logged as
     * such.
     */
    public static void sendGrootTrack(String log) throws IOException {
        ResponseData response = requestPost(URL_GROOT_TRACK, log, APPLICATION_JSON);
        L.d(LOG_TAG_GROOT_TRACK_RESULT, response);
    }

    /**
     * Posts only the default parameters to the device registration endpoint and parses the result
     * as a token. Any exception, network or parsing, is logged and turned into a null return, so
     * callers must handle null.
     */
    public static VerimatrixToken getVerimatrixToken(int appVersion) {
        VerimatrixToken verimatrixToken = null;
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        try {
            final ResponseData token = requestPost(URL_USER_REGISTER_DEVID_V5, builder);
            L.dTag(LOG_TAG_AUTH, token);
            verimatrixToken = getResponseResultObject(token, VerimatrixToken.class, (RequestRetrier.ErrorListener) null);

        } catch (Exception e) {
            L.e(e);
        }
        return verimatrixToken;
    }

    /**
     * Every request URL passes through DevelopOptions.applyUrlReplacement before the connection
     * opens. The request goes to the rewritten address while AppLog records the URL as given.
     */
    private static HttpURLConnection createConnection(String urlString) throws IOException {
        urlString = GeneralConstants.DevelopOptions.applyUrlReplacement(urlString);

        URL url = new URL(urlString);
        HttpURLConnection connection;
        connection = (HttpURLConnection) url.openConnection();
        return connection;
    }

    /**
     * Fire-and-forget GET on a new named thread, so the method returns at once. The empty check is
     * made on the rewritten URL. The body is never read: opening and closing the input stream is
     * enough to complete the exchange, and any error is only logged.
     */
    public static void loadUrl(String url) {
        final String replacedUrl = GeneralConstants.DevelopOptions.applyUrlReplacement(url);
        if (TextUtils.isEmpty(replacedUrl)) {
            return;
        }
        new Thread("tnsHelper_loadUrl") {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(replacedUrl).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty(PARAM_CONNECTION, KEEP_ALIVE);
                    connection.setRequestProperty("Cookie", "guid=" + GUID);
                    connection.setRequestProperty(PARAM_USER_AGENT, AndroidConstants.USER_AGENT);
                    connection.connect();
                    connection.getInputStream().close();
                    connection.disconnect();
                } catch (Exception e) {
                    L.e(e);
                }
            }
        }.start();
    }

    /**
     * Uses the id stored under PREF_COMIGO_DEVICE_ID and passes withRegistration false, so it can
     * only log in an id that is already known and never starts proof-of-work registration.
     */
    public static VerimatrixUser authorizeComigoVerimatrix(Context context, int appVersion) {
        return authorizeVerimatrix(appVersion, false,
                VerimatrixUtils.getDeviceId(context, appVersion, true));
    }

    /**
     * Uses the regular stored or freshly generated device id. When login returns no user, it falls
     * back to proof-of-work registration.
     */
    public static VerimatrixUser authorizeVerimatrix(Context context, int appVersion) {
        return authorizeVerimatrix(appVersion, true,
                VerimatrixUtils.getDeviceId(context, appVersion, false));
    }

    /**
     * The error checker is off for the whole attempt, so server errors from a failed login or
     * registration never reach sChecker. The finally block restores it even when an exception
     * escapes. An IOException from login returns null, and VerimatrixRegistratorPOW.register
     * catches its own exceptions and returns null.
     */
    @Nullable
    public static VerimatrixUser authorizeVerimatrix(int appVersion, boolean withRegistration,
                                                     String deviceId) {
        disableMapiErrorsChecker();
        try {
            VerimatrixUser user = loginByVerimatrix(appVersion, deviceId);
            if (user == null && withRegistration) {
                user = VerimatrixRegistratorPOW.register(appVersion, deviceId);
            }
            return user;
        } catch (IOException e) {
            L.ee(e);
            return null;
        } finally {
            enableMapiErrorsChecker();
        }
    }

    /**
     * Must be paired with enableMapiErrorsChecker. The current checker is parked in sTempChecker
     * and sChecker is cleared, and checkErrors does nothing while sChecker is null.
     */
    private static void disableMapiErrorsChecker() {
        sTempChecker = sChecker;
        sChecker = null;
    }

    /**
     * Puts the parked checker back and clears the parking field, returning checkErrors to its
     * state before disableMapiErrorsChecker.
     */
    private static void enableMapiErrorsChecker() {
        sChecker = sTempChecker;
        sTempChecker = null;
    }

    /**
     * The login reply only needs to carry a session. getUserInfo then fetches the full profile
     * with that session, so a successful login costs two GET requests, and a reply without a
     * session yields null.
     */
    private static VerimatrixUser loginByVerimatrix(int appVersion, String deviceId) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_VERIMATRIX, deviceId);
        ResponseData response = requestGetStream(URL_LOGIN_VERIMATRIX, builder);
        return getUserInfo(appVersion, response, VerimatrixUser.class);
    }

    /**
     * Built without the default setters, so only app_version and the given session are sent: no
     * A/B bucket and no provider session. Returns the refreshed session string from the result
     * field, or null when the reply has none.
     */
    public static String getUserSession(String curSession, int appVersion) throws IOException {
        RequestBuilder builder = new RequestBuilder()
                .putParam(PARAM_APP_VERSION, Integer.valueOf(appVersion))
                .putParam(PARAM_SESSION, curSession);
        ResponseData response = requestPost(URL_REFRESH_SESSION, builder);
        return getResponseResultObject(response, String.class, null);
    }

    /**
     * REGISTRATION
     */
    public static ResponseData register(int appVersion, String name, String password, boolean newsletter) throws IOException {
        // Returns the raw ResponseData and does not parse it, so the caller must read success or
        // error itself. newsletter is sent as a Boolean subscribe value.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_EMAIL, name)
                .putParam(PARAM_PASSWORD, password)
                .putParam(PARAM_SUBSCRIBE, Boolean.valueOf(newsletter));

        final ResponseData response = requestPost(URL_REGISTRATION, builder);
        L.d(LOG_TAG_JSONOBJECT, response);
        return response;
    }

    /**
     * login
     *
     * @return user info with session, or null
     */
    public static User requestLogin(int appVersion, String email, String password) throws IOException {
        // Email and password travel in the form body. The password value is masked by
        // maskSecretParams in the AppLog entry, while debug logging with L prints the parameters
        // unmasked.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_EMAIL, email)
                .putParam(PARAM_PASSWORD, password);
        ResponseData clearResponse = requestPost(URL_LOGIN, builder);

        return getUserInfo(appVersion, clearResponse, User.class);
    }

    /**
     * login by phone
     */
    public static User requestLoginPhone(int appVersion, String phone, String code) throws IOException {
        // Built without SESSION_SETTER, so no current session goes with the request. The phone and
        // the code received for it are the only credentials sent.
        RequestBuilder builder = new RequestBuilder(new AppVersionSetter(appVersion), USER_AB_BUCKET_SETTER)
                .putParam(PARAM_PHONE, phone)
                .putParam(PARAM_CODE, code);
        ResponseData clearResponse = requestPost(URL_LOGIN_PHONE, builder);

        return getUserInfo(appVersion, clearResponse, User.class);
    }

    /**
     * phone register
     *
     * @return true if the server answered ok
     */
    public static boolean userRegisterPhone(int appVersion, String phone, RequestRetrier.ErrorListener errorListener) throws IOException {
        // Also built without a session. Success means the server's result string equals "ok".
        // Error objects in the reply reach errorListener through checkErrors and the installed
        // checker.
        RequestBuilder builder = new RequestBuilder(new AppVersionSetter(appVersion), USER_AB_BUCKET_SETTER)
                .putParam(PARAM_PHONE, phone);
        ResponseData clearResponse = requestPost(URL_REGISTER_PHONE, builder);
        return isResponseResultOk(clearResponse, URL_REGISTER_PHONE, errorListener);
    }


    /**
     * login via twitter
     */
    public static User requestLoginTwitter(int appVersion, String oauth_token, String oauth_token_secret) throws IOException {
        // The secret is added here and the token itself by requestLoginAuth as access_token. Both
        // keys are masked by maskSecretParams in the request log.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion)).putParam(ACCESS_TOKEN_SECRET, oauth_token_secret);

        return requestLoginAuth(appVersion, builder, URL_LOGIN_TWITTER, oauth_token);
    }

    /**
     * auth via vkontakte
     */
    public static User requestLoginVkontakte(int appVersion, String oauthTokenFacebook) throws IOException {
        // Uses the same flow as the other social logins: the provider token goes in as
        // access_token, and a returned session is exchanged for the full user.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));

        return requestLoginAuth(appVersion, builder, URL_LOGIN_VKONTAKTE, oauthTokenFacebook);
    }

    /**
     * auth via facebook
     */
    public static User requestLoginFacebook(int appVersion, String oauthTokenFacebook) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        return requestLoginAuth(appVersion, builder, URL_LOGIN_FACEBOOK, oauthTokenFacebook);
    }

    /**
     * auth via google plus
     */
    public static User requestGooglePlus(int appVersion, String oauthTokenGooglePlus) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        return requestLoginAuth(appVersion, builder, URL_LOGIN_GOOGLE_PLUS, oauthTokenGooglePlus);
    }

    /**
     * Merge the current account with the Verimatrix one
     *
     * @return true if the server answered ok
     */
    public static boolean mergeVerimatrix(int appVersion, Merge merge) throws IOException {
        // The merge's main session is sent as session and the second account's session as
        // rightsession. The result is true only when the server answers "ok".
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_SESSION, merge.getSession());
        builder.putParam(PARAM_RIGHTSESSION, merge.getVerimatrixSession());
        return requestPostObject(URL_MERGE_VERIMATRIX, builder);
    }

    /**
     * Merge two accounts
     *
     * @return true if the server answered ok
     */
    public static boolean mergeAccounts(int appVersion, String session, String verimatrixSession) throws IOException {
        // Same request shape as mergeVerimatrix but sent to the general merge endpoint, with both
        // sessions passed in directly.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_SESSION, session);
        builder.putParam(PARAM_RIGHTSESSION, verimatrixSession);
        return requestPostObject(URL_MERGE, builder);
    }

    /**
     * send watch history to MAPI
     */
    public static void sendWatchHistory(int appVersion, WatchHistory[] histories) throws IOException {
        // A null or empty array sends nothing. The default parameters go in the query string, and
        // the JSON array built by WatchHistory.toJson is the raw POST body.
        if (!ArrayUtils.isEmpty(histories)) {
            RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
            requestPost(URL_SEND_WATCH_HISTORY + builder.build(), WatchHistory.toJson(histories).toString(), APPLICATION_X_WWW_FORM_URLENCODED);
        }
    }

    /**
     * Send error report to server
     */
    public static boolean sendReportAProblem(int appVersion, String name, String email, String subject, String body, String uid, RequestRetrier.ErrorListener errorListener) throws IOException {
        // Every field, the body text included, goes in the query string of a GET request. The call
        // returns true only when the result is "ok", and a non-200 status reaches errorListener as
        // SERVER_RESPONSE_ERROR with the code.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_NAME, name);
        builder.putParam(PARAM_EMAIL, email);
        builder.putParam(PARAM_SUBJECT, subject);
        builder.putParam(PARAM_BODY, body);
        builder.putParam(PARAM_UID, uid);

        ResponseData clearResponse = requestGetStream(URL_SUPPORT, builder, errorListener);
        return isResponseResultOk(clearResponse, URL_SUPPORT, errorListener);
    }

    /**
     * @deprecated Use sendReportAProblem(int appVersion, String name, String email, String subject, String body, String uid, RequestRetrier.ErrorListener errorListener) with more detailed subject instead
     */
    @Deprecated
    public static boolean sendReportAProblem(int appVersion, String name, String email, String body, String uid, RequestRetrier.ErrorListener errorListener) throws IOException {
        // Delegates with the fixed SUBJECT_IVI subject.
        return sendReportAProblem(appVersion, name, email, SUBJECT_IVI, body, uid, errorListener);
    }

    public static void postAppLog(int appVersion, String verimatrixId, String log, int problemType) throws IOException {
        // The log text and id are form-encoded in the body. The debug line prints the endpoint
        // with the same parameters as a query string, for reading only.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_VERIMATRIX_ID, verimatrixId);
        builder.putParam(PARAM_LOG, log);
        L.d(LOG_TAG_INFO_URL, URL_LOG_DEVICE_PROBLEM, builder.build());
        requestPost(URL_LOG_DEVICE_PROBLEM, builder.buildPost(), APPLICATION_X_WWW_FORM_URLENCODED, null, null);
    }

    /**
     * Built without a session. importantInfo adds one extra parameter only when it splits on "="
     * into exactly two parts: "a=b" adds a with value b, "a=b=c" gives three parts and is skipped,
     * and "a=" splits to one part because trailing empty strings are dropped, so it is skipped
     * too.
     */
    public static WhoAmI checkWhoAmI(int appVersion, String importantInfo, RequestRetrier.ErrorListener listener) throws IOException {
        RequestBuilder builder = new RequestBuilder(new AppVersionSetter(appVersion), USER_AB_BUCKET_SETTER);

        if (importantInfo != null) {
            String[] splitedImportantInfo = importantInfo.split("=");
            if (splitedImportantInfo.length == 2) {
                builder.putParam(splitedImportantInfo[0], splitedImportantInfo[1]);
            }
        }
        ResponseData response = requestGetStream(URL_CHECK_WHOAMI, builder, listener);
        return getResponseResultObject(response, WhoAmI.class, listener);
    }

    /**
     * Passes uuid in the push-token position, so it is sent as push_token when non-empty.
     * subscribed and the name are left out, and the boolean result is discarded.
     */
    public static void saveUserInfo(int appVersion, String deviceId, String uuid) throws IOException {
        saveUserInfo(appVersion, deviceId, null, null, uuid);
    }

    /**
     * Boxes subscribed so the private overload always sends it, as 1 or 0.
     */
    public static boolean saveUserInfo(int appVersion, String deviceId, boolean subscribed, String pushToken) throws IOException {
        return saveUserInfo(appVersion, deviceId, subscribed ? Boolean.TRUE : Boolean.FALSE, null, pushToken);
    }

    /**
     * Always sends the timezone, the default locale's language and device_id. subscribed is sent
     * only when not null, and the push token and name only when non-empty. The return value is
     * true only when the server answers "ok".
     */
    private static boolean saveUserInfo(int appVersion, String deviceId, @Nullable Boolean subscribed, CharSequence name, CharSequence pushToken) throws IOException {
        final RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_TZ, DateUtils.getTimezone());
        builder.putParam(PARAM_LANG, Locale.getDefault().getLanguage());
        if (subscribed != null) {
            builder.putParam(PARAM_SUBSCRIPED, subscribed ? 1 : 0);
        }
        if (!TextUtils.isEmpty(pushToken)) {
            builder.putParam(PARAM_PUSH_TOKEN, pushToken);
        }
        if (!TextUtils.isEmpty(name)) {
            builder.putParam(PARAM_FIRSTNAME, name);
        }
        builder.putParam(PARAM_DEVICE_ID, deviceId);
        return requestPostObject(URL_USER_INFO_SAVE, builder);
    }

    /**
     * Email takes precedence: when both are given, only the email is sent. No default setters are
     * used, so the session is sent only when curSession is non-null.
     */
    public static boolean isSavePaymentCredentialsSuccess(String curSession, String email, String phone)
            throws IOException {
        RequestBuilder builder = new RequestBuilder();
        if (email != null) {
            builder.putParam(PARAM_EMAIL, email);
        } else if (phone != null) {
            builder.putParam(PARAM_PHONE, phone);
        }

        if (curSession != null) {
            builder.putParam(PARAM_SESSION, curSession);
        }
        final ResponseData response = requestPost(URL_SAVE_PAYMENT_CREDENTIALS, builder);
        return isResponseResultOk(response, URL_SAVE_PAYMENT_CREDENTIALS, null);
    }

    /**
     * Позволяет получить покупки пользователя
     *
     * @param objectType фильтрация покупок по типу
     */
    public static IviPurchase[] getIviPurchases(int appVersion, String objectType, RequestRetrier.ErrorListener errorListener,
                                                final ICache cache) throws IOException {
        // Both public purchase getters build their parameters and hand off to the private method.
        // This one sends the default parameters only, while getRenewablePurchases adds
        // show_overdue_renewables=true.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        return getIviPurchases(objectType, builder, errorListener, cache);
    }

    public static IviPurchase[] getRenewablePurchases(int appVersion, String objectType, RequestRetrier.ErrorListener errorListener,
                                                      final ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion)).putParam(PARAM_SHOW_OVERDUE_RENEWABLES, Boolean.TRUE);
        return getIviPurchases(objectType, builder, errorListener, cache);
    }

    @Nullable
    private static IviPurchase[] getIviPurchases(String objectType, RequestBuilder builder, RequestRetrier.ErrorListener errorListener,
                                                 final ICache cache) throws IOException {
        // A null or empty objectType leaves the filter parameter out. Errors in the reply go to
        // sChecker without the caller's errorListener, because requestTypedArray passes none.
        putIfNotEmpty(builder, PARAM_OBJECT_TYPE, objectType);
        IviPurchase[] iviPurchases = requestTypedArray(URL_BILLING_USER_PURCHASES, builder, IviPurchase.class);
        return iviPurchases;
    }

    public static PaymentSystemAccount[] getUserPsAccounts(int appVersion) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        return requestTypedArray(URL_BILLING_USER_ACCOUNTS, builder, PaymentSystemAccount.class);
    }

    /**
     * Returns the redirect URL from the result object, or null when the reply has no result.
     */
    public static String addUserPsSystem(int appVersion, String psSystemKey) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_PS_KEY, psSystemKey);
        ResponseData response = requestPost(URL_BILLING_ADD_USER_ACCOUNT, builder);
        final RedirectUrl redirectUrl = getResponseResultObject(response, RedirectUrl.class, null);
        return redirectUrl != null ? redirectUrl.redirect_url : null;
    }

    public static Balance getUserBalance(int appVersion) throws IOException {
        // Lists the same three setters that getDefaultParamSetters returns, built explicitly. The
        // v2 path is outside BASE_BILLING_URL, so the response body is logged only in debug mode.
        RequestBuilder builder = new RequestBuilder(new AppVersionSetter(appVersion), SESSION_SETTER, USER_AB_BUCKET_SETTER);
        ResponseData response = requestGetStream(URL_BILLING_BALANCE, builder);
        return getResponseResultObject(response, Balance.class, null);
    }

    public static BillingObjectStatus getCreditStatus(int appVersion, String productId) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_ID, productId);
        final ResponseData response = requestGetStream(URL_BILLING_CREDIT_STATUS, builder);
        return getResponseResultObject(response, BillingObjectStatus.class, null);
    }

    public static IviPurchase cancelPreorder(int appVersion, String purchaseId) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_ID, purchaseId);
        final ResponseData response = requestPost(URL_BILLING_PREORDER_CANCEL, builder);
        return getResponseResultObject(response, IviPurchase.class, null);
    }

    public static IviPurchase cancelSubscription(int appVersion, IviPurchase sub, RequestRetrier.ErrorListener listener) throws IOException {
        // sub must not be null, since its id is read to build the request. The reply is parsed as
        // the updated purchase.
        RequestBuilder builder = new RequestBuilder(new AppVersionSetter(appVersion), SESSION_SETTER, USER_AB_BUCKET_SETTER);
        builder.putParam(PARAM_ID, Integer.valueOf(sub.id));
        ResponseData response = requestPost(URL_BILLING_AUTOPROLONG_CANCEL, builder);
        return getResponseResultObject(response, IviPurchase.class, listener);
    }

    public static IviCertificate activateCertificate(int appVersion, CharSequence code, RequestRetrier.ErrorListener listener) throws IOException {
        // The certificate code is sent as key. Server errors reach the given listener through
        // checkErrors.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_KEY, code);
        ResponseData response = requestPost(URL_BILLING_CERTIFICATE_ACTIVATE, builder);
        return getResponseResultObject(response, IviCertificate.class, listener);
    }

    public static ProductOptions getSeasonPurchaseOptions(int appVersion, int id, RequestRetrier.ErrorListener listener, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, id);
        ProductOptions saved = getDataFromCache(URL_BILLING_SEASON_OPTIONS, builder, CONTENT_PURCHASE_TIME, cache, ProductOptions.class, false);
        if (isOptionsValid(saved)) {
            return saved;
        }
        ResponseData response = requestGetStream(URL_BILLING_SEASON_OPTIONS, builder);
        ProductOptions productOptions = getResponseResultObject(response, ProductOptions.class, listener);
        if (isOptionsValid(productOptions)) {
            saveObjectToCache(URL_BILLING_SEASON_OPTIONS, builder, cache, productOptions, ProductOptions.class);
        }
        return productOptions;
    }

    private static boolean isOptionsValid(ProductOptions options) {
        return false;
    }

    /**
     * при all_except_bought=true вернутся опции только на те типы, которые пользователь еще не покупал,
     * при all_except_bought=false вернутся все доступные опции
     */
    public static ProductOptions getContentPurchaseOptions(int appVersion, int id, RequestRetrier.ErrorListener listener, ICache cache, boolean all_except_bought) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ALL_EXCEPT_BOUGHT, all_except_bought)
                .putParam(PARAM_ID, id);
        ProductOptions saved = getDataFromCache(URL_BILLING_CONTENT_OPTIONS, builder, CONTENT_PURCHASE_TIME, cache, ProductOptions.class, false);
        if (isOptionsValid(saved)) {
            return saved;
        }
        ResponseData response = requestGetStream(URL_BILLING_CONTENT_OPTIONS, builder);
        ProductOptions productOptions = getResponseResultObject(response, ProductOptions.class, listener);
        if (isOptionsValid(productOptions)) {
            saveObjectToCache(URL_BILLING_CONTENT_OPTIONS, builder, cache, productOptions, ProductOptions.class);
        }
        return productOptions;
    }

    /**
     * Delegates with all_except_bought false, so the request asks for all available options.
     */
    public static ProductOptions getContentPurchaseOptions(int appVersion, int id, RequestRetrier.ErrorListener listener, ICache cache) throws IOException {
        return getContentPurchaseOptions(appVersion, id, listener, cache, false);
    }

    public static ProductOptions getSubscriptionOptions(int appVersion, RequestRetrier.ErrorListener listener, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(new AppVersionSetter(appVersion), SESSION_SETTER, USER_AB_BUCKET_SETTER);
        ProductOptions saved = getDataFromCache(URL_BILLING_SUBSCRIPTION_OPTIONS, builder, CONTENT_PURCHASE_TIME, cache, ProductOptions.class, false);
        if (isOptionsValid(saved)) {
            return saved;
        }
        final ResponseData response = requestGetStream(URL_BILLING_SUBSCRIPTION_OPTIONS, builder, listener);

        ProductOptions productOptions = getResponseResultObject(response, ProductOptions.class, listener);
        if (isOptionsValid(productOptions)) {
            saveObjectToCache(URL_BILLING_SUBSCRIPTION_OPTIONS, builder, cache, productOptions, ProductOptions.class);
        }
        return productOptions;
    }

    /**
     * do purchase
     *
     * @return purchase result
     */
    public static BillingPurchase doPurchase(int appVersion, CustomParams customParams, String mobileStoreCurrencyCode, RequestRetrier.ErrorListener listener, AppStartData appStartData) throws IOException {
        // The three public purchase entry points differ only in which of psAccount, inappSignature
        // and inappData they supply; the others are null, and putIfNotEmpty leaves null values
        // out.
        return doPurchase(appVersion, customParams, null, null, null, mobileStoreCurrencyCode, listener, appStartData);
    }

    /**
     * do purchase via payment system account
     *
     * @return purchase result
     */
    public static BillingPurchase doPurchaseSms(int appVersion, CustomParams customParams, String psAccount, String mobileStoreCurrencyCode, RequestRetrier.ErrorListener listener, AppStartData appStartData) throws IOException {
        return doPurchase(appVersion, customParams, psAccount, null, null, mobileStoreCurrencyCode, listener, appStartData);
    }

    /**
     * do purchase with android in-app data
     *
     * @return purchase result
     */
    public static BillingPurchase doPurchaseAndroid(int appVersion, CustomParams customParams, String inappSignature, String inappData, String mobileStoreCurrencyCode, RequestRetrier.ErrorListener listener, AppStartData appStartData) throws IOException {
        return doPurchase(appVersion, customParams, null, inappSignature, inappData, mobileStoreCurrencyCode, listener, appStartData);
    }

    private static BillingPurchase doPurchase(int appVersion, CustomParams customParams, String psAccount, String inappSignature, String inappData, String mobileStoreCurrencyCode, RequestRetrier.ErrorListener listener, AppStartData appStartData) throws IOException {
        // Optional values go through putIfNotEmpty, so null or empty account, device model,
        // partner id, in-app data and currency code are left out of the form.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        putIfNotEmpty(builder, PARAM_PS_ACCOUNT, psAccount);
        putIfNotEmpty(builder, PARAM_DEVICE, DeviceUtils.getDeviceModel());
        // appStartData must not be null. The CPA id is added only when the app start carried a
        // referer.
        if (appStartData.hasReferer()) {
            putIfNotEmpty(builder, PARAM_CPA_ID, appStartData.getGTerm());
        }
        putIfNotEmpty(builder, PARAM_PARTNER_ID, GeneralConstants.PARTNER_ID);
        putIfNotEmpty(builder, PS_EXTRA_ANDROID_INAPP_SIGNATURE, inappSignature);
        putIfNotEmpty(builder, PS_EXTRA_ANDROID_INAPP_SIGNED_DATA, inappData);
        putIfNotEmpty(builder, PARAM_MOBILE_STORE_CURRENCY_CODE, mobileStoreCurrencyCode);
        builder.putParam(PS_EXTRA_ANDROID_INAPP_SIGNED_KEY, INAPP_SIGNED_KEY_MOVIE);
        if (customParams != null) {
            putIfNotEmpty(builder, PARAM_SING, customParams.getSign());
            // Only custom keys starting with an underscore are forwarded. For example,
            // {"_promo":"x","other":"y"} adds _promo=x and drops other. customParams.Params must
            // hold no null keys, since startsWith is called on each key.
            for (Map.Entry<String, String> param : customParams.Params.entrySet()) {
                String key = param.getKey();
                if (key.startsWith("_")) {
                    builder.putParam(key, param.getValue());
                }
            }
        }

        ResponseData response = requestPost(URL_BILLING_PURCHASE, builder);
        return getResponseResultObject(response, BillingPurchase.class, listener);
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length value alike, so either one leaves the key
     * out.
     */
    private static void putIfNotEmpty(RequestBuilder builder, String key, CharSequence value) {
        if (!TextUtils.isEmpty(value)) {
            builder.putParam(key, value);
        }
    }

    public static CountryResult getCountry(RequestRetrier.ErrorListener listener) throws IOException {
        // Sent with no parameters at all: no app version, session or bucket.
        RequestBuilder builder = new RequestBuilder();
        ResponseData response = requestGetStream(URL_GET_COUNTRY, builder);
        return getResponseResultObject(response, CountryResult.class, listener);
    }

    public static boolean addToQueue(int appVersion, int id, boolean isVideo, RequestRetrier.ErrorListener listener) throws IOException {
        // isVideo chooses between the video and compilation endpoints. The URL with its query
        // string is passed on for error reporting, while the request itself sends the parameters
        // in the body.
        String url = isVideo ? URL_VIDEO_ADD_TO_QUEUE : URL_COMPILATION_ADD_TO_QUEUE;
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, id);
        ResponseData response = requestPost(url, requestBuilder);
        return isResponseResultOk(response, url + requestBuilder.build(), listener);
    }

    public static boolean removeFromQueue(int appVersion, int id, boolean isVideo, RequestRetrier.ErrorListener listener) throws IOException {
        // Mirrors addToQueue against the delete endpoints, with the same "ok" success test.
        String url = isVideo ? URL_VIDEO_REMOVE_FROM_QUEUE : URL_COMPILATION_REMOVE_FROM_QUEUE;
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, id);
        ResponseData response = requestPost(url, requestBuilder);
        return isResponseResultOk(response, url + requestBuilder.build(), listener);
    }

    public static int getCompilationIdByHru(int appVersion, String hru) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_QUERY, hru);
        ResponseData stream = requestGetStream(URL_COMPILATION_ID_BY_HRU, builder);
        L.d(LOG_TAG_ANSWER, stream);
        HRU data = getResponseResultObject(stream, HRU.class, (RequestRetrier.ErrorListener) null);
        // Returns INVALID_ID (-1) when the reply has no result, so a missing compilation does not
        // come back as null.
        return data != null ? data.id : INVALID_ID;
    }

    public static boolean checkInQueue(int appVersion, int id, boolean isVideo) throws IOException {
        String url = isVideo ? URL_VIDEO_CHECK_QUEUE : URL_COMPILATION_CHECK_QUEUE;
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, Integer.valueOf(id));
        ResponseData response = requestGetStream(url, requestBuilder);
        // A missing or null result counts as not queued.
        Boolean check = getResponseResultObject(response, Boolean.class, null);
        return check != null && check;
    }

    public static boolean removeFromWatchHistory(int appVersion, int contentId) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_CONTENT_ID, contentId);
        ResponseData response = requestPost(URL_REMOVE_FROM_HISTORY, requestBuilder);
        return isResponseResultOk(response, URL_REMOVE_FROM_HISTORY + requestBuilder.build(), null);
    }

    public static ShortContentInfo getContentInfo(int appVersion, int id, boolean isVideo, ICache cache) throws IOException {
        // Cached for CONTENT_INFO_TIME (five minutes) under the endpoint plus parameters, and the
        // parameters include the session, so entries are kept per user. On a miss the fetched
        // object is saved before it is returned.
        String url = isVideo ? URL_VIDEO_INFO : URL_COMPILATION_INFO;
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, id)
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(ShortContentInfo.class));
        ShortContentInfo cachedInfo = getDataFromCache(url, builder, CONTENT_INFO_TIME, cache, ShortContentInfo.class, false);
        if (cachedInfo == null) {
            ResponseData response = requestGetStream(url, builder);
            cachedInfo = getResponseResultObject(response, ShortContentInfo.class, null);
            saveDataToCache(url, builder, cachedInfo, cache, ShortContentInfo.class);
        }
        return cachedInfo;
    }

    public static FaqInfo getFaqObject(VersionInfo versionInfo, ICache cache) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder()
                .putParam(PARAM_LIMIT, FAQ_JSON_SIZE_LIMIT)
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(FaqInfo.class))
                .putParam(FAQ_PARAM_ACCESS_TOKEN, versionInfo.userecho_token);

        String[] urls;
        if (versionInfo.paywall) {
            urls = new String[]{URL_FAQ_INTERNATIONAL_55, URL_FAQ_INTERNATIONAL_63, URL_FAQ_INTERNATIONAL_64};
        } else {
            urls = new String[]{URL_FAQ_CATEGORY_20, URL_FAQ_CATEGORY_69, URL_FAQ_CATEGORY_70};
        }

        // Only the first URL of the chosen set keys the cache, and the stored object is the merged
        // result of all three categories.
        FaqInfo cachedObject = getDataFromCache(urls[0], requestBuilder, FAQ_OBJECT_CACHE_TIME, cache, FaqInfo.class, false);
        if (cachedObject == null) {
            final List<FaqInfo> faqInfos = new ArrayList<>();
            // A category whose reply fails to parse is logged and skipped, so one bad category
            // does not stop the others. IOExceptions from the request itself still propagate.
            for (String url : urls) {
                ResponseData response = requestGetStream(url, requestBuilder);
                try {
                    cachedObject = JacksonJsoner.read(response, FaqInfo.class);
                    faqInfos.add(cachedObject);
                } catch (Exception e) {
                    L.e(e);
                }
            }
            // An IOException is thrown when no category parsed at all. Otherwise the last parsed
            // object is reused as the merged result and gets status "success".
            if (faqInfos.isEmpty()) throw new IOException("faq response is empty");
            cachedObject.status = "success";
            // merge topics of all categories, unique by header
            final Map<String, FaqInfoDetail> faqInfoDetailMap = new HashMap<>();
            // When two categories share a header, the later one in the URL list wins. HashMap
            // gives no ordering, so the merged topic order is not tied to the server order.
            for (FaqInfo faqInfo : faqInfos) {
                if (!ArrayUtils.isEmpty(faqInfo.data)) {
                    for (FaqInfoDetail faqInfoDetail : faqInfo.data) {
                        faqInfoDetailMap.put(faqInfoDetail.header, faqInfoDetail);
                    }
                }
            }
            // A merged map with no topics is also treated as an empty response and throws instead
            // of caching an empty FAQ.
            if (faqInfoDetailMap.isEmpty()) throw new IOException("faq response is empty");
            final Collection<FaqInfoDetail> values = faqInfoDetailMap.values();
            cachedObject.data = values.toArray(new FaqInfoDetail[values.size()]);
            saveDataToCache(urls[0], requestBuilder, cachedObject, cache, FaqInfo.class);
        }
        return cachedObject;
    }

    public static Person getPerson(int appVersion, int personId, ICache cache) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(Person.class))
                .putParam(PARAM_ID, personId);
        // Cached for PERSON_TIME (one hour) under the person endpoint plus parameters. On a miss
        // the fetched person is saved before it is returned.
        Person person = getDataFromCache(URL_PERSON_INFO, requestBuilder, PERSON_TIME, cache, Person.class, false);
        if (person == null) {
            ResponseData stream = requestGetStream(URL_PERSON_INFO, requestBuilder);
            person = getResponseResultObject(stream, Person.class, null);
            saveDataToCache(URL_PERSON_INFO, requestBuilder, person, cache, Person.class);
        }
        return person;
    }

    public static List<Object> searchCommon(int appVersion, CharSequence query, String age, int from, int to, ICache cache) throws IOException {
        // A null or empty query returns null straight away, with no request and no cache access.
        if (TextUtils.isEmpty(query)) return null;
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_QUERY, query)
                .putParam(PARAM_FROM, from)
                .putParam(PARAM_TO, to);
        putIfNotEmpty(requestBuilder, PARAM_AGE, age);
        // Two cache levels are used. First an in-memory list keyed by URL + params + "_object",
        // then the persistent array cache keyed by URL + params, and the network only when both
        // miss.
        String cacheKey = getCachedUrl(URL_SEARCH_COMMON, requestBuilder) + SEARCH_OBJ_KEY_SALT;

        List<Object> list = null;
        // The Boolean in the pair is a flag that blocks use of the value. Only a pair whose flag
        // is false supplies the list; a flagged entry falls through to the persistent cache.
        final Pair<List<Object>, Boolean> listPair = cache.getMemCachedObject(cacheKey, VIDEO_SEARCH_TIME);
        if (listPair != null && !listPair.second) {
            list = listPair.first;
        }
        if (list == null) {
            Object[] dataFromCache = getDataArrayFromCache(URL_SEARCH_COMMON, requestBuilder, VIDEO_SEARCH_TIME, cache, Object.class, false);
            if (dataFromCache == null) {
                ResponseData response = requestGetStream(URL_SEARCH_COMMON, requestBuilder);
                final JsonNode node = response != null ? new ObjectMapper().readTree(response.getData()) : null;
                if (node != null) {
                    list = new ArrayList<>();
                    final Iterator<JsonNode> iterator = node.elements();
                    while (iterator.hasNext()) {
                        final JsonNode jsonNode = iterator.next();
                        // kind selects the model type. Items whose kind is not 1, 2 or 3 are
                        // skipped and do not appear in the list.
                        int kind = jsonNode.get("kind").asInt();
                        // 1 and 2 are content items, 3 is a person
                        switch (kind) {
                            case 1:
                            case 2:
                                list.add(JacksonJsoner.readObject(jsonNode.traverse(), jsonNode, ShortContentInfo.class));
                                break;
                            case 3:
                                final Person person = JacksonJsoner.readObject(jsonNode.traverse(), jsonNode, Person.class);
                                list.add(person);
                                // Each person found triggers loadPersonVideos, which may make
                                // another network request per person before the search result is
                                // returned.
                                loadPersonVideos(appVersion, person, cache);
                                break;
                        }
                    }
                    saveDataArrayToCache(URL_SEARCH_COMMON, requestBuilder, list.toArray(), cache, Object.class);
                }
            } else {
                // A persistent-cache hit is copied into a fresh list and then stored in the memory
                // cache, so the next call is served from memory.
                list = new ArrayList<>();
                Collections.addAll(list, dataFromCache);
            }
            if (list != null) {
                cache.saveObjectToMemCache(cacheKey, list);
            }
        }
        return list;
    }

    /**
     * Fills person.videos with at most DEFAULT_VIDEOS_SIZE titles. Block ids 6 and 3 feed the main
     * list, and every other block feeds a fallback list. For example, block 6 with titles [a, b]
     * and block 10 with [x, y, z] give main [a, b] and fallback [x, y, z], which merge to [a, b,
     * x, y, z] and are cut to [a, b, x].
     */
    public static void loadPersonVideos(int appVersion, Person person, ICache cache) throws IOException {
        final List<String> videoPersons = new ArrayList<>();
        final List<String> compilationPersons = new ArrayList<>();
        final VideoPersonBlock[] infos = getVideoPerson(appVersion, person.id, cache);
        if (!ArrayUtils.isEmpty(infos)) {
            for (VideoPersonBlock videoPersonBlock : infos) {
                // blocks 6 and 3 fill the main list, the others are used only as a fallback
                if (videoPersonBlock.id != 6 && videoPersonBlock.id != 3) {
                    if (!ArrayUtils.isEmpty(videoPersonBlock.catalogue)) {
                        // The loop stops at the first fallback block met after either list already
                        // holds three titles. Later blocks, including 6 or 3, are not read after
                        // that.
                        if (videoPersons.size() >= DEFAULT_VIDEOS_SIZE || compilationPersons.size() >= DEFAULT_VIDEOS_SIZE) {
                            break;
                        }
                        for (int i = 0; i < Math.min(videoPersonBlock.catalogue.length, DEFAULT_VIDEOS_SIZE); i++) {
                            compilationPersons.add(videoPersonBlock.catalogue[i].title);
                        }
                    }
                } else if (!ArrayUtils.isEmpty(videoPersonBlock.catalogue)) {
                    // A main block met after the main list already holds three titles also ends
                    // the loop. Before that, each block adds up to three titles, so the main list
                    // can grow past three before the final cut.
                    if (videoPersons.size() >= DEFAULT_VIDEOS_SIZE) {
                        break;
                    }
                    for (int i = 0; i < Math.min(videoPersonBlock.catalogue.length, DEFAULT_VIDEOS_SIZE); i++) {
                        videoPersons.add(videoPersonBlock.catalogue[i].title);
                    }
                }
            }
        }
        // Fallback titles are appended only when the main list is short. subList then keeps the
        // first three or fewer, so an empty result gives a zero-length array, not null.
        if (videoPersons.size() < DEFAULT_VIDEOS_SIZE) {
            videoPersons.addAll(compilationPersons);
        }
        final int videosSize = Math.min(videoPersons.size(), DEFAULT_VIDEOS_SIZE);
        person.videos = videoPersons.subList(0, videosSize).toArray(new String[videosSize]);
    }

    public static ShortContentInfo[] searchVideo(int appVersion, String query, int from, int to, String age, ICache cache) throws IOException {
        // Results are cached for VIDEO_SEARCH_TIME (three hours) through
        // requestShortContentInfosArray with caching on. age is left out when empty.
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(ShortContentInfo.class))
                .putParam(PARAM_QUERY, query);
        putIfNotEmpty(requestBuilder, PARAM_AGE, age);
        requestBuilder.putParam(PARAM_FROM, from);
        requestBuilder.putParam(PARAM_TO, to);
        return requestShortContentInfosArray(URL_VIDEO_SEARCH, requestBuilder, true, VIDEO_SEARCH_TIME, cache);
    }

    public static Person[] searchPerson(int appVersion, String query, int from, int to, ICache cache) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_QUERY, query)
                .putParam(PARAM_FROM, from)
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(Person.class))
                .putParam(PARAM_TO, to);
        // Cached for PERSON_TIME under the search endpoint plus the query and range. On a miss the
        // fetched array is stored before it is returned.
        Person[] people = getDataArrayFromCache(URL_PERSON_SEARCH, requestBuilder, PERSON_TIME, cache, Person.class, false);
        if (people == null) {
            people = requestTypedArray(URL_PERSON_SEARCH, requestBuilder, Person.class);
            saveDataArrayToCache(URL_PERSON_SEARCH, requestBuilder, people, cache, Person.class);
        }
        return people;
    }

    public static AutoCompleteItem[] getAutoComplete(int appVersion, CharSequence query, String age, ICache cache) {
        // Queries shorter than two characters return the shared empty array without any request.
        if (TextUtils.isEmpty(query) || query.length() < 2)
            return EMPTY_AUTO_COMPLETE_ITEMS;

        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(AutoCompleteItem.class))
                .putParam(PARAM_QUERY, query);
        putIfNotEmpty(requestBuilder, PARAM_AGE, age);

        try {
            // This overload passes no maximum age to the cache, so the ICache's own handling of
            // undated lookups decides whether an entry is still served.
            AutoCompleteItem[] items = getDataArrayFromCache(URL_AUTOCOMPLETE, requestBuilder, cache, AutoCompleteItem.class, false);
            if (items == null) {
                items = requestTypedArray(URL_AUTOCOMPLETE, requestBuilder, AutoCompleteItem.class);
                if (!ArrayUtils.isEmpty(items)) {
                    // Duplicates are dropped by title, keeping the first occurrence in server
                    // order because LinkedHashMap preserves insertion order. For example, titles
                    // [A, B, A] become [A, B].
                    Map<String, AutoCompleteItem> uniqueItems = new LinkedHashMap<>();
                    for (AutoCompleteItem item : items) {
                        if (!uniqueItems.containsKey(item.title)) {
                            uniqueItems.put(item.title, item);
                        }
                    }
                    Collection<AutoCompleteItem> values = uniqueItems.values();
                    items = values.toArray(new AutoCompleteItem[values.size()]);
                }
                saveDataArrayToCache(URL_AUTOCOMPLETE, requestBuilder, items, cache, AutoCompleteItem.class);
            }
            return items;
        } catch (Exception e) {
            L.e(e);
            return EMPTY_AUTO_COMPLETE_ITEMS;
        }
    }

    public static VideoPersonBlock[] getVideoPerson(int appVersion, int id, ICache cache) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(VideoPersonBlock.class))
                .putParam(PARAM_ID, id);
        // Cached for PERSON_TIME. loadPersonVideos calls this method, so searchCommon and person
        // screens share these entries.
        VideoPersonBlock[] blocks = getDataArrayFromCache(URL_PERSON_CATOGUE, requestBuilder, PERSON_TIME, cache,
                VideoPersonBlock.class, false);
        if (blocks == null) {
            blocks = requestTypedArray(URL_PERSON_CATOGUE, requestBuilder, VideoPersonBlock.class);
            saveDataArrayToCache(URL_PERSON_CATOGUE, requestBuilder, blocks, cache, VideoPersonBlock.class);
        }
        return blocks;
    }

    public static ShortContentInfo[] getQueue(int appVersion, int from, int to, ICache cache) throws IOException {
        // Like getWatchHistory, this passes cache false, so the queue is always fetched fresh. The
        // showanavailbale key is sent exactly as spelled, with value 1.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FROM, from)
                .putParam(PARAM_TO, to)
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(ShortContentInfo.class))
                .putParam(PARAM_SHOWANAVAILBALE, 1);
        return requestShortContentInfosArray(URL_QUEUE, builder, false, CONTENT_INFOS_DB_TIME, cache);
    }

    /**
     * Returns without a request while the collection is loading, when this page or a later one is
     * already loaded or in progress, or when CanLoadElse is false.
     */
    public static void loadCollectionPage(CollectionInfo collection, int page, int appVersion, ICache cache) throws IOException {
        if (collection.IsLoading || collection.LastLoadedPage >= page
                || collection.LoadingPage >= page || !collection.CanLoadElse) return;
        // Pages are zero-based with inclusive bounds. For example, page 2 with PageSize 20 asks
        // for items 40 to 59.
        int start = (page * collection.PageSize);
        int end = start + collection.PageSize - 1;
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, collection.id)
                .putParam(PARAM_FROM, start)
                .putParam(PARAM_TO, end);
        setPaidTypes(builder, collection.PaidTypes);
        if (!TextUtils.isEmpty(collection.Scenario)) {
            builder.putParam(PARAM_SCENARIO, collection.Scenario);
        }
        if (!TextUtils.isEmpty(collection.Sort)) {
            builder.putParam(PARAM_SORT, collection.Sort);
        }
        if (collection.Category > 0) {
            builder.putParam(PARAM_CATEGORY, collection.Category);
        }
        if (collection.Genre > 0) {
            builder.putParam(PARAM_GENRE, collection.Genre);
        }
        builder.putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(ShortContentInfo.class));
        ShortContentInfo[] videos = getDataArrayFromCache(URL_COLLECTION_CATALOG, builder, COLLECTION_CATALOG_CACHE_TIME, cache, ShortContentInfo.class, false);
        // A cached array of length zero counts as a miss and is refetched, and an empty network
        // result is not cached, so empty pages are not remembered.
        boolean empty = videos == null || videos.length <= 0;
        if (empty) {
            videos = requestTypedArray(URL_COLLECTION_CATALOG, builder, ShortContentInfo.class);
            empty = videos == null || videos.length <= 0;
            if (!empty) {
                saveDataArrayToCache(URL_COLLECTION_CATALOG, builder, videos, cache, ShortContentInfo.class);
            }
        }
        // An empty page marks the collection as finished through CanLoadElse = false.
        // LastLoadedPage advances either way, so the same page is not asked for again.
        if (!ArrayUtils.isEmpty(videos)) {
            collection.addContent(videos);
        } else {
            collection.CanLoadElse = false;
        }
        collection.LastLoadedPage = page;
    }

    public static CollectionInfo[] getCollections(int appVersion, int pageSize, int pagesCount, String scenario, CharSequence sort,
                                                  int category, int genre, ContentPaidType[] paidTypes, ICache cache, CollectionLoadedListener collectionLoadedListener, int loadingPagesCount, String collectionsSort) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_FROM, pageSize);
        builder.putParam(PARAM_TO, pagesCount);

        setPaidTypes(builder, paidTypes);

        if (!TextUtils.isEmpty(scenario)) {
            builder.putParam(PARAM_SCENARIO, scenario);
        }
        if (!TextUtils.isEmpty(sort)) {
            builder.putParam(PARAM_SORT, sort);
        }
        if (category != -1) {
            builder.putParam(PARAM_CONT_CATEGORY, category);
        }
        if (genre != -1) {
            builder.putParam(PARAM_CONT_GENRE, genre);
        }
        builder.putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(CollectionInfo.class));
        // The collection list is cached for COLLECTIONS_CACHE_TIME (five minutes). An empty cached
        // array is refetched, and an empty network result is not stored.
        CollectionInfo[] info = getDataArrayFromCache(URL_COLLECTIONS, builder, COLLECTIONS_CACHE_TIME, cache, CollectionInfo.class, false);

        if (ArrayUtils.isEmpty(info)) {
            info = requestTypedArray(URL_COLLECTIONS, builder, CollectionInfo.class);
            if (!ArrayUtils.isEmpty(info)) {
                saveDataArrayToCache(URL_COLLECTIONS, builder, info, cache, CollectionInfo.class);
            }
        }
        // Pages are loaded only when loadingPagesCount is positive. Each collection gets the
        // caller's filters and uses loadingPagesCount as its page size before page 0 is requested.
        if (!ArrayUtils.isEmpty(info) && loadingPagesCount > 0) {
            for (int i = 0; i < info.length; i++) {
                CollectionInfo collection = info[i];
                if ((collectionLoadedListener != null) && (collectionLoadedListener.isStopped())) {
                    return null;
                }
                collection.Scenario = scenario;
                collection.Genre = genre;
                collection.Category = category;
                collection.PaidTypes = paidTypes;
                collection.Sort = collectionsSort;
                collection.PageSize = loadingPagesCount;
                // An IOException on one collection's first page is swallowed so the remaining
                // collections still load and the listener still hears about each one.
                try {
                    loadCollectionPage(collection, 0, appVersion, cache);
                } catch (IOException ignored) {
                }
                if (collectionLoadedListener != null) {
                    collectionLoadedListener.proceedOnCollectionLoaded(collection);
                }
            }
            if (collectionLoadedListener != null) {
                collectionLoadedListener.onAllCollectionsLoaded(info);
            }
        }
        return null;
    }

    /**
     * Builds a catalogue query from optional filters. Zero or false values leave their parameter
     * out, and the result is cached for CATALOG_TIME (one hour).
     */
    public static ShortContentInfo[] getCatalog(int appVersion, int from, int to, CharSequence sort, int category,
                                                int[] genres, int yearFrom, int yearTo, int country, boolean allowDownload,
                                                boolean hasLocalization, boolean hasSubtitles, ICache cache,
                                                ContentPaidType... paidTypes) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FROM, from)
                .putParam(PARAM_TO, to);

        L.d(LOG_TAG_PAID_TYPE + Arrays.toString(paidTypes) + LOG_SORT + sort);
        setPaidTypes(builder, paidTypes);
        if (allowDownload) {
            builder.putParam(PARAM_ALLOW_DOWNLOAD, allowDownload);
        }
        if (hasLocalization) {
            builder.putParam(PARAM_EXTEND_LOCALIZATION, hasLocalization);

        }
        if (hasSubtitles) {
            builder.putParam(PARAM_ALLOW_SUBTITLES, hasSubtitles);
        }
        if (country != 0) {
            builder.putParam(PARAM_COUNTRY, country);
        }
        String url;
        // An empty sort, or "pop" with at most one genre, uses the popular endpoint with no sort
        // parameter. Any other sort uses the catalogue endpoint with sort. For example, sort "pop"
        // with genres {5, 7} goes to the catalogue with sort=pop.
        if (TextUtils.isEmpty(sort) || ("pop".equals(sort) && (genres == null || genres.length <= 1))) {
            url = URL_POPULAR;
        } else {
            url = URL_CATALOGUE;
            builder.putParam(PARAM_SORT, sort);
        }
        // Genres are sent as repeated genre parameters only when the array is non-empty and
        // contains neither 0 nor -1. Otherwise a positive category is sent in their place, and the
        // two are never sent together.
        if (genres != null && genres.length > 0 && ArrayUtils.indexOf(genres, 0) < 0 && ArrayUtils.indexOf(genres, -1) < 0) {
            for (int genre : genres) {
                builder.putParam(PARAM_GENRE, genre);
            }
        } else if (category > 0) {
            builder.putParam(PARAM_CATEGORY, category);
        }
        if (yearFrom != 0) {
            builder.putParam(PARAM_YEAR_FROM, yearFrom);
        }
        if (yearTo != 0) {
            builder.putParam(PARAM_YEAR_TO, yearTo);
        }
        builder.putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(ShortContentInfo.class));
        return requestShortContentInfosArray(url, builder, true, CATALOG_TIME, cache);
    }

    /**
     * Variant for URL-scheme links. Only an exact "pop" selects the popular endpoint, a missing
     * sort is left out, and the extra modifiers map to meta_genre, gender, hd_available and age
     * when non-zero.
     */
    public static ShortContentInfo[] getCatalogFromUrlScheme(int appVersion, int from, int to, String sort, int category,
                                                             int[] genres, int yearFrom, int yearTo, int country,
                                                             ContentPaidType[] paidTypes,
                                                             int modifier, int modifier1, int modifier2, int modifier3, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FROM, from)
                .putParam(PARAM_TO, to);
        boolean hasPaidTypes = !ArrayUtils.isEmpty(paidTypes);
        if (hasPaidTypes) {
            for (ContentPaidType type : paidTypes) {
                // Paid types are expanded inline with the same table as setPaidTypes. The assert
                // requires each type to have a non-empty name.
                String value = PARAMS_PAID_TYPE.get(type.ordinal());
                Assert.assertFalse(TextUtils.isEmpty(value));
                builder.putParam(PARAM_PAID_TYPE, value);
            }
        }
        if (country != 0) {
            builder.putParam(PARAM_COUNTRY, country);
        }
        String url;
        if ("pop".equals(sort)) {
            url = URL_POPULAR;
        } else {
            url = URL_CATALOGUE;
            putIfNotEmpty(builder, PARAM_SORT, sort);
        }
        // Here only the first genre is checked against 0, and any non-zero category, negative ones
        // included, is sent when genres are absent.
        if (genres != null && genres.length > 0 && genres[0] != 0) {
            for (int genre : genres) {
                builder.putParam(PARAM_GENRE, genre);
            }
        } else if (category != 0) {
            builder.putParam(PARAM_CATEGORY, category);
        }
        if (yearFrom != 0) {
            builder.putParam(PARAM_YEAR_FROM, yearFrom);
        }
        if (yearTo != 0) {
            builder.putParam(PARAM_YEAR_TO, yearTo);
        }

        if (modifier1 != 0) {
            builder.putParam(PARAM_META_GENRE, modifier1);
        }
        if (modifier2 != 0) {
            builder.putParam(PARAM_GENDER, modifier2);
        }
        if (modifier3 != 0) {
            builder.putParam(PARAM_HD_AVAILABLE, modifier3);
        }
        if (modifier != 0) {
            builder.putParam(PARAM_AGE, modifier);
        }

        builder.putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(ShortContentInfo.class));
        return requestShortContentInfosArray(url, builder, true, CATALOG_TIME, cache);
    }

    public static Category[] getCategories(int appVersion, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        // Cached for CATEGORIES_TIME (three hours). On a miss the categories are filtered before
        // saving, so cached entries already lack the excluded genres.
        Category[] categories = getDataArrayFromCache(URL_CATEGORIES, builder, CATEGORIES_TIME, cache, Category.class, false);
        if (categories == null) {
            categories = requestTypedArray(URL_CATEGORIES, builder, Category.class);
            if (categories != null) {
                for (int i = 0, categoriesLength = categories.length; i < categoriesLength; i++) {
                    final Category category = categories[i];
                    if (category.genres != null) {
                        final Collection<Genre> genres = new ArrayList<>(category.genres.length);
                        for (Genre genre : category.genres) {
                            // Genres for which Genre.isEro returns true are dropped from each
                            // category. A category with null genres is left unchanged.
                            if (!Genre.isEro(genre.id)) {
                                genres.add(genre);
                            }
                        }
                        category.genres = genres.toArray(new Genre[genres.size()]);
                    }
                }
                saveDataArrayToCache(URL_CATEGORIES, builder, categories, cache, Category.class);
            }
        }
        return categories;
    }

    public static Country[] getCountries(int appVersion, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        // The countries come wrapped in a CountryResponse. They are unwrapped before caching, and
        // nothing is saved when the reply has no result.
        Country[] countries = getDataArrayFromCache(URL_COUNTRIES, builder, COUNTRIES_TIME, cache, Country.class, false);
        if (countries == null) {
            ResponseData response = requestGetStream(URL_COUNTRIES, builder);
            CountryResponse countryResponses = getResponseResultObject(response, CountryResponse.class, null);
            if (countryResponses != null) {
                countries = countryResponses.getCountries();
                saveDataArrayToCache(URL_COUNTRIES, builder, countries, cache, Country.class);
            }
        }
        return countries;
    }

    public static PhoneCode[] getPhoneCodes(int appVersion, boolean iviAvailableOnly, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        // ivi_available is always sent, true or false, so the two variants are cached under
        // different keys.
        builder.putParam(PARAM_IVI_AVAILABLE, iviAvailableOnly);

        PhoneCode[] phoneCodes = getDataArrayFromCache(URL_COUNTRIES_WITH_PHONE_CODES, builder, COUNTRIES_TIME, cache, PhoneCode.class, false);
        if (phoneCodes == null) {
            ResponseData response = requestGetStream(URL_COUNTRIES_WITH_PHONE_CODES, builder);
            PhoneCodeResponse phoneCodeResponse = getResponseResultObject(response, PhoneCodeResponse.class, null);
            if (phoneCodeResponse != null) {
                phoneCodes = phoneCodeResponse.getPhoneCodes();
                saveDataArrayToCache(URL_COUNTRIES_WITH_PHONE_CODES, builder, phoneCodes, cache, PhoneCode.class);
            }
        }
        return phoneCodes;
    }

    public static CompilationWatchtime[] getCompilationWatchtimes(int appVersion, int id) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion)).putParam(PARAM_ID, id);
        // Not cached. A null array from the server becomes the shared empty array.
        CompilationWatchtime[] watchtimes = requestTypedArray(URL_COMPILATION_WATCHTIME, builder, CompilationWatchtime.class);
        if (watchtimes == null) {
            return EMPTY_COMPILATION_WATCHTIMES;
        }
        Collection<CompilationWatchtime> result = new ArrayList<>(watchtimes.length);
        for (CompilationWatchtime watchtime : watchtimes) {
            // Only entries that belong to this compilation and have a non-zero id are kept.
            if (watchtime.compilation == id && watchtime.id != 0) {
                result.add(watchtime);
            }
        }
        return result.toArray(new CompilationWatchtime[result.size()]);
    }

    public static int getVideoWatchtime(int appVersion, int id) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion)).putParam(PARAM_ID, Integer.valueOf(id));
        ResponseData response = requestGetStream(URL_VIDEO_WATCHTIME, builder);
        L.d(LOG_TAG_RESPONSE, response);
        Integer watchtime = getResponseResultObject(response, Integer.class, null);
        // A missing result is reported as 0 and not as null.
        return watchtime != null ? watchtime : 0;
    }

    public static Property[] getVideoProperties(int appVersion, int id) throws IOException {
        return requestProperties(appVersion, URL_VIDEO_PROPERTIES, id);
    }

    public static Property[] getCompilationProperties(int appVersion, int id) throws IOException {
        return requestProperties(appVersion, URL_COMPILATION_PROPERTIES, id);
    }

    public static NotificationsCount getNotificationsCount(int appVersion) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_TYPE, Integer.valueOf(NOTIFICATIONS_SEND_TYPE_ID));
        ResponseData response = requestGetStream(URL_NOTIFICATIONS_COUNT, builder);
        // The whole reply is read as the count object, bypassing the result/error wrapper, so
        // server error objects here never reach sChecker.
        return JacksonJsoner.read(response, NotificationsCount.class);
    }

    public static Notification[] getNotifications(int appVersion, int limit, int offset) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_TYPE, Integer.valueOf(NOTIFICATIONS_SEND_TYPE_ID))
                .putParam(PARAM_FROM, Integer.valueOf(limit))
                .putParam(PARAM_TO, Integer.valueOf(offset));
        final ResponseData response = requestGetStream(URL_NOTIFICATIONS, builder);
        // Read as a plain array without the result/error wrapper, unlike requestTypedArray, so
        // errors are not passed to the checker.
        return JacksonJsoner.readArray(response, Notification.class);
    }

    public static void readNotifications(int appVersion, int subsiteId, Iterable<String> ids) throws IOException {
        RequestBuilder params = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_TYPE, NOTIFICATIONS_SEND_TYPE_ID)
                .putParam(PARAM_SUBSITE_ID, subsiteId)
                .putParam(PARAM_TYPE, "PREF_GROOT_PULL_DELIVERY_TYPE_ID");
        // Each id is added as its own repeated id parameter. All parameters are then put in the
        // URL query, and the POST body is an empty builder.
        for (String id : ids) {
            params.putParam(PARAM_ID, id);
        }
        requestPostObject(URL_NOTIFICATIONS_READ + params.build(), new RequestBuilder());
    }

    public static PersonsPack[] getContentPersons(int appVersion, int id, boolean isVideo, ICache cache) throws IOException {
        final String url = isVideo ? URL_VIDEO_PERSONS : URL_COMPILATION_PERSONS;
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, id)
                .putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(PersonsPack.class));
        // Read without a maximum age, so freshness is left to the ICache's undated lookup. On a
        // miss the fetched packs are saved before returning.
        PersonsPack[] packs = getDataArrayFromCache(url, builder, cache, PersonsPack.class, false);
        if (packs == null) {
            packs = requestTypedArray(url, builder, PersonsPack.class);
            saveDataArrayToCache(url, builder, packs, cache, PersonsPack.class);
        }
        return packs;
    }

    public static ContentAward[] getContentAwards(int appVersion, int id, boolean isVideo, ICache cache) throws IOException {
        final String url = isVideo ? URL_VIDEO_AWARDS : URL_COMPILATION_AWARDS;
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion)).putParam(PARAM_ID, id);
        // Uses the same undated cache lookup as getContentPersons. On a miss the fetched awards
        // are saved under the endpoint plus id and session.
        ContentAward[] awards = getDataArrayFromCache(url, builder, cache, ContentAward.class, false);
        if (awards == null) {
            awards = requestTypedArray(url, builder, ContentAward.class);
            saveDataArrayToCache(url, builder, awards, cache, ContentAward.class);
        }
        return awards;
    }

    /**
     * On a network fetch the count is cached. On a fetch or a cache hit the counts are copied
     * onto info.
     */
    public static void requestAwardCount(int appVersion, FullContentInfo info, ICache cache) throws IOException {
        // info.isVideo chooses the video or compilation count endpoint. A null count leaves
        // countAwards and countNominations unchanged.
        final String url = info.isVideo ? URL_AWARDS_COUNT : URL_COMPILATION_AWARDS_COUNT;
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion)).putParam(PARAM_ID, info.id);
        AwardCount count = getDataFromCache(url, builder, AWARDS_DB_TIME, cache, AwardCount.class, false);
        if (count == null) {
            count = JacksonJsoner.read(requestGetStream(url, builder), AwardCount.class);
            if (count != null) {
                saveDataToCache(url, builder, count, cache, AwardCount.class);
            }
        }
        if (count != null) {
            info.countAwards = count.awards;
            info.countNominations = count.nominations;
        }
    }

    public static ContentReview[] getContentReviews(int appVersion, int id, boolean isVideo, int size, ICache cache) throws IOException {
        final String url = isVideo ? URL_VIDEO_REVIEWS : URL_COMPILATION_REVIEWS;
        // size is sent as the limit, so different sizes are cached under separate keys.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, id).putParam(PARAM_LIMIT, size);
        ContentReview[] reviews = getDataArrayFromCache(url, builder, cache, ContentReview.class, false);
        if (reviews == null) {
            reviews = requestTypedArray(url, builder, ContentReview.class);
            saveDataArrayToCache(url, builder, reviews, cache, ContentReview.class);
        }
        return reviews;
    }

    public static void rate(int appVersion, int id, boolean isVideo, int rate) throws IOException {
        // Posts the rating and ignores whether the server answered "ok"; only an IOException
        // reaches the caller.
        requestPostObject(isVideo ? URL_RATE_VIDEO : URL_RATE_COMPILATION, new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, id)
                .putParam(PARAM_RATE, rate));
    }

    public static ShortContentInfo[] getLastWatchedItems(int appVersion, int from, int to, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        // from is sent only when non-negative and to only when positive, so -1 and 0 leave the
        // server defaults in place.
        if (from >= 0) {
            builder.putParam(PARAM_FROM, from);
        }
        if (to > 0) {
            builder.putParam(PARAM_TO, to);
        }
        return requestShortContentInfosArray(URL_LAST_WATCHED_ITEMS, builder, false, CONTENT_INFOS_DB_TIME, cache);
    }


    public static Promo[] getPromo(int appVersion, int sectionId, int from, int to, ShortContentInfo.PaidClass paidClass,
                                   ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_FROM, from)
                .putParam(PARAM_TO, to)
                .putParam(PARAM_SITE_SECTION, sectionId);

        setPaidTypes(builder, paidClass.ContentPaidTypes);
        // When the paid class excludes the ad-supported type, show_adv=0 is added so the request
        // also asks for no ad promos.
        if (!paidClass.hasPaidType(ContentPaidType.AVOD)) {
            builder.putParam(PARAM_SHOW_ADV, 0);
        }
        builder.putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(Promo.class));
        // Cached for PROMOS_DB_TIME (15 minutes) under the endpoint plus section, range and paid
        // types.
        Promo[] promos = getDataArrayFromCache(URL_PROMO, builder, PROMOS_DB_TIME, cache, Promo.class, false);
        if (promos == null) {
            promos = requestTypedArray(URL_PROMO, builder, Promo.class);
            saveDataArrayToCache(URL_PROMO, builder, promos, cache, Promo.class);
        }
        return promos;
    }

    public static CollectionInfo getCollectionInfo(int appVersion, int id, ICache cache) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_ID, id);
        builder.putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(CollectionInfo.class));
        // Not cached, unlike most content lookups, so each call goes to the network.
        ResponseData responseData = requestGetStream(URL_COLLECTIONINFO, builder);
        return getResponseResultObject(responseData, CollectionInfo.class, null);
    }

    public static Video[] videosFromCompilation(int appVersion, int id, int season, int from, int to,
                                                ICache cache) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_ID, id);
        // A season of -1 leaves the season parameter out.
        if (season != -1) {
            requestBuilder.putParam(PARAM_SEASON, season);
        }
        requestBuilder.putParam(PARAM_FROM, from);
        requestBuilder.putParam(PARAM_TO, to);
        requestBuilder.putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(Video.class));
        Video[] videos = getDataArrayFromCache(URL_VIDEO_FROM_COMPILATION, requestBuilder, VIDEO_FROM_COMPILATION_TIME, cache, Video.class, false);
        if (videos == null) {
            videos = requestTypedArray(URL_VIDEO_FROM_COMPILATION, requestBuilder, Video.class);
            saveDataArrayToCache(URL_VIDEO_FROM_COMPILATION, requestBuilder, videos, cache, Video.class);
        }
        return videos;
    }

    /**
     * Cache keys are the request URL exactly as sent. Because the default setters add the session,
     * cached data is kept separately for each logged-in user.
     */
    private static String getCachedUrl(String url, RequestBuilder builder) {
        return url + builder.build();
    }

    /**
     * The pair's Boolean flags an entry that may be used only with forceLoad. Every caller here
     * passes false, so a flagged entry reads as a miss.
     */
    private static <T> T getDataFromCache(String url, RequestBuilder builder, long cacheMls, final ICache cache, Class<T> expectedClass, boolean forceLoad) {
        final Pair<T, Boolean> objectBooleanPair = getDataFromCache(url, builder, cacheMls, cache, expectedClass);
        if (objectBooleanPair != null && (forceLoad || !objectBooleanPair.second)) {
            return objectBooleanPair.first;
        } else {
            return null;
        }
    }

    /**
     * Same flag rule as the timed variant, but the lookup gives the cache no maximum age.
     */
    private static <T> T[] getDataArrayFromCache(String url, RequestBuilder builder, ICache cache, Class<T> expectedClass, boolean forceLoad) {
        final Pair<T[], Boolean> objectBooleanPair = getDataArrayFromCache(url, builder, cache, expectedClass);
        if (objectBooleanPair != null && (forceLoad || !objectBooleanPair.second)) {
            return objectBooleanPair.first;
        } else {
            return null;
        }
    }

    private static <T> T[] getDataArrayFromCache(String url, RequestBuilder builder, long cacheMls, final ICache cache, Class<T> expectedClass, boolean forceLoad) {
        final Pair<T[], Boolean> objectBooleanPair = getDataArrayFromCache(url, builder, cacheMls, cache, expectedClass);
        if (objectBooleanPair != null && (forceLoad || !objectBooleanPair.second)) {
            return objectBooleanPair.first;
        } else {
            return null;
        }
    }

    private static <T> void saveDataToCache(String url, RequestBuilder builder, T object, final ICache cache, Class<?> repClazz) throws UnsupportedEncodingException {
        saveObjectToCache(url, builder, cache, object, repClazz);
    }

    /**
     * Writes under the same URL + params key the getters read from, so a save and its later lookup
     * must be made with identical builders.
     */
    private static void saveObjectToCache(String url, RequestBuilder builder, final ICache cache, Object object, Class<?> repClazz) throws UnsupportedEncodingException {
        final String cachedUrl = getCachedUrl(url, builder);
        cache.saveObject(cachedUrl, object, repClazz);
    }

    private static <T> void saveDataArrayToCache(String url, RequestBuilder builder, T[] array, final ICache cache, Class<?> repClazz) throws UnsupportedEncodingException {
        saveDataArrayToCache(url, null, builder, array, cache, repClazz);
    }

    /**
     * additionalKey is passed straight to ICache.saveObject. The private overload above always
     * passes null.
     */
    public static <T> void saveDataArrayToCache(String url, String additionalKey, RequestBuilder builder, T[] array, final ICache cache, Class<?> repClass) {
        cache.saveObject(getCachedUrl(url, builder), additionalKey, array, repClass);
    }

    /**
     * Parses either a result array or an error object. An error goes to the checker with the
     * response URL and the array part is returned, which may be null.
     */
    private static <T> T[] requestTypedArray(String url, RequestBuilder builder, Class<T> clazz) throws IOException {
        final ResponseData responseData = requestGetStream(url, builder);
        final Pair<T[], ErrorObject> pair = JacksonJsoner.readResultArrayOrError(responseData, clazz, ErrorObject.class);
        if (pair.second != null) {
            checkErrors(pair.second, responseData.getUrl(), null);
        }
        return pair.first;
    }

    private static Property[] requestProperties(int appVersion, String url, int id) throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion)).putParam(PARAM_ID, id);
        return requestTypedArray(url, builder, Property.class);
    }

    /**
     * Sends the builder's form encoding as the body with the form-urlencoded content type and no
     * cookie or listener.
     */
    private static ResponseData requestPost(String url, RequestBuilder builder) throws IOException {
        return requestPost(url, builder.buildPost(), APPLICATION_X_WWW_FORM_URLENCODED);
    }

    public static void checkErrors(ErrorObject error, String url) {
        checkErrors(error, url, null);
    }

    /**
     * With no checker installed, including while authorizeVerimatrix has disabled it, error
     * objects are dropped silently.
     */
    private static void checkErrors(ErrorObject error, String url, RequestRetrier.ErrorListener errorListener) {
        if (sChecker != null) {
            sChecker.check(error, url, errorListener);
        }
    }

    private static ResponseData requestPost(String url, String log, String header) throws IOException {
        return requestPost(url, log, header, null, null);
    }

    /**
     * Logs the full URL with the query form of the parameters for debugging, while the request
     * itself posts them in the body.
     */
    private static boolean requestPostObject(String url, RequestBuilder builder) throws IOException {
        L.d(LOG_TAG_URL, url, builder.build());
        final ResponseData response = requestPost(url, builder);
        L.d(LOG_TAG_RESPONSE, response);
        return isResponseResultOk(response, url, null);
    }

    /**
     * Success means the result field parses as the string "ok" exactly. Any error object in the
     * reply still goes to the checker before false is returned.
     */
    private static boolean isResponseResultOk(ResponseData responseData, String url, RequestRetrier.ErrorListener errorListener) throws IOException {
        Pair<String, ErrorObject> pair = JacksonJsoner.readResultObjectOrError(responseData, String.class, ErrorObject.class);
        if (pair.second != null) {
            checkErrors(pair.second, url, errorListener);
        }
        return pair.first != null && pair.first.equals(OK);
    }

    /**
     * Returns the parsed result or null. An error object is reported with the URL kept in
     * responseData, and the method reads responseData.getUrl() only on that branch.
     */
    private static <T> T getResponseResultObject(ResponseData responseData, Class<T> clazz, RequestRetrier.ErrorListener errorListener) throws IOException {
        Pair<T, ErrorObject> pair = JacksonJsoner.readResultObjectOrError(responseData, clazz, ErrorObject.class);
        if (pair.second != null) {
            checkErrors(pair.second, responseData.getUrl(), errorListener);
        }
        return pair.first;
    }

    /**
     * Core POST. It opens the connection, sets headers and timeouts, writes params, reads the body
     * only on HTTP 200, and records an AppLog entry whatever the status. On any other status it
     * returns null and tells errorListener the code.
     */
    private static ResponseData requestPost(String url, String params, String header, String token, RequestRetrier.ErrorListener errorListener) throws IOException {
        long timestamp = System.currentTimeMillis();
        String postResult = null;

        HttpURLConnection conn = createConnection(url);
        conn.setRequestMethod("POST");
        conn.setRequestProperty(PARAM_USER_AGENT, AndroidConstants.USER_AGENT);
        conn.setRequestProperty(PARAM_CONTENT_LANGUAGE, CONTENT_LANG_RU_RU);
        conn.setRequestProperty(PARAM_CONTENT_TYPE, header);
        // token, when given, is sent as the Cookie header. Every caller in this class passes null.
        if (!TextUtils.isEmpty(token)) {
            conn.setRequestProperty("Cookie", token);
        }
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setConnectTimeout(CONNECTION_TIMEOUT_MILLIS);
        conn.setReadTimeout(CONNECTION_READ_TIMEOUT_MILLIS);

        L.d(LOG_TAG_URL, url);
        if (L.isLoging) {
            L.d(url, "  ", params);
            L.d(TranslatorUtils.unescapeJava(params));
        }
        conn.connect();
        OutputStream wr = conn.getOutputStream();
        // getBytes() with no argument uses the platform default charset for the body.
        byte datas[] = params.getBytes();
        wr.write(datas);
        wr.flush();
        wr.close();

        ResponseData responseData = null;
        final int responseCode = conn.getResponseCode();
        L.d(LOG_TAG_POST_CODE, responseCode);
        // Only 200 counts as success. On any other code, postResult holds the fixed "Server does
        // not respond" text, used only in logs, and the method returns null.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            responseData = new ResponseData(conn.getInputStream(), url);
            postResult = new String(responseData.getData());
        } else {
            if (errorListener != null) {
                errorListener.onError(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR, String.valueOf(responseCode));
            }
            postResult = RESPONSE_SERVER_DOES_NOT_RESPOND;
        }

        final long responseTime = System.currentTimeMillis() - timestamp;
        if (L.isLoging) {
            L.d(new Object[]{LOG_TAG_RESULT, TranslatorUtils.unescapeJava(postResult)});
        }

        AppLog result = new AppLog();
        result.setRequestDate(timestamp);
        result.setRequestType("mapi");
        result.setHttpMethod(conn.getRequestMethod());
        result.setRequestUrl(url);
        // Parameters pass through maskSecretParams before reaching AppLog, while the debug lines
        // above print them unmasked.
        result.setParams(maskSecretParams(params));
        result.setResponseCode(responseCode);
        result.setResponseMessage(postResult);
        result.setResponseTime(responseTime);

        AppLogger.getInstance().log(result);

        return responseData;
    }

    public static ResponseData requestGetStream(String url, RequestBuilder builder) throws IOException {
        return requestGetStream(url, builder, null);
    }

    /**
     * Masks the values of password, access_token and access_token_secret in form-encoded text. For
     * example, "email=a&password=xyz&access_token=t" becomes
     * "email=a&password=***&access_token=***". Only a key at the start or right after & matches,
     * so other keys that merely contain these names keep their values.
     */
    private static String maskSecretParams(String params) {
        if (params == null) return null;
        return params.replaceAll("(^|&)(" + PARAM_PASSWORD + "|" + PARAM_ACCESS_TOKEN + "|" + ACCESS_TOKEN_SECRET + ")=[^&]*", "$1$2=***");
    }

    /**
     * Core GET. The built query string is appended to the URL, and the 10-second connect and read
     * timeouts apply. Any status other than 200 notifies errorListener with the code and returns
     * null before anything is written to AppLog.
     */
    private static ResponseData requestGetStream(String url, RequestBuilder builder, RequestRetrier.ErrorListener errorListener) throws IOException {
        long timestamp = System.currentTimeMillis();
        String requestParams = builder.build();
        L.d(LOG_TAG_URL, url, requestParams);
        ResponseData response;

        HttpURLConnection conn = Requester.createConnection(url + requestParams);
        conn.setRequestProperty(PARAM_USER_AGENT, AndroidConstants.USER_AGENT);
        conn.setConnectTimeout(CONNECTION_TIMEOUT_MILLIS);
        conn.setReadTimeout(CONNECTION_READ_TIMEOUT_MILLIS);
        conn.connect();
        int responseCode = conn.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            response = new ResponseData(conn.getInputStream(), url);
        } else {
            if (errorListener != null) {
                errorListener.onError(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR, String.valueOf(responseCode));
            }
            return null;
        }
        AppLog result = new AppLog();
        result.setRequestDate(timestamp);
        result.setRequestType("mapi");
        result.setHttpMethod(conn.getRequestMethod());
        result.setRequestUrl(url);
        result.setParams(requestParams);
        // The response body is read into a string only for billing v1 URLs or in debug mode.
        // Otherwise AppLog gets the request details without code, message or timing.
        if (isNeedLogResponse(url)) {
            final String responseContent = new String(response.getData());
            final long responseTime = System.currentTimeMillis() - timestamp;
            L.d(LOG_TAG_RESPONSE, responseContent, " time: " + responseTime);

            result.setResponseCode(responseCode);
            result.setResponseMessage(responseContent);
            result.setResponseTime(responseTime);
        }
        AppLogger.getInstance().log(result);

        return response;
    }

    /**
     * Matches on the BASE_BILLING_URL prefix, so only billing/v1 endpoints are logged outside
     * debug mode.
     */
    private static boolean isNeedLogResponse(String url) {
        return url.startsWith(BASE_BILLING_URL) || L.isLoging;
    }

    /**
     * Adds the provider token as access_token, posts the form, and exchanges any session in the
     * reply for the full user through getUserInfo.
     */
    private static User requestLoginAuth(int appVersion, RequestBuilder builder, String url, String oauthToken) throws IOException {
        ResponseData response;
        builder.putParam(PARAM_ACCESS_TOKEN, oauthToken);
        response = requestPost(url, builder);
        return getUserInfo(appVersion, response, User.class);
    }

    /**
     * Public read-only lookup that uses the same keys and flag rule as
     * requestShortContentInfosArray, so callers can show cached content before a fetch.
     */
    public static ShortContentInfo[] getContentInfosFromCache(String url, RequestBuilder builder, long cacheTime, ICache cache) {
        return getDataArrayFromCache(url, builder, cacheTime, cache, ShortContentInfo.class, false);
    }

    /**
     * With cache false, the ICache is never touched and every call fetches. With true, a hit is
     * returned as is and a miss is fetched and saved, null results included.
     */
    private static ShortContentInfo[] requestShortContentInfosArray(String url, RequestBuilder builder, boolean cache, long cacheTime, ICache iCache) throws IOException {
        builder.putParam(PARAM_FIELDS, FieldsParameterBuilder.getFieldsParameter(ShortContentInfo.class));
        final ShortContentInfo[] dataFromCache = cache ? getDataArrayFromCache(url, builder, cacheTime, iCache, ShortContentInfo.class, false) : null;
        ShortContentInfo[] infos;
        if (dataFromCache == null) {
            infos = requestTypedArray(url, builder, ShortContentInfo.class);
            if (cache) saveDataArrayToCache(url, builder, infos, iCache, ShortContentInfo.class);
        } else {
            infos = dataFromCache;
        }
        return infos;
    }

    /**
     * The cache key built here is the only link between reads and writes, so every read and save
     * for a request must use the same URL and builder contents.
     */
    private static <T> Pair<T, Boolean> getDataFromCache(String url, RequestBuilder builder, long cacheMls, final ICache cache, Class<T> expectedClass) {
        return cache.getObject(getCachedUrl(url, builder), cacheMls, expectedClass);
    }

    private static <T> Pair<T[], Boolean> getDataArrayFromCache(String url, RequestBuilder builder, final ICache cache, Class<T> expectedClass) {
        return cache.getObjectArray(getCachedUrl(url, builder), expectedClass);
    }

    private static <T> Pair<T[], Boolean> getDataArrayFromCache(String url, RequestBuilder builder, long cacheMls, final ICache cache, Class<T> expectedClass) {
        return cache.getObjectArray(getCachedUrl(url, builder), cacheMls, expectedClass);
    }

    /**
     * Returns true only when the server answers "ok". The URL plus query is passed on for error
     * reporting, while the email is sent in the body.
     */
    public static boolean resetPassword(int appVersion, String email, RequestRetrier.ErrorListener errorListener) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion))
                .putParam(PARAM_EMAIL, email);
        final ResponseData response = requestPost(URL_RESET_PASSWORD, requestBuilder);
        return isResponseResultOk(response, URL_RESET_PASSWORD + requestBuilder.build(), errorListener);
    }

    /**
     * The device type and device id are sent as device and uid along with the default parameters.
     * The call is not cached.
     */
    public static VersionInfo getVersionInfo(int appVersion, String deviceType, String deviceId) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder(getDefaultParamSetters(appVersion));
        requestBuilder.putParam(PARAM_DEVICE, deviceType);
        requestBuilder.putParam(PARAM_UID, deviceId);

        ResponseData response = requestGetStream(URL_APP_VERSION_INFO, requestBuilder);
        return getResponseResultObject(response, VersionInfo.class, null);
    }

    /**
     * Installed with setSessionChecker and called by checkErrors for each error object parsed from
     * a reply, together with the URL and the caller's listener, which may be null.
     */
    public interface MapiErrorChecker {
        void check(ErrorObject errorObject, String url, RequestRetrier.ErrorListener errorListener);
    }

    /**
     * Built lazily by getMapiError. sChecker is the active checker, and sTempChecker holds it only
     * while disableMapiErrorsChecker is in effect.
     */
    private static volatile SparseArray<RequestRetrier.MapiError> sMapiErrors = null;
    private static MapiErrorChecker sChecker = null;
    private static MapiErrorChecker sTempChecker = null;

    /**
     * On first use, maps each MapiError's ErrorCode to the constant; unknown codes return
     * ERROR_UNKNOWN. Two threads may each build the table, but every build holds the same entries,
     * so whichever is published gives the same answers.
     */
    public static RequestRetrier.MapiError getMapiError(int errorCode) {
        if (sMapiErrors == null) {
            final SparseArray<RequestRetrier.MapiError> errors = new SparseArray<>();
            final RequestRetrier.MapiError[] mapiErrors = RequestRetrier.MapiError.values();
            for (int i = 0; i < mapiErrors.length; i++) {
                errors.put(mapiErrors[i].ErrorCode, mapiErrors[i]);
            }
            sMapiErrors = errors;
        }
        return sMapiErrors.get(errorCode, RequestRetrier.MapiError.ERROR_UNKNOWN);
    }

    /**
     * Sets the checker that every error object in a reply is passed to. Passing null turns error
     * reporting off.
     */
    public static void setSessionChecker(MapiErrorChecker checker) {
        sChecker = checker;
    }

    public static SupportInfo getSupportInfo(int appVersion, final ICache cache) throws IOException {
        // Support info is cached for CONTENT_INFO_TIME (five minutes). On a miss the fetched
        // object is saved before it is returned. The app version is added by hand here because
        // AppVersionSetter is not in the setter list.
        RequestBuilder builder = new RequestBuilder(SESSION_SETTER, USER_AB_BUCKET_SETTER);
        builder.putParam(PARAM_APP_VERSION, appVersion);
        SupportInfo supportInfo = getDataFromCache(URL_SUPPORT_PHONE, builder, CONTENT_INFO_TIME, cache, SupportInfo.class, false);
        if (supportInfo != null) {
            return supportInfo;
        }
        ResponseData response = requestGetStream(URL_SUPPORT_PHONE, builder);
        supportInfo = getResponseResultObject(response, SupportInfo.class, null);
        saveObjectToCache(URL_SUPPORT_PHONE, builder, cache, supportInfo, SupportInfo.class);
        return supportInfo;
    }

    /**
     * Adds one paid_type parameter per type, in the given order. For example, AVOD and SVOD give
     * paid_type=AVOD and paid_type=SVOD. A null or empty array adds nothing.
     */
    public static void setPaidTypes(RequestBuilder requestBuilder, ContentPaidType... contentPaidTypes) {
        if (!ArrayUtils.isEmpty(contentPaidTypes)) {
            for (ContentPaidType contentPaidType : contentPaidTypes) {
                String value = PARAMS_PAID_TYPE.get(contentPaidType.ordinal());
                Assert.assertFalse(value.isEmpty());
                requestBuilder.putParam(PARAM_PAID_TYPE, value);
            }
        }
    }

    private static <T extends User> T getUserInfo(int appVersion, ResponseData response, Class<T> klass) throws IOException {
        return getUserInfo(appVersion, response, klass, null);
    }

    /**
     * Two-step result. The login reply is parsed first, and when it carries a session, a second
     * request fetches the full profile for that session. A reply without a user or session gives
     * null.
     */
    public static <T extends User> T getUserInfo(int appVersion, ResponseData response, Class<T> klass, RequestRetrier.ErrorListener errorListener) throws IOException {
        T user = getResponseResultObject(response, klass, errorListener);
        if (user != null && user.session != null) {
            user = getUserInfo(appVersion, user.session, klass);
        } else {
            user = null;
        }
        return user;
    }

    /**
     * An empty session returns null without a request. The session given is copied onto the
     * fetched user, because the user-info reply is read as a separate request.
     */
    public static <T extends User> T getUserInfo(int appVersion, String session, Class<T> klass) throws IOException {
        T user = null;
        if (!TextUtils.isEmpty(session)) {
            final RequestBuilder builder = new RequestBuilder(new AppVersionSetter(appVersion), USER_AB_BUCKET_SETTER).putParam(PARAM_SESSION, session);
            ResponseData responseUser = requestGetStream(URL_USER_INFO, builder);
            user = getResponseResultObject(responseUser, klass, null);
            if (user != null) {
                user.setSession(session);
            }
        }
        return user;
    }

    public static void sendCpa(String goal, RequestBuilder builder) throws IOException {
        // The goal is appended to the CPA prefix before the query string. The response is only
        // logged, and a non-200 status gives a logged null.
        final ResponseData response = requestGetStream(URL_CPA + goal, builder);
        L.d(LOG_TAG_RESPONSE_CPA, response);
    }

    /**
     * Always puts app_version, then runs sGlobalCustomSetter if one is set, so any request built
     * with this setter also gets the global extra parameters.
     */
    public static class AppVersionSetter implements RequestBuilder.RequestParamSetter {

        private final int mAppVersion;

        private AppVersionSetter(int appVersion) {
            mAppVersion = appVersion;
        }

        @Override
        public void setParam(RequestBuilder requestBuilder) {
            requestBuilder.putParam(Requester.PARAM_APP_VERSION, mAppVersion);
            if (sGlobalCustomSetter != null) {
                sGlobalCustomSetter.setParam(requestBuilder);
            }
        }
    }

    /**
     * Returns a new array on each call, in the order app version (with global extras), session,
     * then A/B bucket. This order is also the order of parameters in cache keys.
     */
    public static RequestBuilder.RequestParamSetter[] getDefaultParamSetters(int appVersion) {
        return new RequestBuilder.RequestParamSetter[]{new AppVersionSetter(appVersion), SESSION_SETTER, USER_AB_BUCKET_SETTER};
    }

    /**
     * Must be assigned before any request uses SESSION_SETTER, because the setter asserts that it
     * is not null.
     */
    public static UserSessionProvider sSessionProvider = null;

    /**
     * Asks the provider on each request, so a session change applies to the next request built. An
     * empty session leaves the parameter out.
     */
    private static final RequestBuilder.RequestParamSetter SESSION_SETTER = new RequestBuilder.RequestParamSetter() {
        @Override
        public void setParam(RequestBuilder requestBuilder) {
            Assert.assertNotNull(sSessionProvider);
            String session = sSessionProvider.provideSession();
            if (!TextUtils.isEmpty(session)) {
                requestBuilder.putParam(PARAM_SESSION, session);
            }
        }
    };

    /**
     * Adds user_ab_bucket only when AbTestsManager reports a non-empty bucket.
     */
    private static final RequestBuilder.RequestParamSetter USER_AB_BUCKET_SETTER = new RequestBuilder.RequestParamSetter() {
        @Override
        public void setParam(RequestBuilder requestBuilder) {
            String userAbBucket = AbTestsManager.getUserAbBucket();
            if (!TextUtils.isEmpty(userAbBucket)) {
                requestBuilder.putParam(PARAM_USER_AB_BUCKET, userAbBucket);
            }
        }
    };

    /**
     * Volatile so that a setter assigned on one thread is seen by requests built on others. It is
     * applied only through AppVersionSetter, so requests built with a plain RequestBuilder() skip
     * it.
     */
    public static volatile RequestBuilder.RequestParamSetter sGlobalCustomSetter = null;

    private static class InstanceHolder {
        public static final Requester INSTANCE = new Requester();
    }

    /**
     * Proof-of-work registration for a device id. It fetches a challenge, finds collisions between
     * two chains of enciphered blocks with solve, and posts the pairs back. A successful post
     * yields a logged-in user.
     */
    public static class VerimatrixRegistratorPOW {
        private static final String ALGORITHM = "Blowfish/ECB/NoPadding";
        private static final String TAG = "ru.valvonex.mapi.Requester$VerimatrixRegistratorPOW";

        /**
         * Any exception, including a failed challenge request or a null seed, is logged, and the
         * method returns null.
         */
        public static VerimatrixUser register(int appVersion, String verimatrixId) {
            VerimatrixUser result = null;
            try {
                VerimatrixChallenge challenge = registerVerimatrixChallengeGet(appVersion, verimatrixId);
                result = registerVerimatrixChallengePost(appVersion, challenge,
                        solve(challenge.seed, challenge.size, challenge.count, challenge.xored));
                L.dTag(TAG, "Response:" + result);
            } catch (Exception e) {
                L.eTag(TAG, e);
            }
            return result;
        }

        /**
         * Returns the found pairs as "r1,c1,r2,c2,..." sorted by the first index, or null on any
         * exception. The first loop maps the hash of each '1' block's ciphertext to its index, and
         * the second loop enciphers '2' blocks and looks their hashes up in that map.
         */
        private static String solve(CharSequence seedHex, int size, int count, boolean xored) {
            try {
                final long time1 = System.currentTimeMillis();
                // The seed in hex becomes the Blowfish key, and ECB with no padding needs every
                // input to be exactly eight bytes, which format always returns.
                SecretKeySpec key = new SecretKeySpec(HexUtils.toBytes(seedHex), ALGORITHM);
                Cipher cipher = Cipher.getInstance(ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE, key);

                Map<String, Integer> set = new HashMap<>();
                byte[] bufr = new byte[8];
                byte[] q1;

                // When xored is set, each plain block is XORed with the previous ciphertext first,
                // chaining the blocks. The first block is XORed with zeros. bufr is not reset
                // between the loops, so the second chain continues from the last ciphertext of the
                // first.
                for (int i = 0; i < size; i++) {
                    q1 = format('1', i);
                    if (xored) q1 = xor(bufr, q1);
                    bufr = cipher.doFinal(q1);
                    // If two '1' blocks share a hash, the later index overwrites the earlier one
                    // in the map.
                    set.put(hashVal(bufr), i);
                }

                int c, d;
                SparseIntArray results = new SparseIntArray();
                byte[] q2;
                Integer r;
                for (d = c = 0; c < size; c++) {

                    q2 = format('2', c);
                    if (xored) q2 = xor(bufr, q2);

                    bufr = cipher.doFinal(q2);
                    r = set.get(hashVal(bufr));

                    // A collision is kept only for a first-chain index not yet used, so each '1'
                    // block pairs with at most one '2' block. The loop stops once count pairs are
                    // found, or when size blocks have been tried.
                    if (r != null && results.indexOfKey(r) < 0) {
                        results.put(r, c);
                        if (++d == count) break;
                    }
                }
                StringBuilder result = new StringBuilder();
                int n = results.size();
                int key1;
                // SparseIntArray iterates keys in ascending order, so for pairs found as (7, 2)
                // then (3, 5) the output is "3,5,7,2".
                for (int j = 0; j < n; j++) {

                    key1 = results.keyAt(j);
                    if (j != 0)
                        result.append(",");

                    result.append(key1);
                    result.append(",");
                    result.append(results.get(key1));
                }
                L.dTag("time", "total:" + (System.currentTimeMillis() - time1));
                return result.toString();

            } catch (Exception e) {
                L.e(e);
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Builds an eight-byte block: the marker character, then the decimal number padded with
         * '0' on the left to seven digits. For example, format('1', 42) gives "10000042". A number
         * longer than seven digits keeps only its last seven.
         */
        private static byte[] format(char s, int n) throws UnsupportedEncodingException {
            byte[] q2 = new byte[8];
            byte[] nums = String.valueOf(n).getBytes();
            q2[0] = (byte) s;
            for (int x = 1; x < 8; x++) {
                if (x < 8 - nums.length)
                    q2[x] = '0';
                else
                    q2[x] = nums[x - 8 + nums.length];
            }
            return q2;
        }

        /**
         * The result has b1's length. Both arguments here are always eight bytes, so every byte is
         * paired.
         */
        private static byte[] xor(byte[] b1, byte[] b2) {
            int size = b1.length;
            byte[] xored = new byte[size];
            for (int i = 0; i < size; i++)
                xored[i] = (byte) (b1[i] ^ b2[i]);
            return xored;
        }

        /**
         * Only the first three ciphertext bytes form the hash, so a collision needs 24 matching
         * bits rather than the whole block.
         */
        private static String hashVal(byte[] b) {
            return HexUtils.toHex(b[0], b[1], b[2]);
        }
    }

    /**
     * return stub object if fail
     */
    public static VerimatrixChallenge registerVerimatrixChallengeGet(int appVersion, String id) throws IOException {
        // A failed or empty reply gives an empty VerimatrixChallenge rather than null, so register
        // always reaches solve with whatever fields that object has.
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_VERIMATRIX_ID, id);

        ResponseData response = requestGetStream(URL_REGISTER_VERIMATRIX_CHALLENGE, builder);
        VerimatrixChallenge result = getResponseResultObject(response, VerimatrixChallenge.class, (RequestRetrier.ErrorListener) null);
        if (result == null) result = new VerimatrixChallenge();

        return result;
    }

    public static VerimatrixUser registerVerimatrixChallengePost(int appVersion, VerimatrixChallenge challenge, String xored)
            throws IOException {
        RequestBuilder builder = new RequestBuilder(getDefaultParamSetters(appVersion));
        builder.putParam(PARAM_VERIMATRIX_ID, challenge.verimatrix_id);
        builder.putParam(PARAM_SEED, challenge.seed);
        builder.putParam(PARAM_SIZE, challenge.size);
        builder.putParam(PARAM_COUNT, challenge.count);
        builder.putParam(PARAM_VALID_THRU, challenge.valid_thru);
        builder.putParam(PARAM_XORED, challenge.xored ? 1 : 0);
        builder.putParam(PARAM_SING, challenge.sign);
        // Every challenge field is echoed back as received, with xored as 1 or 0, and the solution
        // string goes in the collisions parameter. A reply with a session is then exchanged for
        // the full user through getUserInfo.
        builder.putParam(PARAM_COLLISIONS, xored);

        ResponseData response = requestPost(URL_REGISTER_VERIMATRIX_CHALLENGE, builder);
        L.dTag(LOG_TAG_AUTH, response);
        return getUserInfo(appVersion, response, VerimatrixUser.class);
    }

}
