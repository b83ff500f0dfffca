/*
 * The contract through which a player session reports one playback: ticks, watch history,
 * buffering, seek and start-loading waits, watched and finish marks, pauses, invalid links,
 * playback errors, ad errors and speed. Most methods take an RpcContext together with the content
 * format and timing figures. sendEnquedEvents takes no arguments.
 */
package ru.valvonex.statistics;

import androidx.annotation.NonNull;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.rpc.RpcContext;

/** The statistics of one playback, as the player session sends them. */
public interface IVideoStatistics {
    void tick(RpcContext rpcContext, VideoFull video, Video selectedVideo, boolean isRemoteController, int currentTime, int durationInSec, boolean playing, String currentContentFormat, boolean isReleased, int secCount);

    void sendWatchHistory(RpcContext rpcContext, Video video, int watch_duration, int duration, int watch_time);

    /**
     * These wait-time methods take duration before seconds, while the WaitTimeSendAction
     * constructors take seconds before duration. Implementations must reorder the arguments when
     * they build those tasks.
     */
    void sendBufferedEvent(RpcContext rpcContext, String contentFormat, int fromStart, int duration, int seconds);

    void sendSeekBufferingTime(RpcContext rpcContext, String contentFormat, int fromStart, int duration, int seconds);

    void sendBufferingStartEvent(RpcContext rpcContext, String contentFormat, int fromStart, int seconds);

    void sendStartLoadingTime(RpcContext rpcContext, String contentFormat, int fromstart, int duration, int seconds);

    void sendVideoWatched(RpcContext rpcContext, int contentId, boolean isRemoteController, int secCount, int currentTime, String currentContentFormat, boolean ignoreAlreadySent);

    void sendEnquedEvents();

    void sendVideoFinish(RpcContext rpcContext, VideoFull video, int currentTime, int secCount);

    void sendVideoPause(VideoFull video);

    void sendVideoLinkNotValid(VideoFull video);

    /**
     * This overload adds the isTrailer flag; the other one has no such flag.
     */
    void sendError(RpcContext rpcContext, Video selectedVideo, @NonNull String currentContentUrl, boolean isTrailer, String errorType, int advErrorId);

    /**
     * currentContentUrl is marked NonNull in both overloads, so callers must pass a string and
     * never null.
     */
    void sendError(RpcContext rpcContext, Video selectedVideo, @NonNull String currentContentUrl, String errorType, int advErrorId);

    /**
     * Extends sendError with the current video and audio bitrates, the segment URLs, the error
     * text, a time in seconds and the content format.
     */
    void sendErrorAdaptive(RpcContext rpcContext, Video selectedVideo, @NonNull String currentContentUrl, String errorType, int advErrorId, int currentVideoBitrate, int currentAudioBitrate, String videoSegmentUrl, String audioSegmentUrl, String errorStr, long timeSec, String contentFormat);

    void sendAdvError(AdvProblemContext context);

    void sendKbs(RpcContext rpcContext, int speed);
}
