/*
 * Carries one plain playback problem report as a send task. send forwards its six fields to
 * ExtStatisticMethods.loggerProblemPlay, and any exception propagates to the caller.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ProblemPlaySendAction extends BaseStatSendAction {

    @Value
    public int mContentId;
    @Value
    public String mContentUrl;
    @Value
    public String mErrorType;
    @Value
    public int mAppVersion;
    @Value
    public String mIviUid;
    @Value
    public int mErrorId;

    public ProblemPlaySendAction() {
    }

    /**
     * iviUid is first here but fifth in the loggerProblemPlay call. StatisticsLayer passes the
     * text form of sCurrentUserId into it.
     */
    public ProblemPlaySendAction(String iviUid, int contentId, String contentUrl, String errorType, int appVersion, int errorId) {
        mIviUid = iviUid;
        mContentId = contentId;
        mContentUrl = contentUrl;
        mErrorType = errorType;
        mAppVersion = appVersion;
        mErrorId = errorId;
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_PROBLEM_PLAY:", mIviUid);
        ExtStatisticMethods.loggerProblemPlay(mContentId, mContentUrl, mErrorType, mAppVersion, mIviUid, mErrorId);
        L.dTag("<statistics>", "sending problem play");
    }
}
