/*
 * Fires audit-pixel GET requests. URLs accepted by
 * CookieProcessor.AdriverCookieProcessor.isAdriver go through a DefaultHttpClient with a fixed
 * Referer, a fixed User-Agent and the shared SingleCookieStore. All other URLs, and any URL whose
 * client request throws, go through HttpURLConnection with a timeout, and the body is drained on
 * HTTP 200. loadUrl is public and static, so it can be called apart from the task.
 */
package ru.valvonex.statistics.tasks;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.CookieProcessor;
import ru.valvonex.tools.SingleCookieStore;
import ru.valvonex.utils.IoUtils;

public class PxAuditSendAction extends BaseStatSendAction {

    /**
     * The value is in milliseconds (10 s), and loadUrl applies it to both the connect and the read
     * timeout.
     */
    public static final int PX_AUDIT_SEND_TIMEOUT = 10 * 1000;

    /**
     * The string is built once at class load and includes the device's Android release version.
     */
    public static final String USER_AGENT_FOR_ADV = "Mozilla/5.0 (Linux; "
            + Build.VERSION.RELEASE
            + "; Nexus 7 Build/JOP40D) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Safari/535.19";

    @Value
    public String mAuditUrl;

    public PxAuditSendAction() {
    }

    /**
     * The replacement is applied once at construction, so the stored and later sent URL is already
     * replaced.
     */
    public PxAuditSendAction(String auditUrl) {
        mAuditUrl = GeneralConstants.DevelopOptions.applyUrlReplacement(auditUrl);
    }

    @Override
    public void send() throws Exception {
        // An IOException from loadUrl propagates out of send, but a non-200 response is only
        // logged and send completes normally.
        loadUrl(mAuditUrl, PX_AUDIT_SEND_TIMEOUT);
        L.dTag("<statistics>", "sending px audit ", mAuditUrl);
    }


    /**
     * Returns true only when the client request completes. Any exception is logged and gives
     * false, so loadUrl then retries the same URL through HttpURLConnection.
     */
    private static boolean handleAdriverUrl(String url) {
        try {
            if (!CookieProcessor.AdriverCookieProcessor.isAdriver(url)) return false;
            final DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                final HttpGet httpGet = new HttpGet(url);
                httpGet.setHeader("Referer", "http://video-service.example/");
                httpGet.setHeader("User-Agent", USER_AGENT_FOR_ADV);
                SingleCookieStore store = SingleCookieStore.getInstance();
                // Stored cookies are added before the request, and cookies from the client are
                // saved afterwards against the request URI.
                store.applyCookies(httpGet);
                httpClient.execute(httpGet);
                store.processCookies(httpGet.getURI().toURL(), httpClient);
                return true;
            } finally {
                // The connection manager is shut down on every exit from the inner block,
                // including when execute throws.
                httpClient.getConnectionManager().shutdown();
            }
        } catch (Exception ex) {
            L.e(ex);
        }

        return false;
    }

    public static void loadUrl(String url, int timeout) throws IOException {
        // A null or empty URL returns at once and sends nothing.
        if (TextUtils.isEmpty(url)) return;
        if (handleAdriverUrl(url)) return;
        L.d("url: ", url);
        URL pixelUrl = new URL(url);
        final HttpURLConnection connection = (HttpURLConnection) pixelUrl.openConnection();
        try {
            // A timeout of zero or less leaves the connection's own defaults in place.
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }

            // Reading the response code is what sends the request here.
            final int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                final InputStream inStream = connection.getInputStream();
                IoUtils.readFake(inStream, true);
            } else {
                L.d("loadUrl failed: responseCode=", responseCode);
            }
        } finally {
            // The connection is released whether the body was read, the status was logged or an
            // exception was thrown.
            connection.disconnect();
        }
    }


}
