/*
 * A wait-time task whose send reports buffering time through loggerBufferingTime. It adds no
 * fields of its own to WaitTimeSendAction.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.statistics.ExtStatisticMethods;

/**
 * Buffering-time report built from message 6135.
 */
public class ContentBufferingSendAction extends WaitTimeSendAction {

    public ContentBufferingSendAction() {
    }

    public ContentBufferingSendAction(String iviUid, String watchId, int fromStart, int seconds, int duration, String contentFormat, int contentId,
            String subsite, String device, String uid, int appVersion) {
        super(iviUid, watchId, fromStart, seconds, duration, contentFormat, contentId, subsite, device, uid, appVersion);
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_CONTENT_BUFFERING:", mIviUid);
        // Duration comes before seconds here, the reverse of the constructor's order, so a change
        // to either order needs care.
        ExtStatisticMethods.loggerBufferingTime(mWatchId, mFromStart, mDuration, mSeconds, mContentFormat, mContentId, mSubsite, mDevice, mUid, mAppVersion);
        L.dTag("<statistics>", "sending content buffering");
    }
}
