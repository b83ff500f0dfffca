/*
 * Carries one content-time report as a send task. The eight-argument constructor fills every field
 * marked @Value, and the no-argument constructor leaves them all at their defaults. send forwards
 * the fields to ExtStatisticMethods.loggerContentTime and lets any exception propagate to its
 * caller.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ContentTimeSendAction extends BaseStatSendAction {

    @Value
    public int mContentId;
    @Value
    public String mWatchId;
    @Value
    public int mFromStart;
    @Value
    public int mSeconds;
    @Value
    public String mSite;
    @Value
    public String mUid;
    @Value
    public String mIviUid;
    @Value
    public int mApp_version;

    public ContentTimeSendAction() {
    }

    /**
     * Parameter order differs from the logger call: iviUid comes first here but seventh in
     * loggerContentTime, and uId comes before app_version in both.
     */
    public ContentTimeSendAction(String iviUid, int contentId, String watchId, int fromStart, int seconds, String site, String uId, int app_version) {
        mIviUid = iviUid;
        mContentId = contentId;
        mWatchId = watchId;
        mFromStart = fromStart;
        mSeconds = seconds;
        mSite = site;
        mUid = uId;
        mApp_version = app_version;
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_CONTENT_TIME:", mIviUid);
        ExtStatisticMethods.loggerContentTime(mContentId, mWatchId, mFromStart, mSeconds, mSite, mUid, mIviUid, mApp_version);
        // This log runs only after loggerContentTime returns without throwing.
        L.dTag(1, "<statistics>", "sending logger content time Seconds: ", mSeconds, " Current time: ", mFromStart);
    }
}
