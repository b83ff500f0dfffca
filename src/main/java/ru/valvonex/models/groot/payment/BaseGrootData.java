/*
 * Root of the event model. It holds the event name and an optional subsite id, both fixed at
 * construction, plus session and user values that callers fill through the GrootData setters.
 * toJson writes name, subsite_id and ivi_id, then hands the same JSONObject to fillJson. No
 * constructor sets mIviId, so setIviId must run before toJson for a valid id to be sent.
 */
package ru.valvonex.models.groot.payment;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.models.AppStartData;
import ru.valvonex.models.groot.GrootData;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.RootTools;

public abstract class BaseGrootData implements GrootData {

    private final String mEventName;
    private final String mSubsiteId;
    /**
     * Starts at 0 until setIviId is called; toJson and hasValidIviId both treat any value of 0 or
     * below as invalid.
     */
    private int mIviId;

    /**
     * These fields are written only through the setters below and are left for subclasses to read.
     * Until they are set, strings stay null, numbers 0 and flags false.
     */
    protected String mUid;
    protected String mOperatorName;
    protected String mAbTest;
    protected JSONObject mAbTestsObject;
    protected boolean mIsPushEnabled;
    protected int mNetworkType;
    protected boolean mAuthorizedUser;
    protected float mDeviceFontScale;
    protected int mCurrentMainPromoId;
    protected String mTapStreamSessionId;
    protected String mBranchId;
    protected String mBlockId;
    protected String mRegPage;
    protected String mDeliverId;
    protected int mDeliverTypeId;
    protected String mCollectionId;
    protected String mCurrentPage;
    protected boolean mUserHasSubcription;
    protected boolean mUserIsPersonalizable;
    protected boolean mUserIsBuyer;
    protected AppStartData mAppStartData;

    public BaseGrootData(String eventName,
                         Map<String, Object> extras) {

        Assert.assertFalse("TextUtils.isEmpty(eventName) : " + "4028818A542F5FA3015437B9B0A70009", TextUtils.isEmpty(eventName));
        mEventName = eventName;
        // subsite_id is kept only when the key exists with a non-null value of at least 0. The
        // value is cast to int, so it must be an Integer. A value of 5 is stored as "5", while -1
        // or a missing key leaves the field null.
        if (extras.containsKey("subsite_id")
                && extras.get("subsite_id") != null
                && (int) extras.get("subsite_id") >= 0)
            mSubsiteId = extras.get("subsite_id").toString();
        else
            mSubsiteId = null;
    }

    public BaseGrootData(String eventName,
                         int subsiteId) {

        Assert.assertFalse("TextUtils.isEmpty(eventName) : " + "4028818A542F5FA3015437B9B0A70009", TextUtils.isEmpty(eventName));
        mEventName = eventName;
        // A negative id means no subsite: -1 gives null, so toJson omits subsite_id, while 12
        // gives "12".
        mSubsiteId = subsiteId < 0 ? null : Integer.toString(subsiteId);
    }

    @Override
    public final JSONObject toJson() {
        final JSONObject json = new JSONObject();

        // A JSONException anywhere in this block stops filling, and the object built so far is
        // still returned.
        try {
            Assert.assertNotNull(mEventName);
            json.put("name", mEventName);

            // A null or empty subsite id leaves the key out altogether.
            if (!TextUtils.isEmpty(mSubsiteId)) {
                json.put("subsite_id", mSubsiteId);
            }

            // A non-positive ivi id only prints a stack trace and does not stop serialising. The
            // value sent is clamped, so -5 is logged and written as 0.
            if (mIviId <= 0) {
                new Error("IVI ID <= 0 : " + mIviId + " event: " + mEventName).printStackTrace();
            }
            json.put("ivi_id", Math.max(mIviId, 0));

            // fillJson adds the remaining fields to the same object, after the common keys.
            fillJson(json);
        } catch (JSONException e) {
            // unused
        }

        return json;
    }

    @Override
    public void setUid(String uid) {
        mUid = uid;
    }

    @Override
    public void setIviId(int iviId) {
        mIviId = iviId;
    }

    @Override
    public void setCurrentMainPromoId(int id) {
        mCurrentMainPromoId = id;
    }

    @Override
    public void setUserAuthorized(boolean isAuthorized) {
        mAuthorizedUser = isAuthorized;
    }

    @Override
    public void setAbTest(String test) {
        mAbTest = test;
    }

    @Override
    public void setAppStartData(AppStartData appStartData) {
        mAppStartData = appStartData;
    }

    @Override
    public void setAbTestObject(JSONObject abTestObject) {
        mAbTestsObject = abTestObject;
    }

    @Override
    public void setOperatorName(String operatorName) {
        mOperatorName = operatorName;
    }

    @Override
    public void setNetworkType(int networkType) {
        mNetworkType = networkType;
    }

    @Override
    public void setIsPushEnabled(boolean isPushEnabled) {
        mIsPushEnabled = isPushEnabled;
    }

    @Override
    public void setDeviceFontScale(float fontScale) {
        mDeviceFontScale = fontScale;
    }

    @Override
    public void setTapStreamSessionId(String tapStreamSessionId) {
        mTapStreamSessionId = tapStreamSessionId;
    }

    @Override
    public void setBranchId(String branchId) {
        mBranchId = branchId;
    }

    @Override
    public void setBlockId(String blockId) {
        mBlockId = blockId;
    }

    @Override
    public void setRefPage(String refPage) {
        mRegPage = refPage;
    }

    @Override
    public void setDeliverId(String deliverId) {
        mDeliverId = deliverId;
    }

    @Override
    public void setDeliverTypeId(int deliverTypeId) {
        mDeliverTypeId = deliverTypeId;
    }

    @Override
    public void setCollectionId(String collectionId) {
        mCollectionId = collectionId;
    }

    @Override
    public void setCurrentPage(String page) {
        mCurrentPage = page;
    }

    @Override
    public void setUserHasSubscription(boolean isSubscribe) {
        mUserHasSubcription = isSubscribe;
    }

    @Override
    public void setUserIsPersonalizeble(boolean isPersonalizeble) {
        mUserIsPersonalizable = isPersonalizeble;
    }

    @Override
    public void setUserIsBuyer(boolean userIsBuyer) {
        mUserIsBuyer = userIsBuyer;
    }

    @Override
    public boolean hasValidIviId() {
        // Same rule that toJson uses for its warning: only strictly positive ids count as valid.
        return mIviId > 0;
    }

    @Override
    public String isRootDevice() {
        // Reports the root state as the string "1" or "0" rather than a boolean.
        return RootTools.INSTANCE.isRooted() ? "1" : "0";
    }

    @Override
    public String toString() {
        // Event name joined to hashCode(), for example "page_view@12345".
        return mEventName + "@" + String.valueOf(hashCode());
    }
}
