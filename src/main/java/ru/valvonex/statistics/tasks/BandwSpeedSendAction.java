/*
 * A persisted statistics task that reports a measured speed. The constructor fills the @Value
 * fields, and send hands them to loggerBandwidthSpeed.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/**
 * Bandwidth report built from message 6136.
 */
public class BandwSpeedSendAction extends BaseStatSendAction {

    @Value
    public String mIviUid;
    @Value
    public String mWatchId;
    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public int mAppVersion;
    @Value
    public String mUid;
    @Value
    public int mSpeed;

    /**
     * Leaves every field at its Java default (null or 0); the fields must be filled before send.
     */
    public BandwSpeedSendAction() {
    }

    public BandwSpeedSendAction(String iviUid, String watchId, int contentId, String site, int appVersion, String uid, int speed) {
        mIviUid = iviUid;
        mWatchId = watchId;
        mContentId = contentId;
        mSite = site;
        mAppVersion = appVersion;
        mUid = uid;
        mSpeed = speed;
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_BANDWIDTH_SPEED:", mIviUid);
        // The argument order differs from the field order: mIviUid goes last, after the speed.
        ExtStatisticMethods.loggerBandwidthSpeed(mWatchId, mContentId, mSite, mAppVersion, mUid, mSpeed, mIviUid);
        L.dTag("<statistics>", "sending bandwidth speed ", mSpeed);
    }
}
