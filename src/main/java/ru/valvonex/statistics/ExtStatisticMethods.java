/*
 * Builds form-encoded statistics reports about playback loading, buffering, viewing time,
 * bandwidth, downloads and advertising or playback errors, and posts each one to a logger
 * endpoint. Older reporters build the body by hand in a StringBuilder: they percent-escape text
 * values through encode and finish with addDefault, which appends site and uid. The problem and
 * download reporters fill a RequestBuilder and post its buildPost output instead. Every reporter
 * ends in requestServers, which runs a blocking HTTP POST on the calling thread and passes any
 * IOException up to the caller. Apart from reading StatisticsLayer and PreferencesManager values,
 * the reporters share no state.
 */
package ru.valvonex.statistics;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ru.valvonex.constants.AndroidConstants;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.IoUtils;

/**
 * Every member is static and the class keeps no mutable state, so each reporter call stands alone
 * and needs no setup or call order.
 */
public class ExtStatisticMethods {
    private static final String LOGGER_IVI_URL = "http://logger.videostats.example/logger/";

    /**
     * Each reporter posts to exactly one of these endpoints; requestServers may still rewrite the
     * URL before it connects.
     */
    private static final String URL_MEDIAINFO_SPEED = "http://logger.videostats.example/logger/mediainfo/speed/";
    private static final String URL_BANDWIDTH_SPEED = "http://logger.videostats.example/logger/bandwidth/speed/";
    private static final String URL_CONTENT_BUFFERING = "http://logger.videostats.example/logger/content/buffering/";
    private static final String URL_CONTENT_TIME = "http://logger.videostats.example/logger/content/time/";
    private static final String URL_CONTENT_LOAD_TIME = "http://logger.videostats.example/logger/content/load/";
    private static final String URL_CONTENT_DOWNLOAD = "http://logger.videostats.example/logger/content/download/";
    private static final String URL_PROBLEM_ADV = "http://logger.videostats.example/logger/adv/problems/";
    private static final String URL_PROBLEM_PLAY = "http://logger.videostats.example/logger/servers/problems/";

    /**
     * Sent as type_id by loggerLoadingTimeInternal so the four loading-time reports can share the
     * content/load endpoint: 1 start, 2 buffering, 3 seek wait, 4 buffering start.
     */
    public final static int WATCH_LOAD_START_TYPE_ID = 1;
    public final static int WATCH_LOAD_BUFFERING_TYPE_ID = 2;
    public final static int WATCH_LOAD_REWIND_TYPE_ID = 3;
    public final static int WATCH_LOAD_BUFFERING_START_TYPE_ID = 4;

    /**
     * Статистика скорости загрузки данных.
     */
    @Deprecated
    public static void loggerMediaInfoSpeed(String watchId,
                                            float kbs,
                                            int contentId,
                                            String site,
                                            String uid,
                                            String iviUid) throws IOException {

        final StringBuilder parameters = new StringBuilder();
        // Text values go through encode, while the int content id is appended as is; the body
        // keeps a trailing & so addDefault can append site and uid directly.
        parameters.append("watchid").append("=").append(encode(watchId))
                .append("&")
                .append("speed").append("=").append(encode(String.valueOf(kbs)))
                .append("&")
                .append("contentid").append("=").append(contentId)
                .append("&");

        // iviuid is added only when non-null and non-empty, with its own trailing & so the body
        // stays well formed before addDefault runs.
        if (!TextUtils.isEmpty(iviUid)) {
            parameters.append("iviuid").append("=").append(iviUid).append("&");
        }
        addDefault(parameters, site, uid);
        requestServers(URL_MEDIAINFO_SPEED, parameters.toString());
    }

    /**
     * Статистика времени предварительной загрузки.
     */
    public static void loggerStartLoadingTime(String watchId,
                                              int from,
                                              int duration,
                                              int seconds, String format,
                                              int videoId,
                                              String subsite,
                                              String deviceId,
                                              final String uid,
                                              final int versionCode) throws IOException {
        // Arguments go in the order from, seconds, duration to match loggerLoadingTimeInternal,
        // whose parameter order differs from this method's own order of duration then seconds.
        loggerLoadingTimeInternal(watchId, from, seconds, duration, format, videoId, subsite, deviceId, uid, WATCH_LOAD_START_TYPE_ID, versionCode);
    }

