/*
 * Handles end-of-media from the player in the work passed to controller.enque, using mSessionStage
 * to decide whether the watch is over, a postroll should start, or content stopped early and must
 * be restarted. Handling is skipped when this object is no longer the controller's
 * mOnCompletionListener. Stages other than POSTROLL and CONTENT still pause the stopwatch and
 * reset the retry state, but the switch does nothing more for them.
 */
package ru.valvonex.player.session;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adv.AdvBlock;
import ru.valvonex.player.error.PlayerError;

class CompletionListener implements MediaPlayerProxy.OnCompletionListener {
    final PlaybackSessionController controller;

    CompletionListener(final PlaybackSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(@NonNull final MediaPlayerProxy mediaplayer, int position) {
        L.l2();
        controller.enque(() -> {
            if (this != controller.mOnCompletionListener) return;

            controller.mStopWatch.pause();
            L.l3("pause stopwatch", controller.mStopWatch);

            // Resetting the retry state means ErrorListener counts the next player error from
            // attempt zero again.
            controller.mPlayAttemptCount = 0;
            controller.mLastErrorTime = -1;

            L.d("current thread = ", Thread.currentThread().getName());

            switch (controller.mSessionStage) {
                case POSTROLL: {
                    controller.onWatchEnd();
                    break;
                }
                case CONTENT: {
                    final AdvBlock postroll = controller.mPostroll;
                    // An already started postroll is not started again, so the code falls through
                    // to the completeness check.
                    if (postroll != null && !postroll.isStarted()) {
                        postroll.setType(AdvBlockType.POSTROLL);
                        // The player position is divided by 1000 to give the block its start
                        // second, e.g. 754000 becomes 754.
                        controller.pauseContentAndStartAdvBlock(controller.mMediaPlayer.getCurrentPosition() / 1000, postroll);
                    } else if (controller.isComplete()) {
                        controller.onWatchEnd();
                    } else {
                        final int duration = controller.mMediaPlayer.getDuration() / 1000;
                        // Completion arrived before the content counts as complete, so playback
                        // restarts: with a duration of 3600 s and mStartSeekToTime of 3595, which
                        // exceeds 3590, it resumes at 3590 s; otherwise it resumes at
                        // mCurrentPlayingSec.
                        final boolean tooClosedToVideoEnd = controller.mStartSeekToTime > duration - 10;
                        final int accurateCurrentTime = (tooClosedToVideoEnd ? duration - 10 : controller.mCurrentPlayingSec) * 1000;

                        L.l4("onCompletion fired when not complete", accurateCurrentTime, controller.mStartSeekToTime, duration);

                        controller.saveContentStoppedPosition(controller.mMediaPlayer.getCurrentPosition());
                        controller.playContentInner(false, controller.mMediaFile, controller.mVideoUrl, controller.mSubtitlesFile, accurateCurrentTime / 1000);
                        // The early completion is reported to statistics as a redirect-type error
                        // with id 0.
                        controller.sendErrorForStatistic(controller.mRpcContext, controller.mVideoUrl, PlayerError.TYPE_REDIRECT.Text, 0);
                    }
                    break;
                }
            }
        });
    }
}
