/*
 * Static helpers that send GET requests to a mobile API and map the JSON "result" member into
 * model objects through JacksonJsoner. Each request method builds a RequestBuilder, adds the
 * vendor parameter via applyVendorId, then its own parameters, and passes the builder to
 * requestObject or requestTypedArray. Both of those go through requestGetStream, which opens an
 * HttpURLConnection with 10-second timeouts, returns null for any status other than 200, and logs
 * successful exchanges to AppLogger. Failures reach callers either as null results or as
 * IOException and JSONException.
 */
package ru.valvonex.sdk;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.AndroidConstants;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.user.User;
import ru.valvonex.utils.IoUtils;

class IviPlayerRequester {

    private static final String BASE_API_URL = "https://api.video-service.example/mobileapi/";
    private static final String BASE_BILLING_URL = "https://api.video-service.example/mobileapi/billing/v1/";
    private static final String URL_APP_VERSION_INFO = BASE_API_URL + "appversioninfo/v5/";
    private static final String URL_USER_INFO = BASE_API_URL + "user/info/v5/";
    private static final String URL_VIDEO_INFO = BASE_API_URL + "videoinfo/v5/";
    private static final String URL_COMPILATION_INFO = BASE_API_URL + "compilationinfo/v5/";
    private static final String URL_BILLING_CONTENT_OPTIONS = BASE_BILLING_URL + "purchase/content/options/";
    private static final String URL_VIDEO_FROM_COMPILATION = BASE_API_URL + "videofromcompilation/v5/";
    private static final String PARAM_APP_VERSION = "app_version";
    private static final String PARAM_DEVICE = "device";
    private static final String PARAM_UID = "uid";
    private static final String PARAM_ID = "id";
    private static final String PARAM_SESSION = "session";
    private static final String PARAM_SEASON = "season";
    private static final String PARAM_FROM = "from";
    private static final String PARAM_TO = "to";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "message";
    private static final String RESULT = "result";
    private static final String ERROR = "error";
    /**
     * When either limit is exceeded, connect or read throws SocketTimeoutException, an IOException
     * that propagates to the caller.
     */
    private static final int CONNECTION_TIMEOUT_MILLIS = 10 * 1000;
    private static final int CONNECTION_READ_TIMEOUT_MILLIS = 10 * 1000;
    private static final String LOG_TAG_URL = "Url: ";
    private static final String LOG_TAG_RESPONSE = "Response: ";
    public static int sAppVersion;
    private static final String PARAM_USER_AGENT = "User-Agent";

    static VersionInfo getIviVersionInfo(int appVersion, String device, String uid)
            throws IOException, JSONException {
        final RequestBuilder builder = new RequestBuilder();
        applyVendorId(builder);
        final JSONObject json = requestObject(URL_APP_VERSION_INFO, builder
                .putParam(PARAM_APP_VERSION, appVersion)
                .putParam(PARAM_DEVICE, device)
                .putParam(PARAM_UID, uid));

        // A response without a JSON object under result yields null instead of throwing.
        final JSONObject result = json == null ? null : json.optJSONObject(RESULT);
        return result == null ? null : JacksonJsoner.read(result.toString(), VersionInfo.class);
    }

    public static <T extends User> T getUserInfo(int appVersion, String session, Class<T> userClass)
            throws IOException, JSONException {
        // A null or empty session skips the network call entirely and returns null.
        if (!TextUtils.isEmpty(session)) {
            final RequestBuilder builder = new RequestBuilder();
            applyVendorId(builder);
            final JSONObject json = requestObject(URL_USER_INFO, builder
                    .putParam(PARAM_APP_VERSION, appVersion)
                    .putParam(PARAM_SESSION, session));

            final JSONObject result = json == null ? null : json.optJSONObject(RESULT);
            final User user = result == null ? null : JacksonJsoner.read(result.toString(), userClass);
            if (user != null) {
                // The request's session is copied onto the parsed user before it is returned.
                user.setSession(session);
                return (T) user;
            }
        }
        return null;
    }

