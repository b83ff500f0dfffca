/*
 * The shared @Value fields of the four wait-time tasks. The protected constructor fills them, and
 * each subclass's send passes them to its own logger method.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.processor.Value;

/**
 * The fields of the wait-time reports (buffering start, content buffering, seek wait, start
 * loading); each subclass sends them by its own logger method.
 */
public abstract class WaitTimeSendAction extends BaseStatSendAction {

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

    /**
     * Leaves every field at its Java default (null or 0).
     */
    protected WaitTimeSendAction() {
    }

    /**
     * Takes seconds before duration, while every subclass's send passes mDuration before mSeconds.
     * StartLoadingSendAction takes duration first and swaps the two values before calling this
     * constructor.
     */
    protected WaitTimeSendAction(String iviUid, String watchId, int fromStart, int seconds, int duration, String contentFormat, int contentId,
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
}
