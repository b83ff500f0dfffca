package ru.valvonex.models.files;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoUrl extends BaseValue {
    @Value
    public String contentFormat;

    @Value
    public String contentLanguage;

    @Value
    public boolean isExpired;

    @Value
    public byte[] ivBytes;

    @Value(jsonKey = "offset")
    public int offset;

    @Value(jsonKey = "url")
    public String url;

    /** Whether url names a downloaded file on the device. */
    public boolean local;

    /** The answer of checkIsUrlExpired. */
    public interface VideoUrlExpiredCheckListener {
        void onVideoUrlExpired();

        void onVideoUrlValid(String videoUrlString);

        void onHttpErrorCode(int code);
    }

    public boolean isLocal() {
        return local || (url != null && (url.startsWith("/") || url.startsWith("file:")));
    }

    /**
     * Checks, blocking, that the URL still serves the video: a HEAD request with timeoutSec.
     * 403 and 410 mean the signed URL has expired; another error code is passed on. Local files and
     * unreachable hosts are left for the player to open.
     */
    public void checkIsUrlExpired(int timeoutSec, VideoUrlExpiredCheckListener listener) {
        if (isExpired) {
            listener.onVideoUrlExpired();
            return;
        }
        if (isLocal() || url == null || !url.startsWith("http")) {
            listener.onVideoUrlValid(url);
            return;
        }
        int code;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(GeneralConstants.DevelopOptions.applyUrlReplacement(url)).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(timeoutSec * 1000);
            connection.setReadTimeout(timeoutSec * 1000);
            code = connection.getResponseCode();
        } catch (IOException e) {
            code = HttpURLConnection.HTTP_OK;
        } finally {
            if (connection != null) connection.disconnect();
        }
        if (code == HttpURLConnection.HTTP_FORBIDDEN || code == HttpURLConnection.HTTP_GONE) {
            isExpired = true;
            listener.onVideoUrlExpired();
        } else if (code >= 400) {
            listener.onHttpErrorCode(code);
        } else {
            listener.onVideoUrlValid(url);
        }
    }
}