    static ShortContentInfo getVideoInfo(int appVersion, String session, int id)
            throws IOException, JSONException {
        final RequestBuilder builder = new RequestBuilder();
        applyVendorId(builder);
        final JSONObject json = requestObject(URL_VIDEO_INFO, builder
                .putParam(PARAM_APP_VERSION, appVersion)
                .putParam(PARAM_SESSION, session)
                .putParam(PARAM_ID, id));

        // No null check is needed, because requestObject always returns an object; a failed or
        // all-digit response becomes an empty object and this method then returns null.
        final JSONObject resultObj = json.optJSONObject(RESULT);
        return resultObj == null ? null : JacksonJsoner.read(resultObj.toString(),
                ShortContentInfo.class);
    }

    static ShortContentInfo getCompilationInfo(int appVersion, String session, int id)
            throws IOException, JSONException {
        final RequestBuilder builder = new RequestBuilder();
        applyVendorId(builder);
        final JSONObject json = requestObject(URL_COMPILATION_INFO, builder
                .putParam(PARAM_APP_VERSION, appVersion)
                .putParam(PARAM_SESSION, session)
                .putParam(PARAM_ID, id));

        final JSONObject resultObj = json.optJSONObject(RESULT);
        return resultObj == null ? null : JacksonJsoner.read(resultObj.toString(),
                ShortContentInfo.class);
    }

    static ProductOptions getContentPurchaseOptions(int appVersion, String session, int id)
            throws IOException, JSONException {
        final RequestBuilder builder = new RequestBuilder();
        applyVendorId(builder);
        final JSONObject json = requestObject(URL_BILLING_CONTENT_OPTIONS, builder
                .putParam(PARAM_APP_VERSION, appVersion)
                .putParam(PARAM_SESSION, session)
                .putParam(PARAM_ID, id));
        // Any non-null error value makes the method return null before result is read.
        if (json.has(ERROR) && !json.isNull(ERROR)) {
            return null;
        }

        final JSONObject resultObj = json.optJSONObject(RESULT);
        return resultObj == null ? null : JacksonJsoner.read(resultObj.toString(),
                ProductOptions.class);
    }