    public static void loggerBufferingTime(String watchId,
                                           int from,
                                           int duration,
                                           int seconds,
                                           String format,
                                           int videoId,
                                           String subsite,
                                           final String deviceId,
                                           final String uid,
                                           final int versionCode) throws IOException {
        // Same report as loggerStartLoadingTime; only the type_id value 2 differs.
        loggerLoadingTimeInternal(watchId, from, seconds, duration, format, videoId, subsite, deviceId, uid, WATCH_LOAD_BUFFERING_TYPE_ID, versionCode);
    }

    /**
     * Статистика времени ожидание в перемотке.
     */
    public static void loggerSeekWaitTime(String watchId, int from,
                                          int duration,
                                          int seconds,
                                          String format,
                                          int videoId,
                                          String subsite,
                                          String deviceId,
                                          String uid,
                                          int versionCode) throws IOException {
        // Seek waits are reported on the loading-time endpoint with type_id 3.
        loggerLoadingTimeInternal(watchId, from, seconds, duration, format, videoId, subsite, deviceId, uid, WATCH_LOAD_REWIND_TYPE_ID, versionCode);
    }

    public static void loggerBufferingStart(String watchId, int from,
                                            int duration,
                                            int seconds,
                                            String format,
                                            int videoId,
                                            String subsiteId,
                                            String deviceId,
                                            String uid,
                                            int versionCode) throws IOException {
        // Reported with type_id 4, kept apart from type 2 (buffering time).
        loggerLoadingTimeInternal(watchId, from, seconds, duration, format, videoId, subsiteId, deviceId, uid, WATCH_LOAD_BUFFERING_START_TYPE_ID, versionCode);
    }

    /**
     * Shared body builder for the four loading-time reports. For example, typeId 2, from 10,
     * duration 3, seconds 5, format "mp4" gives a body that starts
     * "type_id=2&fromstart=10&duration=3&seconds=5&content_format=mp4&" and continues with
     * watchid, contentid, device and app_version before addDefault closes it with site and uid.
     */
    private static void loggerLoadingTimeInternal(String watchId,
                                                  int from,
                                                  int seconds,
                                                  int duration,
                                                  String format,
                                                  int videoId,
                                                  String subsiteId,
                                                  String deviceId,
                                                  String uid,
                                                  int typeId,
                                                  int appVersion) throws IOException {
        final StringBuilder parameters = new StringBuilder();
        parameters.append("type_id").append("=").append(typeId).append("&")
                .append("fromstart").append("=").append(from).append("&")
                .append("duration").append("=").append(duration).append("&")
                .append("seconds").append("=").append(seconds).append("&")
                .append("content_format").append("=").append(encode(format)).append("&")
                .append("watchid").append("=").append(encode(watchId)).append("&")
                .append("contentid").append("=").append(videoId).append("&")
                .append("device").append("=").append(encode(deviceId)).append("&")
                .append("app_version").append("=").append(appVersion).append("&");

        addDefault(parameters, subsiteId, uid);
        requestServers(URL_CONTENT_LOAD_TIME, parameters.toString());
    }


    /**
     * Appends site and uid with no trailing &, so it has to be the last step of a hand-built body,
     * and callers end their own parameters with & before calling it. encode returns null
     * unchanged, and StringBuilder appends a null String as the text "null".
     */
    private static void addDefault(StringBuilder parameters, String subsite, String uid) {
        parameters.append("site").append("=").append(encode(subsite))
                .append("&")
                .append("uid").append("=").append(encode(uid));
    }

    /**
     * Статистика времени просмотра данного элемента контента.
     */
    public static void loggerContentTime(final int contentId,
                                         final String watchId,
                                         final int fromStart,
                                         final int seconds,
                                         final String subsite,
                                         final String uid,
                                         final String iviUid, final int versionCode) throws IOException {
        final StringBuilder parameters = new StringBuilder();
        // Integer positions and the version code are appended unescaped; only watchId, which can
        // hold any text, goes through encode.
        parameters.append("contentid").append("=").append(contentId)
                .append("&")
                .append("watchid").append("=").append(encode(watchId))
                .append("&")
                .append("fromstart").append("=").append(fromStart)
                .append("&")
                .append("seconds").append("=").append(seconds)
                .append("&")
                .append("app_version").append("=").append(versionCode)
                .append("&");
        // Debug logs of the two positions sent in this report.
        L.d("from_start:" + fromStart);
        L.d("SECONDS:" + seconds);

        // Optional, as in the other hand-built reporters: skipped when null or empty.
        if (!TextUtils.isEmpty(iviUid)) {
            parameters.append("iviuid").append("=").append(iviUid).append("&");
        }

        addDefault(parameters, subsite, uid);
        requestServers(URL_CONTENT_TIME, parameters.toString());
    }

