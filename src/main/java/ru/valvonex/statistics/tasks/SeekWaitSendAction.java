package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/**
 * Seek-wait report built from message 6139.
 */
public class SeekWaitSendAction extends BaseStatSendAction {

    @Value
    public String mIviUid;
    @Value
    public String mWatchId;
    @Value
    public int mFromStart;
    @Value
    public int mSeconds;
    @Value
    public int mDuration;
    @Value
    public String mContentFormat;
    @Value
    public int mContentId;
    @Value
    public String mSubsite;
    @Value
    public String mDevice;
    @Value
    public String mUid;
    @Value
    public int mAppVersion;

    public SeekWaitSendAction() {
    }

    public SeekWaitSendAction(String iviUid, String watchId, int fromStart, int seconds, int duration, String contentFormat, int contentId,
            String subsite, String device, String uid, int appVersion) {
        mIviUid = iviUid;
        mWatchId = watchId;
        mFromStart = fromStart;
        mSeconds = seconds;
        mDuration = duration;
        mContentFormat = contentFormat;
        mContentId = contentId;
        mSubsite = subsite;
        mDevice = device;
        mUid = uid;
        mAppVersion = appVersion;
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_SEEK_BUFFERING_TIME:", mIviUid);
        ExtStatisticMethods.loggerSeekWaitTime(mWatchId, mFromStart, mDuration, mSeconds, mContentFormat, mContentId, mSubsite, mDevice, mUid, mAppVersion);
        L.dTag("<statistics>", "sending seek wait");
    }
}
