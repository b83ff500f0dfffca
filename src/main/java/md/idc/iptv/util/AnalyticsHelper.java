/*
 * Sends screen views and events to the Google Analytics tracker held by the application instance.
 * Each call fetches the default tracker and becomes a no-op while the application instance or its
 * tracker is null. The enums supply the reported names, since each hit uses a constant's
 * toString(), such as "START_TV".
 */
package md.idc.iptv.util;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import md.idc.iptv.IdcApp;

public class AnalyticsHelper {

    public static void sendScreen(AnalyticsCategory category){
        // The application instance can be null early in startup, and reporting is skipped rather
        // than failing.
        if (IdcApp.getInstance() == null) return;
        Tracker mTracker = IdcApp.getInstance().getDefaultTracker();
        if (mTracker != null) {
            // The tracker keeps this screen name for the hits it sends after it, not only the
            // screen view sent next.
            mTracker.setScreenName(category.toString());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void sendEvent(AnalyticsCategory category,
                                 AnalyticsEvent event,
                                 AnalyticsValue value) {
        if (IdcApp.getInstance() == null) return;
        Tracker mTracker = IdcApp.getInstance().getDefaultTracker();
        if (mTracker != null) {
            MyLog.i("IdcTV", "Sending event: " + event.toString());

            // The value is 1 for SUCCESS and 0 for NO_SUCCESS.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category.toString())
                    .setAction(event.toString())
                    .setValue(value.equals(AnalyticsValue.SUCCESS) ? 1L : 0L)
                    .build());
        }
    }

    public static void sendEvent(AnalyticsCategory category,
                                 AnalyticsEvent event) {
        if (IdcApp.getInstance() == null) return;
        Tracker mTracker = IdcApp.getInstance().getDefaultTracker();
        if (mTracker != null) {
            MyLog.i("IdcTV", "Sending event: " + event.toString());

            // The same as the three-argument overload, but the hit carries no value.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category.toString())
                    .setAction(event.toString())
                    .build());
        }
    }

    public enum AnalyticsCategory{ACCOUNT, MAIN_SCREEN, TV, VOD, IVI, SETTINGS}

    public enum AnalyticsEvent{REQUEST_PURCHASE,
        RECEIVE_PURCHASE,
        REQUEST_RESTORE_PURCHASE,
        LOGGED,
        START_TV,
        START_VOD,
        IVI_PROMO}

    public enum AnalyticsValue{SUCCESS, NO_SUCCESS}
}
