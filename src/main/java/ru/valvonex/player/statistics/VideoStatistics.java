/*
 * Turns player progress and playback events into statistics messages posted on the shared
 * EventBus. Each message is identified by one of the integer ids below and usually carries a
 * Bundle keyed by the PARAMETER_ strings. tick is the periodic entry point: for each new played
 * second it decides, through needToSendContentTime, whether to report content time, then updates
 * watch history and the one-time CPA view action, and on every call checks whether the watched
 * percentage has been reached. The once-only sends (video watched, start, finish, CPA view) depend
 * on flags in a VideoStatisticData owned by the instance and never reset here. Error, buffering,
 * loading and bandwidth reports are independent sends that read identity fields from the
 * RpcContext.
 */
package ru.valvonex.player.statistics;

import android.os.Bundle;
import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.IviWatchHistory;
import ru.valvonex.models.VideoStatisticData;
import ru.valvonex.models.WatchHistory;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.statistics.IVideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Assert;

/**
 * Protected methods such as sendAdditionalData, needToSendContentTime, sendContentTime,
 * prepareWatchHistory and createVideoWatchedEvent are the points a subclass can override;
 * sendAdditionalData, onVideoCompletion and sendEnquedEvents do nothing in this class.
 */
public class VideoStatistics implements IVideoStatistics
{
    /**
     * Payload of the SEND_CONTENT_WATCHED message. createVideoWatchedEvent here fills rpcContext,
     * advDatabase, isRemote and contentId, and leaves isOffline false and extraFlags empty.
     */
    public static class VideoWatchedEvent
    {
        public RpcContext rpcContext;
        public boolean isRemote;
        public boolean isOffline;
        public int contentId;
        public IAdvDatabase advDatabase;
        /**
         * Final and created empty with each event, so code that adds flags changes this map rather
         * than replacing it.
         */
        public final Map<String, Object> extraFlags = new HashMap<>();
    }

    /**
     * Ids passed as the first argument of EventBus.sendModelMessage; each send method below posts
     * under one of them.
     */
    public static final int SEND_CONTENT_WATCHED = 6117;
    public static final int SEND_VIDEO_START = 6118;
    public static final int SEND_VIDEO_FINISH = 6122;
    public static final int SEND_VIDEO_PAUSE = 6123;
    public static final int SEND_VIDEO_LINK_NOT_VALID = 6124;
    public static final int UPDATE_WATCH_HISTORY = 6203;
    public static final int MSG_TNS_START_VIDEO = 10800;
    public static final int MSG_CPA_SEND_ACTION_VIEW = 70400;
    /**
     * Measured in played seconds (secCount), not playback position.
     */
    private static final int CPA_VIEW_ACTION_SEND_DELAY_SECS = 60;
    public static final int SEND_LOGGER_BANDWIDTH_SPEED = 6136;
    public static final int SEND_LOGGER_CONTENT_TIME = 6133;
    public static final int SEND_LOGGER_CONTENT_BUFFERING = 6135;
    public static final int SEND_LOGGER_START_LOADING_TIME = 6138;
    public static final int SEND_LOGGER_PROBLEM_PLAY = 6137;
    public static final int SEND_LOGGER_SEEK_BUFFERING_TIME = 6139;
    public static final int SEND_LOGGER_BUFFERING_START = 6140;
    public static final int SEND_LOGGER_PROBLEM_ADV = 6141;