    static Video[] videosFromCompilation(int appVersion, String session, int compilationId, int season, int from, int to, boolean extended)
            throws JSONException, IOException {

        final RequestBuilder requestBuilder = new RequestBuilder();
        applyVendorId(requestBuilder);
        requestBuilder
                .putParam(PARAM_APP_VERSION, appVersion)
                .putParam(PARAM_SESSION, session)
                .putParam(PARAM_ID, compilationId);

        // A season of -1 leaves out the season filter, while from and to are always sent.
        if (season != -1) {
            requestBuilder.putParam(PARAM_SEASON, season);
        }
        requestBuilder.putParam(PARAM_FROM, from);
        requestBuilder.putParam(PARAM_TO, to);


        return requestTypedArray(URL_VIDEO_FROM_COMPILATION, requestBuilder, Video.class);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // private
    //////////////////////////////////////////////////////////////////////////////////////////////

    private static String requestGetStream(String url, RequestBuilder builder)
            throws IOException {
        // The built parameter string goes both into the connection URL and into the app log.
        final String httpParams = builder.build();

        // params carry the user session, so only the url is logged
        L.d(LOG_TAG_URL, url);

        final long requestStartTimestamp = System.currentTimeMillis();
        final HttpURLConnection connection = createConnection(url + httpParams);
        try {
            connection.setRequestProperty(PARAM_USER_AGENT, AndroidConstants.USER_AGENT);
            connection.setConnectTimeout(CONNECTION_TIMEOUT_MILLIS);
            connection.setReadTimeout(CONNECTION_READ_TIMEOUT_MILLIS);
            connection.connect();

            final int responseCode = connection.getResponseCode();
            String responseRaw;

            // Any status other than 200, including other 2xx codes, returns null after closing the
            // error stream unread, and these failures are not sent to AppLogger.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                final InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    errorStream.close();
                }
                return null;
            }

            // The bytes are decoded with the platform default charset.
            responseRaw = new String(IoUtils.readBytes(connection.getInputStream(), true));

            final AppLog appLog = new AppLog();
            appLog.setRequestDate(requestStartTimestamp);
            appLog.setRequestType("mapi");
            appLog.setHttpMethod(connection.getRequestMethod());
            appLog.setRequestUrl(url);
            appLog.setParams(httpParams);
            // The measured time covers connecting, waiting for the status and reading the whole
            // body.
            final long responseTimeMillis = System.currentTimeMillis() - requestStartTimestamp;
            L.d(LOG_TAG_RESPONSE, responseRaw, " time: " + responseTimeMillis);

            appLog.setResponseCode(responseCode);
            appLog.setResponseMessage(responseRaw);
            appLog.setResponseTime(responseTimeMillis);
            // fire logging
            AppLogger.getInstance().log(appLog);
            return responseRaw;
        } finally {
            // This runs on every path, including the early null return and thrown exceptions.
            connection.disconnect();
        }
    }

    private static JSONObject requestObject(String url, RequestBuilder builder)
            throws IOException, JSONException {
        String responseRaw = requestGetStream(url, builder);
        // A null result or an all-digit body becomes an empty object, so optJSONObject(RESULT)
        // returns null downstream. Example: a body of "0" makes getVideoInfo return null. Any
        // other non-JSON text makes the JSONObject constructor throw JSONException.
        if(responseRaw == null || TextUtils.isDigitsOnly(responseRaw))
            return new JSONObject();

        return new JSONObject(responseRaw);

    }

    /**
     * The vendor id must be a single key=value pair; for example "k=v" adds parameter k with value
     * v. Input such as "a=b=c", "abc" or "k=" (split drops the trailing empty part) does not yield
     * two parts and is silently ignored.
     */
    private static void applyVendorId(RequestBuilder builder) {
        String vendorId = IviSdk.getVendorId();
        if (vendorId != null) {
            String[] vendorKeyValue = vendorId.split("=");
            if (vendorKeyValue.length == 2) {
                builder.putParam(vendorKeyValue[0], vendorKeyValue[1]);
            }
        }
    }

    private final RequestBuilder.RequestParamSetter sGlobalCustomSetter =
            new RequestBuilder.RequestParamSetter() {
                @Override
                public void setParam(RequestBuilder requestBuilder) {
                    // app_version is added only when sAppVersion is positive.
                    if (sAppVersion > 0) {
                        requestBuilder.putParam(PARAM_APP_VERSION, sAppVersion);
                    }

                    if (sGlobalCustomSetter != null) {
                        sGlobalCustomSetter.setParam(requestBuilder);
                    }
                }
            };

    /**
     * Unlike requestObject, a null or empty body returns null. An all-digit body reaches the
     * JSONObject constructor and throws JSONException. A missing result returns null, and a result
     * that is not an array makes getJSONArray throw JSONException.
     */
    private static <T> T[] requestTypedArray(String url, RequestBuilder builder, Class<T> clazz)
            throws IOException, JSONException {
        String responseRaw = requestGetStream(url, builder);
        if (!TextUtils.isEmpty(responseRaw)) {
            final JSONObject jsonObject = new JSONObject(responseRaw);
            if (jsonObject.has(RESULT)) {
                final JSONArray jsonArray = jsonObject.getJSONArray(RESULT);
                if (jsonArray != null) {
                    return JacksonJsoner.readArray(jsonArray.toString(), clazz);
                }
            }
        }
        return null;
    }

    private static HttpURLConnection createConnection(String urlString) throws IOException {
        // The URL passes through applyUrlReplacement before it is opened, so develop options can
        // redirect every request. The cast holds for http and https URLs.
        final URL url = new URL(GeneralConstants.DevelopOptions.applyUrlReplacement(urlString));
        return (HttpURLConnection) url.openConnection();
    }
}
