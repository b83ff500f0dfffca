/*
 * On a resume command, in the work passed to controller.enque, decides whether the pauseroll at
 * mCurrentPauseroll plays before content continues, and moves the index past blocks that are empty
 * or have no ads. Nothing happens during ad stages or once the index reaches the array length.
 */
package ru.valvonex.player.session;

import ru.valvonex.logging.L;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.player.adapter.MediaAdapterController;

class ResumeCommandListenerImpl implements MediaAdapterController.OnResumeCommandListener {
    final PlaybackSessionController controller;

    ResumeCommandListenerImpl(final PlaybackSessionController controller) {
        this.controller = controller;
    }


    @Override
    public void onResumeCommand() {
        L.l2();
        controller.enque(() -> {
            if (this != controller.mOnResumeCommandListener) return;

            if (!controller.getSessionStage().isAdvStage() && controller.mPauserolls != null
                    && controller.mCurrentPauseroll < controller.mPauserolls.length) {
                if (!controller.mPauserolls[controller.mCurrentPauseroll].isEmpty()
                        && !controller.mPauserolls[controller.mCurrentPauseroll].isStarted()) {
                    final AdvList advList = controller.mPauserolls[controller.mCurrentPauseroll].getAdvList();
                    // A list that is not loaded yet (null) still starts the block, while a loaded
                    // list with zero ads is skipped; with two pauserolls and index 0, block 0
                    // starts and the next resume looks at block 1.
                    if (advList == null || advList.advs.length > 0) {
                        controller.pauseContentAndStartAdvBlock(controller.mMediaPlayer.getCurrentPosition() / 1000, controller.mPauserolls[controller.mCurrentPauseroll]);
                        ++controller.mCurrentPauseroll;
                    } else {
                        ++controller.mCurrentPauseroll;
                    }
                } else if (controller.mPauserolls[controller.mCurrentPauseroll].isEmpty()) {
                    ++controller.mCurrentPauseroll;
                }
            }
        });
    }
}
