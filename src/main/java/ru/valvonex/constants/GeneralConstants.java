package ru.valvonex.constants;

public final class GeneralConstants {
    /** Sent as partner_id with every JSON-RPC context when set. */
    public static String PARTNER_ID;

    /** Whether the app runs its Android TV interface. */
    public static boolean sUsingAndroidTvUiNow = false;

    private GeneralConstants() {
    }

    /** Options for development builds. */
    public static final class DevelopOptions {
        /**
         * System property with URL prefix replacements, "from=to" pairs separated by spaces, for
         * example "https://api.video-service.example/=http://127.0.0.1:8181/". Every server URL
         * the SDK opens passes through applyUrlReplacement.
         */
        public static final String URL_REPLACEMENT_PROPERTY = "ivi.url.replacement";

        private DevelopOptions() {
        }

        public static String applyUrlReplacement(String url) {
            final String replacements = System.getProperty(URL_REPLACEMENT_PROPERTY);
            if (url == null || replacements == null || replacements.isEmpty()) {
                return url;
            }
            for (String pair : replacements.trim().split("\\s+")) {
                final int eq = pair.indexOf('=');
                if (eq > 0 && url.startsWith(pair.substring(0, eq))) {
                    return pair.substring(eq + 1) + url.substring(eq);
                }
            }
            return url;
        }
    }
}
