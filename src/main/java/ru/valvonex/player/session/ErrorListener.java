/*
 * Reacts to player errors in the work passed to controller.enque: it reports them, then either
 * replays content from the current second or reports a failed reload. Errors are ignored while the
 * controller is suspended or paused. When the network is down for non-offline playback they are
 * only passed to mMediaPlayerErrorListener, and they are dropped during ad stages and for URL
 * binding errors. The shared mPlayAttemptCount, which CompletionListener resets, selects the path,
 * and ErrorRetryRunnable carries out the fifth replay two seconds later. onError returns false
 * right after queuing.
 */
package ru.valvonex.player.session;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.valvonex.logging.L;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.UrlBindError;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;

class ErrorListener implements MediaPlayerProxy.OnErrorListener {
    final PlaybackSessionController controller;

    ErrorListener(final PlaybackSessionController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(@Nullable MediaPlayerProxy mediaplayer, int position, @NonNull final PlayerError e) {
        controller.enque(() -> {
            if (this != controller.mOnErrorListener) return;

            if (controller.mIsSuspended) {
                L.l3("catch error while suspended");
                return;
            }
            if (controller.mIsPaused) {
                L.l3("catch error while is paused");
                return;
            }

            controller.mStopWatch.pause();
            L.l3("pause stopwatch", controller.mStopWatch);

            L.l2(e);
            final PlaybackSessionController.MediaPlayerErrorListener mediaListener = controller.mMediaPlayerErrorListener;

            // With no connection for non-offline playback, the error is handed on without touching
            // mPlayAttemptCount or the statistics.
            if (!controller.isOffline() && !NetworkUtils.isNetworkConnected(controller.mContext)) {
                L.l2("pass error and return", e);
                if (mediaListener != null) {
                    mediaListener.onMediaPlayerError(e);
                }
                return;
            }

            if (controller.isPlaybackCompleteWithError(e)) {
                L.l2("playback complete?", e);
            }

            // A null mVideoUrl is treated as non-adaptive.
            final boolean isAdaptive = controller.mVideoUrl != null && MediaFormat.isAdaptive(controller.mVideoUrl.contentFormat);

            // Only the first error since the counter was last reset is sent to statistics; the
            // listener hears about it here only for non-adaptive streams.
            if (controller.mPlayAttemptCount == 0) {
                controller.sendErrorForStatistic(controller.mRpcContext, controller.mVideoUrl, e.Type.Text, e.Id);
                if (!isAdaptive && mediaListener != null) mediaListener.onMediaPlayerError(e);
            }

            if (controller.getSessionStage().isAdvStage()) {
                L.l2("is adv stage, do nothing");
                Assert.assertFalse("catch content playing error while adv stage", true);
                return;
            }

            // URL binding errors return before the counter is raised, so they never lead to a
            // replay or a reload.
            if (e.Type instanceof UrlBindError.UrlBindErrorType) {
                L.l2("url binder error, return", e);
                return;
            }

            controller.mPlayAttemptCount++;
            controller.mLastErrorTime = System.currentTimeMillis();

            final boolean needToPlay;
            final boolean needToReloadVideo;

            // Non-adaptive streams are retried up to 5 times; otherwise the reload is reported as failed
            if (controller.mPlayAttemptCount <= 5 && !isAdaptive) {
                needToPlay = true;
                needToReloadVideo = false;
            } else if (controller.mPlayAttemptCount > 5 || isAdaptive) {
                needToPlay = false;
                needToReloadVideo = true;
            } else {
                needToPlay = false;
                needToReloadVideo = false;
            }

            L.l2("process error (error, needToPlay, needToReloadVideo, attempts)", e, needToPlay, needToReloadVideo, controller.mPlayAttemptCount);

            // Attempts one to four replay at once from mCurrentPlayingSec and attempt five waits
            // 2000 ms on the main looper; for non-adaptive streams, attempt six is the first to
            // take the reload-failed path, while an adaptive stream takes it on its first counted
            // error.
            if (needToPlay) {
                controller.mToken++;

                if (controller.mPlayAttemptCount == 5) {
                    L.l2("schedule play after delay (error, attempt, currentPlayingSec)", e, controller.mPlayAttemptCount, controller.mCurrentPlayingSec);
                    new Handler(Looper.getMainLooper()).postDelayed(new ErrorRetryRunnable(this), 2000);
                } else {
                    // The stopped position is stored in milliseconds, so second 42 becomes 42000,
                    // and content then replays from second 42.
                    controller.saveContentStoppedPosition(controller.mCurrentPlayingSec * 1000);

                    L.l2("play (error, currentPlayingSec, attempt)", e, controller.mCurrentPlayingSec, controller.mPlayAttemptCount);
                    controller.playContentInner(false, controller.mMediaFile, controller.mVideoUrl, controller.mSubtitlesFile, controller.mCurrentPlayingSec);
                }
            } else if (needToReloadVideo) {
                // mediaFormat is null when there is no video URL, and it is passed to the reload
                // listener that way.
                final MediaFormat mediaFormat = controller.mVideoUrl != null ? MediaFormat.fromName(controller.mVideoUrl.contentFormat) : null;

                L.l2("reload failed (error, currentPlayingSec, attempt, mediaformat)", e, controller.mCurrentPlayingSec, controller.mPlayAttemptCount, mediaFormat);
                final PlaybackSessionController.ReloadErrorListener reloadErrorListener = controller.mReloadErrorListener;

                if (reloadErrorListener != null) {
                    reloadErrorListener.onVideoReloadFailed(controller.mRpcContext.getAppVersion(), controller.mAppData.versionInfo, e, mediaFormat);
                }
            }
            L.l2("done error handle (error, currentPlayingSec, attempt)", e, controller.mCurrentPlayingSec, controller.mPlayAttemptCount);
        });
        return false;
    }
}
