package ru.valvonex.tools;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The cookies the pixel servers set, by host, kept for the process and sent back to them. */
public final class SingleCookieStore {
    private static final SingleCookieStore INSTANCE = new SingleCookieStore();

    private final Map<String, Map<String, String>> mCookies = new HashMap<>();

    private SingleCookieStore() {
    }

    public static SingleCookieStore getInstance() {
        return INSTANCE;
    }

    /** Puts the host's stored cookies on the request. */
    public synchronized void applyCookies(HttpUriRequest request) {
        final Map<String, String> cookies = mCookies.get(request.getURI().getHost());
        if (cookies == null || cookies.isEmpty()) return;
        final StringBuilder header = new StringBuilder();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            if (header.length() > 0) header.append("; ");
            header.append(cookie.getKey()).append('=').append(cookie.getValue());
        }
        request.setHeader("Cookie", header.toString());
    }

    /** Keeps the cookies the answer from url set. */
    public synchronized void processCookies(URL url, DefaultHttpClient client) {
        for (Cookie cookie : client.getCookieStore().getCookies()) {
            Map<String, String> cookies = mCookies.get(url.getHost());
            if (cookies == null) {
                cookies = new LinkedHashMap<>();
                mCookies.put(url.getHost(), cookies);
            }
            cookies.put(cookie.getName(), cookie.getValue());
        }
    }
}