    /**
     * Медиаданные о времени буфферизации.
     */
    @Deprecated
    public static void loggerBuffering(final String watchId,
                                       final int fromStart,
                                       final String subsite,
                                       final String uid,
                                       final float duration,
                                       final String iviUid) throws IOException {

        final StringBuilder parameters = new StringBuilder();
        // Deprecated buffering report with a smaller field set than the loading-time reports,
        // posted to its own content/buffering endpoint.
        parameters.append("watchid").append("=").append(encode(watchId))
                .append("&")
                .append("fromstart").append("=").append(fromStart)
                .append("&")
                .append("duration").append("=").append((int) duration)
                .append("&");
        if (!TextUtils.isEmpty(iviUid)) {
            parameters.append("iviuid").append("=").append(iviUid).append("&");
        }

        addDefault(parameters, subsite, uid);
        requestServers(URL_CONTENT_BUFFERING, parameters.toString());
    }

    /**
     * Медиаданные о скорости загрузки.
     */
    public static void loggerBandwidthSpeed(final String watchId,
                                            final int contentId,
                                            final String site,
                                            final int appVersion,
                                            final String uid,
                                            final int speed,
                                            final String iviUid) throws IOException {

        final StringBuilder parameters = new StringBuilder();
        // This body does not go through addDefault: site is appended without encode, and uid is
        // added below only when present.
        parameters.append("watchid").append("=").append(encode(watchId)).append("&")
                .append("contentid").append("=").append(contentId).append("&")
                .append("site").append("=").append(site).append("&")
                .append("app_version").append("=").append(appVersion).append("&");
        // uid is encoded and added only when non-null and non-empty, unlike addDefault, which
        // always writes a uid field.
        if (!TextUtils.isEmpty(uid)) {
            parameters.append("uid").append("=").append(encode(uid)).append("&");
        }
        // speed is a whole number here, unlike the float speed in loggerMediaInfoSpeed.
        parameters.append("speed").append("=").append(speed).append("&");

        if (!TextUtils.isEmpty(iviUid)) {
            parameters.append("iviuid").append("=").append(iviUid);
        }

        requestServers(URL_BANDWIDTH_SPEED, parameters.toString());
    }

    /**
     * Статистика возникновения проблем с рекламой.
     */
    public static void loggerProblemAdv(final AdvProblemContext context) throws IOException {
        // Only link, creative_id, uid, iviuid and sessionId are optional here; every other field
        // from the context and device is always added, whatever its value.
        final RequestBuilder builder = new RequestBuilder();

        builder.putParam("adv_video_id", context.advVideoId);
        builder.putParam("order_id", context.orderId);

        final String link = context.AdvUrl;

        // link is added only when the context's ad URL is non-null and non-empty; creative_id
        // below follows the same rule.
        if (!TextUtils.isEmpty(link)) {
            builder.putParam("link", link);
        }

        builder.putParam("adv_error_type", context.ErrorType);

        builder.putParam("adv_error_id", context.AdvErrorId);

        final String creativeId = context.creativeId;

        if (!TextUtils.isEmpty(creativeId)) {
            builder.putParam("creative_id", creativeId);
        }

        builder.putParam("watchid", context.watchId);

        builder.putParam("contentid", context.contentId);

        // The device field is the model from DeviceUtils, not a caller-supplied device id as in
        // the loading-time reports.
        final String deviceId = DeviceUtils.getDeviceModel();
        builder.putParam("device", deviceId);

        builder.putParam("app_version", context.AppVersion);

        builder.putParam("subsite", context.subsiteId);

        /*
        Платформа. Для Android всегда передаётся "Android"
        */
        String platform = "Android";
        builder.putParam("platform", platform);

        /*
            версия Android
         */
        final String platformVersion = Build.VERSION.RELEASE;
        builder.putParam("platform_version", platformVersion);

        final String deviceManufacturer = Build.MANUFACTURER;
        builder.putParam("manufacturer", deviceManufacturer);

        final int deviceOsVersion = Build.VERSION.SDK_INT;
        // os_version is the numeric SDK level, while platform_version above carries the release
        // string.
        builder.putParam("os_version", deviceOsVersion);

        final String deviceAbi = Build.CPU_ABI;
        builder.putParam("cpu_arc", deviceAbi);

        // uid is read from stored preferences rather than taken as an argument, and is added only
        // when non-empty.
        final String uid = PreferencesManager.getUid();

        if (!TextUtils.isEmpty(uid)) {
            builder.putParam("uid", uid);
        }

        // The current user id is turned into text before the emptiness check, then sent as iviuid.
        final String iviUid = String.valueOf(StatisticsLayer.sCurrentUserId);

        if (!TextUtils.isEmpty(iviUid)) {
            builder.putParam("iviuid", iviUid);
        }

        final String userSession = StatisticsLayer.sCurrentUserSession;
        // Only null is checked here, so an empty session string is still sent as sessionId.
        if (userSession != null) {
            builder.putParam("sessionId", userSession);
        }

        // The encoded body is logged at debug level before it is posted.
        String parameters = builder.buildPost();
        L.d("parameters: " + parameters);

        requestServers(URL_PROBLEM_ADV, parameters);
    }

