package ru.valvonex.sdk;

import ru.valvonex.db.DatabaseLayer;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.tools.EventBus;

/**
 * The SDK's static configuration. Loading it registers the SDK's model layers on the event bus (the
 * database writes and the player's data loading) and its JSON-RPC client.
 */
public final class IviSdk {
    private static volatile int sAppVersion;
    private static volatile String sCurrentSession;
    private static volatile int sSplashResId;

    static {
        EventBus.registerModelLayer(new DatabaseLayer());
        EventBus.registerModelLayer(new IviPlayerModel());
        BaseIviJsonRpc.setInstance(new IviPlayerJsonRpc());
    }

    private IviSdk() {
    }

    /** A "key=value" pair sent with every mobile API request; this build has no vendor, so null. */
    public static String getVendorId() {
        return null;
    }

    /** The splash image, 0 for the default one. */
    public static int getSplashResId() {
        return sSplashResId;
    }

    public static void setAppVersion(int appVersion) {
        sAppVersion = appVersion;
        IviPlayerRequester.sAppVersion = appVersion;
    }

    public static void setCurrentSession(String session) {
        sCurrentSession = session;
    }
}
