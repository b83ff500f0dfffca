package ru.valvonex.sdk;

import ru.valvonex.db.DatabaseLayer;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.tools.EventBus;

/**
 * The SDK's static configuration. Loading it registers the SDK's model layers on the event bus (the
 * database writes and the player's data loading) and its JSON-RPC client.
 */
public final class IviSdk {
    private static volatile String sCurrentSession;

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

    /** The splash image; this build keeps the default one (0). */
    public static int getSplashResId() {
        return 0;
    }

    /** The app version the server reports; the mobile API requests send it from now on. */
    public static void setAppVersion(int appVersion) {
        IviPlayerRequester.sAppVersion = appVersion;
    }

    /** The session of the user now playing. */
    public static void setCurrentSession(String session) {
        sCurrentSession = session;
    }
}
