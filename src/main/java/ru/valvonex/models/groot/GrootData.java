/*
 * Contract for tracked event objects. Setters hand in user, device, session, page and attribution
 * state, and hasValidIviId reports whether the id is usable. toJson returns a finished object,
 * while fillJson writes into a caller-supplied one. In BaseGrootTrackData, fillJson puts most of
 * this state inside a nested props object.
 */
package ru.valvonex.models.groot;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.models.AppStartData;

public interface GrootData {

    void setAbTest(String abTest);

    void setBranchId(String branchId);

    void setAppStartData(AppStartData data);

    void setIviId(int iviId);

    void setUid(String uid);

    boolean hasValidIviId();

    void setUserAuthorized(boolean isAuthorized);

    /**
     * Returns the root status as a String, which BaseGrootTrackData writes under the isRoot prop.
     */
    String isRootDevice();

    void setTapStreamSessionId(String tapStreamSessionId);

    void setOperatorName(String name);

    void setNetworkType(int networkType);

    void setIsPushEnabled(boolean isPushEnabled);

    void setDeviceFontScale(float scale);

    void setBlockId(String blockId);

    void setRefPage(String refPage);

    void setDeliverId(String deliverId);

    void setDeliverTypeId(int deliverTypeId);

    void setCollectionId(String collectionId);

    void setCurrentPage(String currentPageName);

    void setUserHasSubscription(boolean isUserHasSubscription);

    void setUserIsPersonalizeble(boolean isUserIsPersonalizable);

    void setUserIsBuyer(boolean isUserIsBuyer);

    void setCurrentMainPromoId(int currentMainPromoGalleryFragmentId);

    JSONObject toJson();

    void fillJson(JSONObject jsonObject) throws JSONException;

    void setAbTestObject(JSONObject object);
}
