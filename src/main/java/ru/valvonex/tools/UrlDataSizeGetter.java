package ru.valvonex.tools;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.logging.L;

/** Finds the size of a URL's data (HEAD Content-Length) in the background. */
public final class UrlDataSizeGetter {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("url size"));

    public interface OnSizeListener {
        /** The size in bytes, -1 when unknown. */
        void onSize(int size);
    }

    private UrlDataSizeGetter() {
    }

    public static void getSize(String url, OnSizeListener listener) {
        EXECUTOR.execute(() -> {
            int size = -1;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                size = connection.getContentLength();
            } catch (Exception e) {
                L.e(e);
            } finally {
                if (connection != null) connection.disconnect();
            }
            listener.onSize(size);
        });
    }
}
