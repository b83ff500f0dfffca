/*
 * Performs the delayed replay that ErrorListener schedules on its fifth attempt, passing the work
 * to the controller's enque through errorListener.controller.
 */
package ru.valvonex.player.session;

import ru.valvonex.logging.L;

class ErrorRetryRunnable implements Runnable {
    final ErrorListener errorListener;

    ErrorRetryRunnable(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        errorListener.controller.enque(() -> {
            errorListener.controller.mStopWatch.pause();
            L.l3("pause stopwatch", errorListener.controller.mStopWatch);

            // The replay is skipped once the controller is destroyed; otherwise the position is
            // saved in milliseconds and content restarts from mCurrentPlayingSec.
            if (!errorListener.controller.isDestroyed()) {
                errorListener.controller.saveContentStoppedPosition(errorListener.controller.mCurrentPlayingSec * 1000);
                errorListener.controller.playContentInner(false, errorListener.controller.mMediaFile, errorListener.controller.mVideoUrl, errorListener.controller.mSubtitlesFile, errorListener.controller.mCurrentPlayingSec);
            }
        });
    }
}
