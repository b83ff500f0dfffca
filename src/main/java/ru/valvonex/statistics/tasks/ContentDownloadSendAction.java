/*
 * A persisted task that reports an offline download. The constructor fills six @Value fields, and
 * send passes them to loggerContentDownload.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/**
 * Download report of an offline file, built from message 6143.
 */
public class ContentDownloadSendAction extends BaseStatSendAction {

    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public String mUid;
    @Value
    public String mIviUid;
    @Value
    public String mContentFormat;
    @Value
    public int mDuration;

    /**
     * Leaves every field at its Java default (null or 0) until they are set.
     */
    public ContentDownloadSendAction() {
    }

    public ContentDownloadSendAction(int contentId, String site, String uid, String iviUid, String contentFormat, int duration) {
        mContentId = contentId;
        mSite = site;
        mUid = uid;
        mIviUid = iviUid;
        mContentFormat = contentFormat;
        mDuration = duration;
    }

    @Override
    public void send() throws Exception {
        // The argument order matches the constructor's order exactly, unlike the wait-time tasks.
        ExtStatisticMethods.loggerContentDownload(mContentId, mSite, mUid, mIviUid, mContentFormat, mDuration);
        L.dTag("<statistics>", "sending content download");
    }
}
