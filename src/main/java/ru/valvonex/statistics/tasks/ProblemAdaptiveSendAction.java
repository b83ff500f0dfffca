/*
 * Carries one adaptive-playback problem report as a send task. It has thirteen fields, covering
 * the plain problem data plus video and audio bitrates, segment URLs, error message, error time
 * and content format. send hands them all to ExtStatisticMethods.loggerProblemAdaptivePlay, and
 * any exception propagates out of send.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ProblemAdaptiveSendAction extends BaseStatSendAction {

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
    @Value
    public int mCurrentVideoBitrate;
    @Value
    public int mCurrentAudioBitrate;
    @Value
    public String mVideoSegmentUrl;
    @Value
    public String mAudioSegmentUrl;
    @Value
    public String mErrorMessage;
    @Value
    public long mErrorTimeSec;
    @Value
    public String mContentFormat;

    public ProblemAdaptiveSendAction() {
    }

    /**
     * iviUid is the first parameter here but the fifth argument in the logger call.
     * StatisticsLayer fills it with the text form of the current user id.
     */
    public ProblemAdaptiveSendAction(String iviUid, int contentId, String contentUrl, String errorType, int appVersion
            , int errorId
            , int current_video_bitrate, int current_audio_bitrate
            , String video_segment_url, String audio_segment_url
            , String error_message, long error_time_sec, String content_format) {
        mIviUid = iviUid;
        mContentId = contentId;
        mContentUrl = contentUrl;
        mErrorType = errorType;
        mAppVersion = appVersion;
        mErrorId = errorId;
        mCurrentVideoBitrate = current_video_bitrate;
        mCurrentAudioBitrate = current_audio_bitrate;
        mVideoSegmentUrl = video_segment_url;
        mAudioSegmentUrl = audio_segment_url;
        mErrorMessage = error_message;
        // The error time is the only long field; StatisticsLayer reads it with getLong, which
        // gives 0 when the key is absent.
        mErrorTimeSec = error_time_sec;
        mContentFormat = content_format;
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_PROBLEM_ADAPTIVE_PLAY:", mIviUid);
        ExtStatisticMethods.loggerProblemAdaptivePlay(mContentId, mContentUrl, mErrorType, mAppVersion, mIviUid, mErrorId
                , mCurrentVideoBitrate, mCurrentAudioBitrate
                , mVideoSegmentUrl, mAudioSegmentUrl, mErrorMessage, mErrorTimeSec, mContentFormat);
        // The log text matches ProblemPlaySendAction's, so these two sends cannot be told apart by
        // this message alone.
        L.dTag("<statistics>", "sending problem play");
    }
}
