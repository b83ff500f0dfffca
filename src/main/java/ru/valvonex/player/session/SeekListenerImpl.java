/*
 * Relays seek events to the Vigo session and, once a seek completes, corrects the controller's
 * stopwatch and sends watch history statistics. Both handlers run in work passed to
 * controller.enque and ignore the event once this object is no longer mSeekListener.
 */
package ru.valvonex.player.session;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.adapter.MediaPlayerProxy;

class SeekListenerImpl implements MediaPlayerProxy.SeekListener {
    final PlaybackSessionController controller;

    SeekListenerImpl(final PlaybackSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeekStart(@NonNull final MediaPlayerProxy mediaplayer, int position, final int where) {
        L.l2(where);
        controller.enque(() -> {
            if (this != controller.mSeekListener) return;

            if (controller.isVigoAvailable(position)) {
                controller.getVigoPlaybackSession(mediaplayer).seekTo(where);
            } else {
                controller.stopVigoPlaybackSession();
            }
        });
    }

    @Override
    public void onSeekComplete(@NonNull final MediaPlayerProxy mediaplayer, int what, final int where) {
        L.l2(where);
        controller.enque(() -> {
            if (this != controller.mSeekListener) return;

            final int sec = mediaplayer.getCurrentPosition();

            // When mVideoFull has a duration of zero, the player's duration divided by 1000 is
            // used instead, e.g. 5400000 becomes 5400.
            int totalToSend = controller.mVideoFull.duration;
            if (totalToSend == 0) {
                totalToSend = mediaplayer.getDuration() / 1000;
            }

            final long now = System.currentTimeMillis();
            // One timestamp serves both the stopwatch correction and the elapsed reading, so both
            // refer to the same instant; sec is sent divided by 1000, e.g. 125400 becomes 125.
            controller.correctStopWatch(sec, now);
            final long sum = controller.mStopWatch.getElapsedTimeSecs(now);

            controller.mStatistics.sendWatchHistory(controller.mRpcContext, controller.mVideo, (int) sum, totalToSend, sec / 1000);
        });
    }
}