    /**
     * Builds the fields shared by loggerProblemPlay and loggerProblemAdaptivePlay. Callers can add
     * more parameters to the returned builder before calling buildPost.
     */
    private static RequestBuilder getRequestBuilderForProblemPlay(int contentId, String videoUrl, String errorType, int appVersion, String iviUid, int errorId) {
        final RequestBuilder builder = new RequestBuilder();

        // Zero is treated as no value: errorId and contentId are left out rather than sent as 0.
        if (errorId != 0) {
            builder.putParam("errorId", errorId);
        }

        if (contentId != 0) {
            builder.putParam("contentid", contentId);
        }

        if (!TextUtils.isEmpty(errorType)) {
            builder.putParam("error_type", errorType);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            builder.putParam("content_url", videoUrl);
            final String sessionId = Uri.parse(videoUrl).getQueryParameter("sessionID");
            if (sessionId != null) {
                builder.putParam("sessionId", sessionId);
            }
        }

        if (!TextUtils.isEmpty(iviUid)) {
            builder.putParam("iviuid", iviUid);
        }

        // version is always present, even when it is 0, unlike the optional fields above.
        builder.putParam("version", appVersion);

        /**
         * Платформа. Для Android всегда передаётся "Android"
         */
        String platform = "Android";
        builder.putParam("platform", platform);

        /**
         * версия Android
         */
        final String platformVersion = Build.VERSION.RELEASE;
        builder.putParam("platform_version", platformVersion);

        final String deviceManufacturer = Build.MANUFACTURER;
        builder.putParam("manufacturer", deviceManufacturer);

        final String deviceAbi = Build.CPU_ABI;
        builder.putParam("cpu_arc", deviceAbi);
        return builder;
    }

    /**
     * Статистика возникновения проблем с проигрыванием контента.
     *
     * @param contentId  идентификатор контента
     * @param contentUrl ссылка на содержимое
     * @param errorType  тип ошибки
     * @param appVersion версия приложения
     * @param iviUid     иви id пользователя
     * @param errorId    идентификатор ошибки
     * @throws IOException
     */
    public static void loggerProblemPlay(final int contentId, final String contentUrl, final String errorType, final int appVersion, final String iviUid, final int errorId) throws IOException {
        // Plain playback problem: only the shared fields, posted to the servers/problems endpoint.
        final RequestBuilder builder = getRequestBuilderForProblemPlay(contentId, contentUrl, errorType, appVersion, iviUid, errorId);

        String parameters = builder.buildPost();
        L.d("parameters: " + parameters);

        requestServers(URL_PROBLEM_PLAY, parameters);
    }

