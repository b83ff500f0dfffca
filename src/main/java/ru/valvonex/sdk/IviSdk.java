package ru.valvonex.sdk;

import android.content.Context;
import android.os.Message;

import ru.valvonex.db.Database;
import ru.valvonex.db.DatabaseLayer;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.statistics.StatisticsLayer;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.persisttask.PersistTasksManager;

/**
 * The SDK's static configuration. Loading it registers the SDK's model layers on the event bus (the
 * database writes, the statistics sends and the player's data loading), its JSON-RPC client and the
 * session the mobile API requests carry.
 * Once the bus has its context, the sends that failed are kept in the database and those stored
 * by an earlier run are sent again.
 */
public final class IviSdk {
    private static volatile String sCurrentSession;

    static {
        EventBus.registerModelLayer(new DatabaseLayer());
        EventBus.registerModelLayer(new StatisticsLayer());
        EventBus.registerModelLayer(new IviPlayerModel());
        BaseIviJsonRpc.setInstance(new IviPlayerJsonRpc());
        Requester.sSessionProvider = () -> sCurrentSession;
        EventBus.registerModelLayer(new EventBus.ModelLayerInterface() {
            @Override
            public void init(Context context) {
                PersistTasksManager.getInstance().setStorage(Database.getInstance());
                PersistTasksManager.getInstance().loadStoredTasks(null);
            }

            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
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
