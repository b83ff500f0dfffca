/*
 * On a pause command, in the work passed to controller.enque, starts loading the current
 * pauseroll's ads if they are not loaded yet and content is playing, then sends a video pause
 * statistic. The pauseroll index is left unchanged here; ResumeCommandListenerImpl starts the
 * block and advances the index.
 */
package ru.valvonex.player.session;

import ru.valvonex.logging.L;
import ru.valvonex.player.adapter.MediaAdapterController;

class PauseCommandListenerImpl implements MediaAdapterController.OnPauseCommandListener {
    final PlaybackSessionController controller;

    PauseCommandListenerImpl(final PlaybackSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onPauseCommand() {
        controller.enque(() -> {
            if (this != controller.mOnPauseCommandListener) return;

            L.l2();
            L.e("current thread = ", Thread.currentThread().getName());
            if (controller.mPauserolls != null
                    && controller.mCurrentPauseroll < controller.mPauserolls.length) {
                // Loading is requested only while getAdvList is still null, so the ads can be
                // ready when the resume command starts the block.
                if (controller.mPauserolls[controller.mCurrentPauseroll].getAdvList() == null) {
                    if (controller.mSessionStage.isContentStage()) {
                        controller.mPauserolls[controller.mCurrentPauseroll].loadAdv();
                    }
                }
            }
            controller.mStatistics.sendVideoPause(controller.mVideoFull);
        });
    }
}