    /**
     * Keys of the Bundle entries built by the report methods below.
     */
    public static final String PARAMETER_SITE = "site";
    public static final String PARAMETER_APP_VERSION = "app_version";
    public static final String PARAMETER_CONTENT_ID = "contentid";
    public static final String PARAMETER_DURATION = "duration";
    public static final String PARAMETER_FROMSTART = "fromstart";
    public static final String PARAMETER_SECONDS = "seconds";
    public static final String PARAMETER_SPEED = "speed";
    public static final String PARAMETER_DEVICE = "device";
    public static final String PARAMETER_SUBSITE = "subsite";
    public static final String PARAMETER_VERSION = "version";
    public static final String PARAMETER_UID = "uid";
    public static final String PARAMETER_IVI_UID = "iviuid";
    public static final String PARAMETER_PLATFORM = "platform";
    public static final String PARAMETER_PLATFORM_VERSION = "platform_version";
    public static final String PARAMETER_MANUFACTURER = "manufacturer";
    public static final String PARAMETER_OS_VERSION = "os_version";
    public static final String PARAMETER_CPU_ARC = "cpu_arc";
    public static final String PARAMETER_LINK = "link";
    public static final String PARAMETER_ERROR_TYPE = "error_type";
    public static final String PARAMETER_ERROR_MESSAGE = "error_message";
    public static final String PARAMETER_ERROR_TIME_SEC = "error_time_sec";
    public static final String PARAMETER_CONTENT_URL = "content_url";
    public static final String PARAMETER_TYPE_ID = "type_id";
    public static final String PARAMETER_ADV_VIDEO_ID = "adv_video_id";
    public static final String PARAMETER_ADV_ERROR_TYPE = "adv_error_type";
    public static final String PARAMETER_ADV_ERROR_ID = "adv_error_id";
    public static final String PARAMETER_ERROR_ID = "errorId";
    public static final String PARAMETER_SESSION_ID = "sessionId";
    public static final String PARAMETER_WATCH_ID = "watchid";
    public static final String PARAMETER_CONTENT_FORMAT = "content_format";
    public static final String PARAMETER_CREATIVE_ID = "creative_id";
    public static final String PARAMETER_ORDER_ID = "order_id";
    public static final String PARAMETER_IS_ADAPTIVE = "is_adaptive";
    public static final String PARAMETER_CURRENT_VIDEO_BITRATE = "current_video_bitrate";
    public static final String PARAMETER_CURRENT_AUDIO_BITRATE = "current_audio_bitrate";
    public static final String PARAMETER_VIDEO_SEGMENT_URL = "video_segment_url";
    public static final String PARAMETER_AUDIO_SEGMENT_URL = "audio_segment_url";

    /**
     * Holds the last processed second, the count of processed seconds and the once-only flags;
     * nothing in this class resets them, so each flagged message goes out at most once per
     * instance.
     */
    private final VideoStatisticData mVideoStatisticData;

    /**
     * Stays null with the no-argument constructor, in which case watched events carry no ad
     * database.
     */
    private IAdvDatabase.Factory mDatabaseFactory = null;

    public VideoStatistics() {
        mVideoStatisticData = new VideoStatisticData();
    }

    /**
     * Use this constructor when watched events should carry an ad database produced by the
     * factory.
     */
    public VideoStatistics(@NonNull IAdvDatabase.Factory databaseFactory)
    {
        mDatabaseFactory = databaseFactory;
        mVideoStatisticData = new VideoStatisticData();
    }

    @Override
    public void tick(RpcContext rpcContext,
                     VideoFull video,
                     Video selectedVideo,
                     boolean isRemoteController,
                     int currentTime,
                     int durationInSec,
                     boolean playing,
                     String currentContentFormat,
                     boolean isReleased,
                     int secCount)
    {
        // A positive duration is required, which also keeps the percentage division below from
        // dividing by zero.
        if(durationInSec <= 0) return;
        // A position or played-second count of zero or less ends the call, so playback stalled at
        // position 0 produces no statistics.
        if(currentTime <= 0 || secCount <= 0) return;

        // каждая секунда проигрывания обрабатывается только один раз
        if (mVideoStatisticData.LastSec < secCount)
        {
            // Only strictly larger values pass the check, so a repeated or smaller secCount is
            // ignored. SecCount counts distinct processed seconds: a jump from 5 to 8 adds only 1.
            mVideoStatisticData.LastSec = secCount;
            ++mVideoStatisticData.SecCount;
            Assert.assertTrue(secCount >= 0);
            // Arguments go in as (secCount, currentTime), so inside needToSendContentTime the
            // played-second count arrives as its currentTime parameter and the position as its
            // seconds parameter; sendContentTime and sendAdditionalData receive them in the same
            // order.
            if(needToSendContentTime(secCount, currentTime, durationInSec, video.credits_begin_time))
            {
                sendContentTime(rpcContext, secCount, currentTime);
                sendAdditionalData(rpcContext, secCount, durationInSec, currentTime, video.credits_begin_time);
            }

            // Watch history and the CPA check run for every new second, not only on the
            // content-time schedule.
            sendWatchHistory(rpcContext, selectedVideo, secCount, durationInSec, currentTime);
            sendCpaViewAction(selectedVideo, secCount);
        }
        // Evaluated on every call, even for a repeated second. The percentage is truncated:
        // position 2699 of 3600 gives 74.97, which becomes 74. After the first send, the
        // IsVideoWatchedSent flag makes later calls return early.
        if(!isReleased && playing && (int) ((float) currentTime / durationInSec * 100) >= video.percent_to_mark)
        {
            sendVideoWatched(rpcContext, selectedVideo.id, isRemoteController, secCount, currentTime, currentContentFormat, false);
        }
    }

