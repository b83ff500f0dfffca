/*
 * Starts AppsFlyer SDK tracking, reports purchase events, and turns install attribution into a
 * callback. init registers a ConversionListener. When the SDK delivers conversion data whose
 * status is exactly "Non-organic", the listener passes the media source and campaign to the
 * supplied NonOrganicStartListener. Other statuses and the failure callbacks produce nothing.
 */
package ru.valvonex.utils;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerUtils {

    private static final String STATUS_NON_ORGANIC = "Non-organic";
    private static final String STATUS_ORGANIC = "Organic";

    private static final String CONVERSION_DATA_STATUS = "af_status";
    private static final String CONVERSION_DATA_INSTALL_TIME = "install_time";
    private static final String CONVERSION_DATA_MEDIA_SOURCE = "media_source";
    private static final String CONVERSION_DATA_CAMPAIGN = "campaign";

    private static final String CONVERSION_DATA_TRANID = "af_tranid";


    public interface NonOrganicStartListener {

        /**
         * Callback when application installed from not organic sources
         *
         * @param mediaSource - a generic name for network/service that brought the install
         * @param campaign    - the campaign name given to the campaign
         */
        void onNonOrganicStart(String mediaSource, String campaign);

    }

    /**
     * The context is cast to Application, so passing an Activity or other non-Application context
     * throws ClassCastException.
     */
    public static void init(final Context context, final NonOrganicStartListener nonOrganicStartListener) {
        AppsFlyerLib.getInstance().setGCMProjectNumber(context, "YOUR_GCM_PROJECT_NUMBER");

        // Init for android
        AppsFlyerLib.getInstance().startTracking((Application) context, "YOUR_APPSFLYER_DEV_KEY");

        // Set conversion listener
        AppsFlyerLib.getInstance().registerConversionListener(context.getApplicationContext(), new ConversionListener(nonOrganicStartListener));
    }


    /**
     * Builds the af_purchase event map. The price is sent as the given string under af_revenue.
     */
    public static void sendSuccessPurchaseEvent(final Context context, final String price, final String contentType, final int contentId, final String currency) {
        Map<String, Object> paramsSuccess = new HashMap<String, Object>();
        paramsSuccess.put("af_revenue", price);
        paramsSuccess.put("af_content_type", contentType);

        // A negative contentId leaves af_content_id out. For example, -1 sends no id, while 0
        // sends "0".
        if (contentId >= 0) {
            paramsSuccess.put("af_content_id", String.valueOf(contentId));
        }

        paramsSuccess.put("af_currency", currency);
        AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", paramsSuccess);
    }


    /**
     * Bridges the SDK's conversion callbacks to the optional listener held in its field.
     */
    private static class ConversionListener implements AppsFlyerConversionListener {

        private final NonOrganicStartListener mNonOrganicStartListener;

        public ConversionListener(final NonOrganicStartListener nonOrganicStartListener) {
            mNonOrganicStartListener = nonOrganicStartListener;
        }

        @Override
        public void onInstallConversionDataLoaded(final Map<String, String> attributionData) {
            // The key is checked first so that a conversion payload without a status is ignored.
            if (attributionData.containsKey(CONVERSION_DATA_STATUS)) {
                // This match is exact and case-sensitive, so organic installs and any other value
                // trigger no callback.
                if (attributionData.get(CONVERSION_DATA_STATUS).equals(STATUS_NON_ORGANIC)) {
                    final String mediaSource = attributionData.get(CONVERSION_DATA_MEDIA_SOURCE);
                    final String campaign = attributionData.get(CONVERSION_DATA_CAMPAIGN);

                    // The listener may be null, in which case the attribution data is read but
                    // dropped.
                    if (mNonOrganicStartListener != null) {
                        mNonOrganicStartListener.onNonOrganicStart(mediaSource, campaign);
                    }
                }
            }
        }

        @Override
        public void onInstallConversionFailure(final String errorMessage) {
        }

        @Override
        public void onAppOpenAttribution(final Map<String, String> conversionData) {

        }

        @Override
        public void onAttributionFailure(final String errorMessage) {
        }

    }
}
