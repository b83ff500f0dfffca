package ru.valvonex.constants;

/** The app version and subsite the SDK was configured with. */
public final class AppConfiguration {
    private static final int BASE_APP_VERSION = 0;
    private static final int BASE_SUBSITE = 0;

    private AppConfiguration() {
    }

    public static int getBaseAppVersion() {
        return BASE_APP_VERSION;
    }

    public static int getBaseSubsite() {
        return BASE_SUBSITE;
    }

    /** The site to send (as text): the given subsite when known, else the base one. */
    public static String getSubsite(int subsiteId) {
        return String.valueOf(subsiteId > 0 ? subsiteId : BASE_SUBSITE);
    }
}
