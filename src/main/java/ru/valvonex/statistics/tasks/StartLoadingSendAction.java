/*
 * A wait-time task whose send reports the time to start through loggerStartLoadingTime.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.statistics.ExtStatisticMethods;

/**
 * Start-loading report built from message 6138; its caller passes duration before seconds.
 */
public class StartLoadingSendAction extends WaitTimeSendAction {

    public StartLoadingSendAction() {
    }

    public StartLoadingSendAction(String iviUid, String watchId, int fromStart, int duration, int seconds, String contentFormat, int contentId,
            String subsite, String device, String uid, int appVersion) {
        // Swaps the two values back into the parent's order. Example: duration 120 and seconds 5
        // end as mDuration 120 and mSeconds 5.
        super(iviUid, watchId, fromStart, seconds, duration, contentFormat, contentId, subsite, device, uid, appVersion);
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_START_LOADING_TIME:", mIviUid);
        ExtStatisticMethods.loggerStartLoadingTime(mWatchId, mFromStart, mDuration, mSeconds, mContentFormat, mContentId, mSubsite, mDevice, mUid, mAppVersion);
        L.dTag("<statistics>", "sending start loading time");
    }
}
