/*
 * Base request context sent with RPC calls: device, user, content, session and version fields
 * mapped through @Value. createJson serializes those fields with Jsoner. It then overlays the app
 * version argument, site, partner id, A/B bucket and the repeat flag. Finally it removes iviuid,
 * contentid and serial_video_ids, so those keys are absent from the result. Subclasses add their
 * own keys after calling it, and putSeconds turns stored millisecond timestamps into elapsed
 * seconds for them. getAppVersion picks between the two stored version fields.
 */
package ru.valvonex.models.rpc;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class RpcContext extends BaseValue {
    public static final String SITE = "site";
    public static final String CONTENTID = "contentid";
    public static final String WATCHID = "watchid";
    private static final String APP_VERSION = "app_version";
    private static final String DEVICE = "device";
    private static final String IVIUID = "iviuid";
    private static final String UID = "uid";
    private static final String SESSION = "session";
    private static final String PARAM_REPEAT = "repeat";
    private static final String PARAM_USER_AB_BUCKET = "user_ab_bucket";
    protected static final String SERIAL_VIDEO_IDS = "serial_video_ids";
    private static final String PARTNER_ID = "partner_id";
    /**
     * -1 marks an app version or subsite id that has not been set.
     */
    private static final int APP_VERSION_UNDEFINED = -1;
    private static final int SUBSITE_ID_UNDEFINED = -1;
    @Value(jsonKey = DEVICE)
    public String device;
    @Value(jsonKey = IVIUID)
    public String iviuid;
    @Value(jsonKey = UID)
    public String uid;
    @Value(jsonKey = CONTENTID)
    public int contentid;
    @Value(jsonKey = WATCHID)
    public String watchid;
    @Value(jsonKey = SESSION)
    public String session;
    @Value(jsonKey = SERIAL_VIDEO_IDS)
    public int[] serialVideoIds = ArrayUtils.EMPTY_INT_ARRAY;
    @Value
    public String urlPart = "";
    @Value
    public int baseAppVersion = APP_VERSION_UNDEFINED;
    @Value
    public int actualAppVersion = APP_VERSION_UNDEFINED;
    @Value
    public int castAppVersion = APP_VERSION_UNDEFINED;
    @Value
    public int actualSubsiteId = SUBSITE_ID_UNDEFINED;
    @Value
    public int castSubsiteId = SUBSITE_ID_UNDEFINED;
    @Value
    public VersionInfo versionInfo;

    /**
     * Converts an epoch-millisecond timestamp into whole seconds elapsed, truncated by integer
     * division: a value 90500 ms in the past is written as 90. It returns false and writes nothing
     * when val is 0 or negative; a future timestamp yields a negative number.
     */
    protected static boolean putSeconds(JSONObject json, String fieldName, long val) throws JSONException {
        if (val > 0) {
            final long diff = (System.currentTimeMillis() - val) / 1000;
            json.put(fieldName, diff);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as the five-argument form with repeat false.
     */
    public JSONObject createJson(final IAdvDatabase adDatabase, final String abBucket, final int appVersion,
                                 final String siteId) throws JSONException {
        return createJson(adDatabase, abBucket, appVersion, siteId, false);
    }

    public JSONObject createJson(final IAdvDatabase adDatabase, final String abBucket, final int appVersion,
                                 final String siteId, boolean repeat) throws JSONException {
        // Starts from the @Value fields written by Jsoner, then overlays request parameters; the
        // appVersion argument is written, not the version fields.
        final JSONObject json = Jsoner.write(this, false);
        json.put(APP_VERSION, appVersion);
        if (!TextUtils.isEmpty(siteId)) {
            json.put(SITE, siteId);
        }
        if (!TextUtils.isEmpty(GeneralConstants.PARTNER_ID)) {
            json.put(PARTNER_ID, GeneralConstants.PARTNER_ID);
        }
        if (!TextUtils.isEmpty(abBucket)) {
            json.put(PARAM_USER_AB_BUCKET, abBucket);
        }
        // Added only when true, so the key never appears with false.
        if (repeat) {
            json.put(PARAM_REPEAT, repeat);
        }
        // Removed after writing, so these fields never leave in this JSON even though they carry
        // JSON keys.
        json.remove(IVIUID);
        json.remove(CONTENTID);
        json.remove(SERIAL_VIDEO_IDS);
        return json;
    }

    /**
     * Falls back to baseAppVersion while actualAppVersion is unset: actual -1 and base 500 give
     * 500, actual 510 gives 510; with both unset the result is -1.
     */
    public int getAppVersion() {
        return actualAppVersion == APP_VERSION_UNDEFINED ? baseAppVersion : actualAppVersion;
    }
}
