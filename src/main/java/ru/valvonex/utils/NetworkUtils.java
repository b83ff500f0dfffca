package ru.valvonex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.valvonex.logging.L;

/** Connectivity checks and a small HttpURLConnection helper with pluggable body handlers. */
public final class NetworkUtils {
    private static final int TIMEOUT_MILLIS = 10000;

    private NetworkUtils() {
    }

    /** Reads the response body. */
    public interface InputHandler<T> {
        T handleInput(InputStream stream) throws IOException;
    }

    /** Gives the request body (POST). */
    public interface OutputHandler {
        byte[] getOutputBytes(OutputStream stream) throws IOException;
    }

    /** Gets the response code, or the exception that ended the exchange. */
    public interface ResponseHandler {
        void handleResponseCode(int responseCode);

        void handleException(Exception exception);
    }

    public static class WifiBroadcastInfo {
        public final String CurrentWifiInfo;
        public final String BroadcastWifiInfo;
        public final boolean IsEnterprise;

        WifiBroadcastInfo(String currentWifiInfo, String broadcastWifiInfo, boolean isEnterprise) {
            CurrentWifiInfo = currentWifiInfo;
            BroadcastWifiInfo = broadcastWifiInfo;
            IsEnterprise = isEnterprise;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        final NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        final NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /** Connected over Wi-Fi or Ethernet. */
    public static boolean isWidebandConnected(Context context) {
        final NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    public static String getOperatorName(Context context) {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    public static String getActiveNetworkDescription(Context context) {
        return String.valueOf(getActiveNetworkInfo(context));
    }

    public static String getAvailableNetworkDescriptions(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final StringBuilder sb = new StringBuilder();
        if (manager != null) {
            for (NetworkInfo info : manager.getAllNetworkInfo()) {
                if (info.isAvailable()) sb.append(info.getTypeName()).append(' ');
            }
        }
        return sb.toString().trim();
    }

    public static WifiBroadcastInfo getWiFiBroadcastInfo(Context context) {
        final WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) return null;
        final WifiInfo info = manager.getConnectionInfo();
        return info == null ? null : new WifiBroadcastInfo(String.valueOf(info), info.getSSID(), false);
    }

    public static String getGsmSignalInfo(Context context) {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : "network type " + manager.getNetworkType();
    }

    /** GET url and read the body with inputHandler; null on failure. */
    public static <T> T handleConnection(String url, InputHandler<T> inputHandler) {
        return handleConnection(url, "GET", null, null, inputHandler, null);
    }

    /** POST the output handler's bytes to url and return the body; null on failure. */
    public static byte[] handleConnection(String url, OutputHandler outputHandler) {
        return handleConnection(url, "POST", "application/octet-stream", outputHandler,
                stream -> IoUtils.readBytes(stream, false), null);
    }

    public static <T> T handleConnection(String url, String method, String contentType, OutputHandler outputHandler,
                                         InputHandler<T> inputHandler, ResponseHandler responseHandler) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (outputHandler != null) {
                connection.setDoOutput(true);
                final OutputStream out = connection.getOutputStream();
                final byte[] body = outputHandler.getOutputBytes(out);
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            final int code = connection.getResponseCode();
            if (responseHandler != null) {
                responseHandler.handleResponseCode(code);
            }
            if (code / 100 != 2) {
                return null;
            }
            final InputStream in = connection.getInputStream();
            try {
                return inputHandler.handleInput(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            L.e(e);
            if (responseHandler != null) {
                responseHandler.handleException(e);
            }
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
