/*
 * Parses the referrer once in the constructor into a map from name to value. Each getter looks up
 * one fixed utm_ or g_ name and returns null when that name is absent or the referrer is null.
 */
package ru.valvonex.models;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * How the app was started: the install referrer (a query string such as
 * "utm_source=a&amp;utm_medium=b&amp;g_term=c"), read by its utm_* and g_* parameters.
 */
public final class AppStartData {
    private final String mReferer;
    private final Map<String, String> mParams = new HashMap<>();

    public AppStartData(String referer) {
        mReferer = referer;
        if (referer != null) {
            // Splits on "&" only. A pair with no "=" or with "=" at index 0 fails eq > 0 and is
            // skipped, for example "flag" or "=x".
            for (String pair : referer.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        // Only the value is URL-decoded, so "utm_term=a%20b" stores utm_term as "a
                        // b". A malformed escape throws IllegalArgumentException and only that
                        // pair is dropped. A repeated name keeps its last value.
                        mParams.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                    }
                }
            }
        }
    }

    public boolean hasReferer() {
        // An empty referrer parses to no params and also counts as having no referrer.
        return mReferer != null && !mReferer.isEmpty();
    }

    public String getUtmCampaign() {
        return mParams.get("utm_campaign");
    }

    public String getUtmSource() {
        return mParams.get("utm_source");
    }

    public String getUtmTerm() {
        return mParams.get("utm_term");
    }

    public String getUtmMedium() {
        return mParams.get("utm_medium");
    }

    public String getUtmContent() {
        return mParams.get("utm_content");
    }

    public String getGCampaign() {
        return mParams.get("g_campaign");
    }

    public String getGSource() {
        return mParams.get("g_source");
    }

    public String getGTerm() {
        return mParams.get("g_term");
    }

    public String getGMedium() {
        return mParams.get("g_medium");
    }

    public String getGContent() {
        return mParams.get("g_content");
    }
}