    /**
     * Статистика возникновения проблем с проигрыванием адаптивного контента.
     *
     * @param contentId     идентификатор контента
     * @param contentUrl    ссылка на содержимое
     * @param errorType     тип ошибки
     * @param appVersion    версия приложения
     * @param iviUid        иви id пользователя
     * @param errorId       идентификатор ошибки
     * @param videoBitrate  текущий битрейт видео потока
     * @param audioBitrate  текущий битрейт аудио потока
     * @param videoSegment  путь текущего видеосегмента
     * @param audioSegment  путь текущего аудиосегмента
     * @param errorInfo     сообщение об ошибке
     * @param errorTime     время возникновения ошибки в секундах
     * @param contentFormat формат видео
     * @throws IOException
     */
    public static void loggerProblemAdaptivePlay(final int contentId, final String contentUrl,
                                                 final String errorType, final int appVersion, final String iviUid, final int errorId,
                                                 final int videoBitrate, final int audioBitrate, final String videoSegment, final String audioSegment, final String errorInfo,
                                                 final long errorTime, final String contentFormat) throws IOException {
        // Starts from the same shared fields as loggerProblemPlay. error_time_sec is always added,
        // even when it is 0.
        final RequestBuilder builder = getRequestBuilderForProblemPlay(contentId, contentUrl, errorType, appVersion, iviUid, errorId);
        builder.putParam("error_time_sec", errorTime);

        // Bitrates of 0 are treated as unknown and left out; segments, message and format below
        // are left out when null or empty.
        if (videoBitrate != 0) {
            builder.putParam("current_video_bitrate", videoBitrate);
        }

        if (audioBitrate != 0) {
            builder.putParam("current_audio_bitrate", audioBitrate);
        }

        if (!TextUtils.isEmpty(videoSegment)) {
            builder.putParam("video_segment_url", videoSegment);
        }

        if (!TextUtils.isEmpty(audioSegment)) {
            builder.putParam("audio_segment_url", audioSegment);
        }

        if (!TextUtils.isEmpty(errorInfo)) {
            builder.putParam("error_message", errorInfo);
        }

        if (!TextUtils.isEmpty(contentFormat)) {
            builder.putParam("content_format", contentFormat);
        }
        String parameters = builder.buildPost();
        L.d("parameters: " + parameters);

        // Uses the same endpoint as loggerProblemPlay; the extra adaptive-stream fields are what
        // set this report apart.
        requestServers(URL_PROBLEM_PLAY, parameters);
    }

    /**
     * Статистика выкачивания контента.
     */
    public static void loggerContentDownload(final int contentId,
                                             final String site,
                                             final String uid,
                                             final String iviuid,
                                             final String contentFormat,
                                             final int speed) throws IOException {
        final RequestBuilder builder = new RequestBuilder();

        // Every field except iviuid is added whatever its value, including site, uid and
        // contentFormat.
        builder.putParam("contentid", contentId);

        builder.putParam("site", site);

        builder.putParam("uid", uid);

        if (!TextUtils.isEmpty(iviuid)) {
            builder.putParam("iviuid", iviuid);
        }

        builder.putParam("content_format", contentFormat);

        // The speed argument is sent under the "duration" key.
        builder.putParam("duration", speed);

        String parameters = builder.buildPost();
        L.d("parameters: " + parameters);

        requestServers(URL_CONTENT_DOWNLOAD, parameters);
    }

    /**
     * Returns null or "" unchanged. Any other string is form-encoded as UTF-8, so "a b_c.d"
     * becomes "a+b%5Fc%2Ed".
     */
    public static String encode(String s) {
        // URL-encodes the value and additionally escapes "_" and "."
        String out = s;
        if (!TextUtils.isEmpty(s)) {
            try {
                out = URLEncoder.encode(s, "UTF-8");
                // URLEncoder leaves "_", ".", "-" and "*" unescaped, so the two replacements run
                // after it; running them before would have their "%" encoded again as "%25".
                out = out.replace("_", "%5F");
                out = out.replace(".", "%2E");
            } catch (UnsupportedEncodingException e) {
                // We never get here
                throw new RuntimeException(e);
            }
        }
        // Null or empty input skips the try block and comes back as it was passed in.
        return out;
    }

    /**
     * Sends args as a form-encoded POST body to url. The response body is drained only on HTTP
     * 200, and the connection is always released.
     */
    public static void requestServers(String url, String args) throws IOException {
        HttpURLConnection conn = null;
        // The URL may be swapped by the development options before it is logged, so the log shows
        // the address actually contacted.
        url = GeneralConstants.DevelopOptions.applyUrlReplacement(url);
        L.i("Url: ", url, args);
        URL urlForConnection = new URL(url);
        conn = (HttpURLConnection) urlForConnection.openConnection();

        // HTTP Headers
        conn.setRequestProperty("User-Agent", AndroidConstants.USER_AGENT);

        // The form content type matches the key=value&key=value bodies built by the reporters.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestMethod("POST");

        // Output
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // Connecting here, before the try block, means a failure to connect throws straight to the
        // caller.
        conn.connect();

        try {
            // A null args sends a POST with no body; an empty string opens the output stream and
            // writes nothing.
            if (args != null) {
                final DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                try {
                    // writeBytes writes only the low byte of each char, so the body text is sent
                    // byte for byte as percent-encoded ASCII.
                    out.writeBytes(args);
                    out.flush();
                } finally {
                    out.close();
                }
            }

            // Any status other than 200 is ignored and raises no exception here; getResponseCode
            // itself can still throw IOException.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                IoUtils.readFake(conn.getInputStream(), true);
            }
        } finally {
            // The finally block disconnects on every path, including write or read failures, so
            // the connection is not left open.
            conn.disconnect();
        }
    }
}