    /**
     * Empty hook called right after sendContentTime on the same schedule. When called from tick,
     * its currentTime parameter receives secCount and its seconds parameter receives the playback
     * position.
     */
    protected void sendAdditionalData(RpcContext rpcContext, int currentTime, int durationInSec, int seconds, int creditsBeginTime)
    {
    }

    @Override
    public void sendWatchHistory(RpcContext rpcContext,
                                 Video video,
                                 int watch_duration,
                                 int duration,
                                 int watch_time)
    {
        // When called from tick, watch_duration is the played-second count, duration is the length
        // in seconds and watch_time is the position.
        WatchHistory wh = prepareWatchHistory(rpcContext, video, watch_duration, duration, watch_time);
        EventBus.getInst().sendModelMessage(VideoStatistics.UPDATE_WATCH_HISTORY, wh);
    }

    protected boolean needToSendContentTime(int currentTime, int seconds, int durationInSec, int creditsBeginTime)
    {
        //send on start
        //send every (+3) sec till 15-th sec
        //send  every (+5)sec till  1min-th sec
        //send every 1min
        //send every (+5) sec in the last minute

        if (creditsBeginTime != 0)
        {
            // The last-minute window then ends at the credits. With credits at 3300, positions
            // 3245 to 3295 in steps of 5 qualify.
            durationInSec = creditsBeginTime; //count up to the credits
        }

        // This branch needs more than 60 played seconds, and its result is final, so inside the
        // window the count schedule below is not consulted. With length 3600, position 3545 and
        // count 200 the result is true; position 3547 or 3600 gives false.
        if (seconds > durationInSec - 60 && currentTime > 60) //last 60 sec
        {
            return seconds < durationInSec && seconds % 5 == 0;
        } else if ((currentTime >= 0 && currentTime <= 5) ||
                (currentTime > 5 && currentTime <= 15 && currentTime % 3 == 0) ||
                (currentTime > 15 && currentTime <= 60 && currentTime % 5 == 0) ||
                (currentTime > 60 && currentTime % 60 == 0))
        {
            // The count schedule admits counts 1 to 5 (0 cannot come from tick), then 6, 9, 12 and
            // 15, then 20, 25 and so on up to 60, then 120, 180 and every further multiple of 60.
            return true;
        }
        return false;
    }
    protected void sendContentTime(RpcContext rpcContext, int currentTime, int seconds)
    {
        // As called from tick and sendVideoFinish, fromstart carries the playback position and
        // seconds carries the played-second count.
        Bundle param = new Bundle();
        param.putInt(PARAMETER_APP_VERSION, rpcContext.getAppVersion());
        param.putInt(PARAMETER_SITE, rpcContext.actualSubsiteId);
        param.putString(PARAMETER_UID, rpcContext.uid);
        param.putString(PARAMETER_IVI_UID, rpcContext.iviuid);
        param.putInt(PARAMETER_CONTENT_ID, rpcContext.contentid);
        param.putString(PARAMETER_WATCH_ID, rpcContext.watchid);
        param.putInt(PARAMETER_FROMSTART, seconds);
        param.putInt(PARAMETER_SECONDS, currentTime);
        Assert.assertTrue(currentTime >= 0);
        EventBus.getInst().sendModelMessage(SEND_LOGGER_CONTENT_TIME, 0, 0, null, param);
    }

    private void sendCpaViewAction(Video selectedVideo, int secCount)
    {
        // The flag is set once 60 played seconds are reached, whether or not the video is free, so
        // the check happens only once and a video without free access never produces the message.
        if (!mVideoStatisticData.IsCpaViewActionSent && secCount >= CPA_VIEW_ACTION_SEND_DELAY_SECS)
        {
            mVideoStatisticData.IsCpaViewActionSent = true;
            if (selectedVideo.hasFree())
            {
                // The message object is the selected video's id.
                EventBus.getInst().sendModelMessage(MSG_CPA_SEND_ACTION_VIEW, selectedVideo.id);
            }
        }
    }

    public void onVideoCompletion()
    {
    }

