/*
 * A wait-time task whose send reports the wait after a seek through loggerSeekWaitTime.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.statistics.ExtStatisticMethods;

/**
 * Seek-wait report built from message 6139.
 */
public class SeekWaitSendAction extends WaitTimeSendAction {

    public SeekWaitSendAction() {
    }

    public SeekWaitSendAction(String iviUid, String watchId, int fromStart, int seconds, int duration, String contentFormat, int contentId,
            String subsite, String device, String uid, int appVersion) {
        super(iviUid, watchId, fromStart, seconds, duration, contentFormat, contentId, subsite, device, uid, appVersion);
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_SEEK_BUFFERING_TIME:", mIviUid);
        // The logger takes duration before seconds, while the constructor takes seconds before
        // duration.
        ExtStatisticMethods.loggerSeekWaitTime(mWatchId, mFromStart, mDuration, mSeconds, mContentFormat, mContentId, mSubsite, mDevice, mUid, mAppVersion);
        L.dTag("<statistics>", "sending seek wait");
    }
}
