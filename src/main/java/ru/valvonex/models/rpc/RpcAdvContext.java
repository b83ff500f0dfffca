/*
 * Extends the RPC request context with ad history: ids of shown orders, videos and campaigns,
 * previous-data blocks, excluded orders and an ad device id. Its createJson starts from the base
 * context JSON and then adds ad timing taken from IAdvDatabase. Unless the static sAlwaysShowAdv
 * flag is set, it adds seconds since the last ad overall and per roll type. It then restores the
 * serial video ids that the base method strips and adds the device id when present. Only the
 * four-argument createJson is overridden, so the five-argument base overload, called directly,
 * yields JSON without these ad fields.
 */
package ru.valvonex.models.rpc;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.PreviousData;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class RpcAdvContext extends RpcContext {

    private static final String SHOWN_CAMPAIGN_IDS = "shown_campaign_ids";
    private static final String EXCLUDE_ORDERS = "exclude_orders";
    private static final String LAST_ADV = "last_adv";
    private static final String PREVIOUS_VIDEOS = "previous_videos";
    private static final String PREVIOUS_CAMPAIGNS = "previous_campaigns";
    private static final String PREVIOUS_ORDERS = "previous_orders";
    private static final String PREVIOUS_SITES = "previous_sites";
    private static final String SHOWN_VIDEO_IDS = "shown_video_ids";
    private static final String SHOWN_ORDER_IDS = "shown_order_ids";
    private static final String ADV_DEVICE_ID = "adv_device_id";
    private static final String ADV_LAST_BY_TYPE = "adv_last_by_type";
    private static final String PREROLL = "preroll";
    private static final String MIDROLL = "midroll";
    private static final String PAUSEROLL = "pauseroll";
    private static final String POSTROLL = "postroll";
    /**
     * Static, so it is shared by every instance; when true, createJson leaves out all last-ad
     * timings.
     */
    public static boolean sAlwaysShowAdv = false;
    @Value(jsonKey = SHOWN_ORDER_IDS)
    public String[] orderIds;
    @Value
    public int advVideoId = -1;
    @Value(jsonKey = SHOWN_VIDEO_IDS)
    public String[] videoIds;
    @Value(jsonKey = SHOWN_CAMPAIGN_IDS)
    public String[] campaignIds;
    @Value(jsonKey = PREVIOUS_VIDEOS)
    public PreviousData prevVideos;
    @Value(jsonKey = PREVIOUS_CAMPAIGNS)
    public PreviousData prevCampaigns;
    @Value(jsonKey = PREVIOUS_ORDERS)
    public PreviousData prevOrders;
    @Value(jsonKey = PREVIOUS_SITES)
    public PreviousData prevSites;
    @Value(jsonKey = ADV_DEVICE_ID)
    public String advDeviceId;
    /**
     * Defaults to an empty array rather than null.
     */
    @Value(jsonKey = EXCLUDE_ORDERS)
    public int[] excludeOrders = ArrayUtils.EMPTY_INT_ARRAY;

    @Override
    public JSONObject createJson(final IAdvDatabase adDatabase, final String abBucket, final int appVersion, String siteId)
            throws JSONException {
        // The base JSON has already had iviuid, contentid and serial_video_ids removed.
        final JSONObject json = super.createJson(adDatabase, abBucket, appVersion, siteId);
        if (!sAlwaysShowAdv) {
            // putSeconds writes nothing for a timestamp of 0 or less, so a never-shown ad leaves
            // last_adv absent.
            putSeconds(json, LAST_ADV, adDatabase.lastAdv());
            addAdvLastTimes(json, adDatabase);
        }
        // The base method removed this key, so it is put back here as a JSON array built from
        // serialVideoIds.
        json.put(SERIAL_VIDEO_IDS, Jsoner.toArray(serialVideoIds));
        if (advDeviceId != null) {
            json.put(ADV_DEVICE_ID, advDeviceId);
        }
        return json;
    }

    /**
     * Builds a nested object keyed by preroll, midroll, pauseroll and postroll; it is always
     * attached under adv_last_by_type, even when no roll type has a timestamp and it stays empty.
     */
    private static void addAdvLastTimes(final JSONObject json, final IAdvDatabase adDatabase) throws JSONException {
        final JSONObject advLastJson = new JSONObject();
        putSeconds(advLastJson, PREROLL, adDatabase.lastAdv(PREROLL));
        putSeconds(advLastJson, MIDROLL, adDatabase.lastAdv(MIDROLL));
        putSeconds(advLastJson, PAUSEROLL, adDatabase.lastAdv(PAUSEROLL));
        putSeconds(advLastJson, POSTROLL, adDatabase.lastAdv(POSTROLL));
        json.put(ADV_LAST_BY_TYPE, advLastJson);
    }
}