    protected WatchHistory prepareWatchHistory(RpcContext rpcContext, Video video, int watch_duration, int duration, int watch_time)
    {
        // The id comes from rpcContext.contentid, not from the video argument; season, episode and
        // compilation come from the video.
        IviWatchHistory item = new IviWatchHistory();
        item.id = rpcContext.contentid;
        item.watch_time = watch_time;
        // Integer division gives whole minutes: 5430 s becomes 90 and 59 s becomes 0.
        item.duration = (duration / 60);
        // The watch date is the device's current time in milliseconds at the moment of the call.
        item.watch_date = Calendar.getInstance().getTimeInMillis();
        item.watch_duration = watch_duration;
        item.season = video.season;
        item.episode = video.episode;
        item.compilation_id = video.compilation;
        return item;
    }

    @Override
    public void sendBufferedEvent(RpcContext rpcContext,
                                  String contentFormat,
                                  int fromStart,
                                  int duration,
                                  int seconds)
    {
        // A missing context drops the report silently, as in the other buffering and loading
        // senders.
        if(rpcContext == null)
        {
            return;
        }
        if(seconds < 1)
        {
            // assertFalse with a true condition always reports the message, and the event is then
            // dropped; seek buffering and buffering start have no such lower bound.
            Assert.assertFalse("impossible buffering event with type=2 and seconds<1, consider research " + fromStart + " " + duration + " " + seconds, true);
            return;
        }
        L.d(1, "currentTime: " + fromStart + " durationInSec: " + duration + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendBufferingInternal(SEND_LOGGER_CONTENT_BUFFERING, rpcContext, contentFormat, fromStart, duration, seconds);
    }

    @Override
    public void sendSeekBufferingTime(RpcContext rpcContext,
                                      String contentFormat,
                                      int fromStart,
                                      int duration,
                                      int seconds)
    {
        if(rpcContext == null)
        {
            return;
        }
        L.d(1, "currentTime: " + fromStart + " durationInSec: " + duration + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendBufferingInternal(SEND_LOGGER_SEEK_BUFFERING_TIME, rpcContext, contentFormat, fromStart, duration, seconds);
    }

    @Override
    public void sendBufferingStartEvent(RpcContext rpcContext,
                                        String contentFormat,
                                        int fromStart,
                                        int seconds)
    {
        if(rpcContext == null)
        {
            return;
        }
        L.d(1, "currentTime: " + fromStart + " seconds: " + seconds + " contentFormat: " + contentFormat);
        // Buffering start has no duration, so 0 is sent under the duration key.
        sendBufferingInternal(SEND_LOGGER_BUFFERING_START, rpcContext, contentFormat, fromStart, 0, seconds);
    }

    protected void sendBufferingInternal(int event, RpcContext rpcContext, String contentFormat, int fromstart, int duration, int seconds)
    {

        // Shared body for the three buffering reports, which differ only in event id; seconds is
        // asserted non-negative after packing.
        Bundle param = new Bundle();
        param.putString(PARAMETER_DEVICE, rpcContext.device);
        param.putInt(PARAMETER_APP_VERSION, rpcContext.getAppVersion());
        param.putInt(PARAMETER_SITE, rpcContext.actualSubsiteId);
        param.putString(PARAMETER_UID, rpcContext.uid);
        param.putString(PARAMETER_IVI_UID, rpcContext.iviuid);
        param.putInt(PARAMETER_CONTENT_ID, rpcContext.contentid);
        param.putString(PARAMETER_CONTENT_FORMAT, contentFormat);
        param.putString(PARAMETER_WATCH_ID, rpcContext.watchid);
        param.putInt(PARAMETER_FROMSTART, fromstart);
        param.putInt(PARAMETER_DURATION, duration);
        param.putInt(PARAMETER_SECONDS, seconds);
        Assert.assertTrue(seconds >= 0);
        EventBus.getInst().sendModelMessage(event, 0, 0, null, param);
    }


    @Override
    public void sendStartLoadingTime(RpcContext rpcContext,
                                     String contentFormat,
                                     int fromstart,
                                     int duration,
                                     int seconds)
    {
        if(rpcContext == null)
        {
            return;
        }
        L.d(1, "duration: " + duration + " contentFormat: " + contentFormat);
        // Same fields as sendBufferingInternal, posted under SEND_LOGGER_START_LOADING_TIME.
        Bundle param = new Bundle();
        param.putString(PARAMETER_DEVICE, rpcContext.device);
        param.putInt(PARAMETER_APP_VERSION, rpcContext.getAppVersion());
        param.putInt(PARAMETER_SITE, rpcContext.actualSubsiteId);
        param.putString(PARAMETER_UID, rpcContext.uid);
        param.putString(PARAMETER_IVI_UID, rpcContext.iviuid);
        param.putInt(PARAMETER_CONTENT_ID, rpcContext.contentid);
        param.putString(PARAMETER_CONTENT_FORMAT, contentFormat);
        param.putString(PARAMETER_WATCH_ID, rpcContext.watchid);
        param.putInt(PARAMETER_FROMSTART, fromstart);
        param.putInt(PARAMETER_SECONDS, seconds);
        param.putInt(PARAMETER_DURATION, duration);
        Assert.assertTrue(seconds >= 0);
        EventBus.getInst().sendModelMessage(SEND_LOGGER_START_LOADING_TIME, 0, 0, null, param);
    }

    @Override
    public void sendVideoWatched(final RpcContext rpcContext,
                                 final int contentId,
                                 final boolean isRemoteController,
                                 final int secCount,
                                 final int currentTime,
                                 final String currentContentFormat,
                                 final boolean ignoreAlreadySent)
    {
        // Passing ignoreAlreadySent=true sends again and leaves the flag set; tick always passes
        // false.
        if(mVideoStatisticData.IsVideoWatchedSent && !ignoreAlreadySent) return;

        // The flag is set before the event is built, so an exception in createVideoWatchedEvent
        // still leaves the watched event marked as sent.
        mVideoStatisticData.IsVideoWatchedSent = true;
        VideoWatchedEvent videoWatchedEvent = createVideoWatchedEvent(rpcContext,
                contentId,
                isRemoteController,
                secCount,
                currentTime,
                currentContentFormat);
        // createVideoWatchedEvent in this class never sets isOffline, so the TNS message is
        // posted, ahead of the watched event, unless an override marks the event offline.
        if(!videoWatchedEvent.isOffline)
        {
            EventBus.getInst().sendModelMessage(MSG_TNS_START_VIDEO);
        }

        EventBus.getInst().sendModelMessage(SEND_CONTENT_WATCHED, videoWatchedEvent);
    }

    @NonNull
    protected VideoWatchedEvent createVideoWatchedEvent(RpcContext rpcContext, int contentId, boolean isRemoteController,
                                                        int secCount, int currentTime, String currentContentFormat)
    {
        // This version does not store secCount, currentTime or currentContentFormat in the event.
        VideoWatchedEvent videoWatchedEvent = new VideoWatchedEvent();
        videoWatchedEvent.rpcContext = rpcContext;
        // When a factory is set, create() is called for each event, so each watched event carries
        // the object returned by that call. Without a factory advDatabase stays null.
        videoWatchedEvent.advDatabase = mDatabaseFactory != null ? mDatabaseFactory.create() : null;
        videoWatchedEvent.isRemote = isRemoteController;
        videoWatchedEvent.contentId = contentId;
        return videoWatchedEvent;
    }

    private void sendVideoStart(VideoFull video)
    {
        // Its own flag limits SEND_VIDEO_START, carrying the video's tns_id, to one send per
        // instance.
        if(!mVideoStatisticData.IsVideoStartSent)
        {
            mVideoStatisticData.IsVideoStartSent = true;
            EventBus.getInst().sendModelMessage(SEND_VIDEO_START, video.tns_id);
        }
    }

    @Override
    public void sendEnquedEvents()
    {
    }

    @Override
    public void sendVideoFinish(RpcContext rpcContext, VideoFull video, int currentTime, int secCount)
    {
        // Once per instance, a final content-time report with the same argument order as tick is
        // followed by SEND_VIDEO_FINISH with tns_id.
        if(!mVideoStatisticData.IsVideoFinishSent)
        {
            mVideoStatisticData.IsVideoFinishSent = true;
            sendContentTime(rpcContext, secCount, currentTime);
            EventBus.getInst().sendModelMessage(SEND_VIDEO_FINISH, video.tns_id);
        }
    }

    @Override
    public void sendVideoPause(VideoFull video)
    {
        // Pause and invalid-link reports have no once-only flag, so every call posts.
        EventBus.getInst().sendModelMessage(SEND_VIDEO_PAUSE, video.tns_id);
    }

    @Override
    public void sendVideoLinkNotValid(VideoFull video)
    {
        EventBus.getInst().sendModelMessage(SEND_VIDEO_LINK_NOT_VALID, video.tns_id);
    }

    @Override
    public void sendError(RpcContext rpcContext, Video selectedVideo, @NonNull String currentContentUrl, boolean isTrailer, String errorType, int advErrorId)
    {
        // isTrailer only changes the error type: "timeout" becomes "timeout_trailer". Everything
        // else goes to the five-argument overload.
        sendError(rpcContext, selectedVideo, currentContentUrl, (isTrailer) ? errorType + "_trailer" : errorType, advErrorId);
    }

    @NonNull
    private Bundle getErrorBundle(RpcContext rpcContext,
                                  Video selectedVideo,
                                  @NonNull String currentContentUrl,
                                  String errorType,
                                  int advErrorId)
    {
        // Common fields for both play-problem reports; here the content id comes from
        // selectedVideo rather than from rpcContext.
        Bundle param = new Bundle();
        param.putInt(PARAMETER_APP_VERSION, rpcContext.getAppVersion());
        param.putInt(PARAMETER_CONTENT_ID, selectedVideo.id);
        param.putString(PARAMETER_CONTENT_URL, currentContentUrl);
        param.putString(PARAMETER_ERROR_TYPE, errorType);
        param.putInt(PARAMETER_ADV_ERROR_ID, advErrorId);
        return param;
    }

    @Override
    public void sendError(RpcContext rpcContext, Video selectedVideo, @NonNull String currentContentUrl, String errorType, int advErrorId)
    {
        Bundle param = getErrorBundle(rpcContext, selectedVideo, currentContentUrl, errorType, advErrorId);
        EventBus.getInst().sendModelMessage(SEND_LOGGER_PROBLEM_PLAY, 0, 0, null, param);
    }


    @Override
    public void sendErrorAdaptive(RpcContext rpcContext, Video selectedVideo, @NonNull String currentContentUrl,
                                  String errorType, int advErrorId,
                                  int currentVideoBitrate,
                                  int currentAudioBitrate,
                                  String videoSegmentUrl,
                                  String audioSegmentUrl,
                                  String errorStr,
                                  long timeSec,
                                  String contentFormat)
    {
        // Adaptive errors reuse the base bundle, add bitrate, segment, message, time and format
        // fields, and post under the same SEND_LOGGER_PROBLEM_PLAY id, with is_adaptive set to
        // true.
        Bundle param = getErrorBundle(rpcContext, selectedVideo, currentContentUrl, errorType, advErrorId);
        param.putBoolean(PARAMETER_IS_ADAPTIVE, true);
        param.putInt(PARAMETER_CURRENT_VIDEO_BITRATE, currentVideoBitrate);
        param.putInt(PARAMETER_CURRENT_AUDIO_BITRATE, currentAudioBitrate);
        param.putString(PARAMETER_VIDEO_SEGMENT_URL, videoSegmentUrl);
        param.putString(PARAMETER_AUDIO_SEGMENT_URL, audioSegmentUrl);
        param.putString(PARAMETER_ERROR_MESSAGE, errorStr);
        param.putLong(PARAMETER_ERROR_TIME_SEC, timeSec);
        param.putString(PARAMETER_CONTENT_FORMAT, contentFormat);

        EventBus.getInst().sendModelMessage(SEND_LOGGER_PROBLEM_PLAY, 0, 0, null, param);
    }

    @Override
    public void sendAdvError(AdvProblemContext context)
    {
        // The advertising problem context is posted as the message object itself, not packed into
        // a Bundle.
        EventBus.getInst().sendModelMessage(SEND_LOGGER_PROBLEM_ADV, context);
    }


    @Override
    public void sendKbs(RpcContext rpcContext,
                        int speed)
    {
        // rpcContext must be non-null here, because its identity fields are read directly before
        // the speed is posted under SEND_LOGGER_BANDWIDTH_SPEED.
        Bundle param = new Bundle();
        param.putString(PARAMETER_IVI_UID, rpcContext.iviuid);
        param.putString(PARAMETER_WATCH_ID, rpcContext.watchid);
        param.putInt(PARAMETER_SPEED, speed);
        param.putInt(PARAMETER_CONTENT_ID, rpcContext.contentid);
        param.putInt(PARAMETER_SITE, rpcContext.actualSubsiteId);
        param.putInt(PARAMETER_APP_VERSION, rpcContext.getAppVersion());
        param.putString(PARAMETER_UID, rpcContext.uid);
        EventBus.getInst().sendModelMessage(SEND_LOGGER_BANDWIDTH_SPEED, 0, 0, null, param);
    }

}
