/*
 * Builds the JSON payload of a tracked event. The constructors seed a property map and record lib
 * and the creation time. fillJson writes uid, lib and ts at the top level, then a props object
 * built from fixed device fields, state held by BaseGrootData, and the property map. Subclasses
 * add entries through putPropsParam or by overriding fillPropsParams. That hook runs while props
 * is built, after the fixed fields and before the map is copied, so map entries replace fixed
 * fields that share a key.
 */
package ru.valvonex.models.groot;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.models.groot.payment.BaseGrootData;

public abstract class BaseGrootTrackData extends BaseGrootData {

    /**
     * Used when the constructor gets no lib or params hold no "lib" key.
     */
    private static final String DEFAULT_LIB = "android";
    private final Map<String, Object> mPropsParams = new HashMap<>();
    private final String mLib;
    /**
     * Wall-clock milliseconds captured at construction, not at the time the JSON is built.
     */
    private final long mTimestamp;

    protected BaseGrootTrackData(final String eventName, final int appVersion, final int iviId, final String lib) {
        super(eventName, iviId);
        // The app version travels as the "$app_version" prop rather than as a top-level field.
        mPropsParams.put("$app_version", appVersion);
        mLib = lib;
        mTimestamp = System.currentTimeMillis();
    }

    /**
     * Every param becomes a prop. A "lib" entry also becomes the top-level lib and must be a
     * String, or the cast throws ClassCastException. A null params map throws NullPointerException
     * at putAll.
     */
    protected BaseGrootTrackData(final String eventName, final Map<String, Object> params) {
        super(eventName, params);
        mPropsParams.putAll(params);
        if (params.containsKey("lib")) {
            mLib = (String) mPropsParams.get("lib");
        } else {
            mLib = DEFAULT_LIB;
        }
        mTimestamp = System.currentTimeMillis();
    }

    protected BaseGrootTrackData(final String eventName, final int appVersion, final int iviId) {
        this(eventName, appVersion, iviId, DEFAULT_LIB);
    }

    /**
     * Null values are ignored, so passing null never removes or replaces an existing entry.
     */
    protected void putPropsParam(final String name, final Object value) {
        if (value != null) {
            mPropsParams.put(name, value);
        }
    }

    /**
     * Removes keys that are not meant as props, including uid, lib and ts, which fillJson writes
     * at the top level, so they are not duplicated inside props.
     */
    private void removeNotPropsParams() {
        mPropsParams.remove("name");
        mPropsParams.remove("subsite_id");
        mPropsParams.remove("ivi_id");
        mPropsParams.remove("uid");
        mPropsParams.remove("lib");
        mPropsParams.remove("ts");
    }

    /**
     * Changes the property map before building props, and fillPropsParams runs again on every
     * call, so repeated calls re-add the subclass entries.
     */
    @Override
    public void fillJson(final JSONObject targetJsonObject) throws JSONException {
        targetJsonObject.put("uid", mUid);
        targetJsonObject.put("lib", mLib);
        targetJsonObject.put("ts", mTimestamp);

        // Must run before buildJsonProps copies the map. Keys a subclass adds later in
        // fillPropsParams are not filtered by this removal.
        removeNotPropsParams();
        targetJsonObject.put("props", buildJsonProps());

        if (mAbTestsObject != null) {
            targetJsonObject.put("abTests", mAbTestsObject);
        }
    }

    private JSONObject buildJsonProps() throws JSONException {
        final JSONObject props = new JSONObject();
        props.put("$os", "Android");
        props.put("$os_version", Build.VERSION.RELEASE);
        props.put("$manufacturer", Build.MANUFACTURER);
        props.put("$brand", Build.BRAND);
        props.put("$device_model", Build.MODEL);
        props.put("$carrier", mOperatorName);
        props.put("$radio", mNetworkType);
        // Booleans are sent as 1 or 0 rather than as JSON booleans.
        props.put("pushenabled", mIsPushEnabled ? 1 : 0);
        props.put("cpu", Build.CPU_ABI);
        props.put("zoom_level", mDeviceFontScale);
        props.put("isRoot", isRootDevice());
        props.put("$utm_campaign", mAppStartData.getUtmCampaign());
        props.put("$utm_source", mAppStartData.getUtmSource());
        props.put("$utm_term", mAppStartData.getUtmTerm());
        props.put("$utm_medium", mAppStartData.getUtmMedium());
        props.put("$utm_content", mAppStartData.getUtmContent());
        props.put("$g_campaign", mAppStartData.getGCampaign());
        props.put("$g_source", mAppStartData.getGSource());
        props.put("$g_term", mAppStartData.getGTerm());
        props.put("$g_medium", mAppStartData.getGMedium());
        props.put("$g_content", mAppStartData.getGContent());
        props.put("tsid", mTapStreamSessionId);
        props.put("branch_id", mBranchId);
        // Optional strings are written only when non-empty; delivery_type_id is sent only together
        // with a non-empty delivery id.
        if (!TextUtils.isEmpty(mBlockId)) {
            props.put("block_id", mBlockId);
        }
        if (!TextUtils.isEmpty(mRegPage)) {
            props.put("ref_page", mRegPage);
        }
        if (!TextUtils.isEmpty(mDeliverId)) {
            props.put("delivery_id", mDeliverId);
            props.put("delivery_type_id", mDeliverTypeId);
        }
        if (!TextUtils.isEmpty(mCollectionId)) {
            props.put("collection_id", mCollectionId);
        }
        if (!TextUtils.isEmpty(mCurrentPage)) {
            props.put("page", mCurrentPage);
        }
        props.put("svod_active", mUserHasSubcription ? 1 : 0);
        props.put("is_personalizable", mUserIsPersonalizable ? 1 : 0);
        props.put("is_buyer", mUserIsBuyer ? 1 : 0);
        props.put("authorizeduser", mAuthorizedUser ? 1 : 0);

        // Runs after all fixed fields are set, so a map entry with the same key as a fixed field
        // replaces it.
        fillPropsParams();
        final Set<String> paramsSet = mPropsParams.keySet();
        for (final String key : paramsSet) {
            props.put(key, mPropsParams.get(key));
        }
        return props;
    }

    protected void fillPropsParams() {
    }

}
