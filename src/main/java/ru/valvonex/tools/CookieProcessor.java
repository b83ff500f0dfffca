package ru.valvonex.tools;

import android.net.Uri;

/** Which pixel requests need the ad servers' cookies. */
public final class CookieProcessor {
    private CookieProcessor() {
    }

    /** AdRiver's pixels: sent with the cookies it set before (SingleCookieStore). */
    public static final class AdriverCookieProcessor {
        private AdriverCookieProcessor() {
        }

        public static boolean isAdriver(String url) {
            final String host = Uri.parse(url).getHost();
            return host != null && host.contains("adriver");
        }
    }
}
