/*
 * Forwards play, pause, resume and stop events from a MediaPlayerProxy to the controller. Each
 * handler logs on the calling thread and then passes its work to controller.enque. The queued work
 * ignores the event once this object is no longer mProxyPlaybackListener. It updates the Vigo
 * session for the player when isVigoAvailable(position) holds and stops it otherwise, then passes
 * the same arguments to controller.mPlaybackListener if one is set. onPlay and onPause also update
 * the controller's paused state through setIsPaused.
 */
package ru.valvonex.player.session;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.adapter.MediaPlayerProxy;

class PlaybackListenerImpl implements MediaPlayerProxy.PlaybackListener {
    final PlaybackSessionController controller;

    PlaybackListenerImpl(final PlaybackSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlay(@NonNull final MediaPlayerProxy mediaplayer, int position, final int whatAdapter, int extra) {

        L.l2(whatAdapter);

        controller.enque(() -> {
            if (this != controller.mProxyPlaybackListener) return;

            // Any play event clears the paused state.
            controller.setIsPaused(false);

            if (controller.isVigoAvailable(position)) {
                controller.getVigoPlaybackSession(mediaplayer).play(whatAdapter);
            } else {
                controller.stopVigoPlaybackSession();
            }

            // The listener is read once into a local, so the null check and the call use the same
            // reference.
            final MediaPlayerProxy.PlaybackListener playbackListener = controller.mPlaybackListener;
            if (playbackListener != null) {
                playbackListener.onPlay(mediaplayer, position, whatAdapter, extra);
            }
        });
    }

    @Override
    public void onPause(@NonNull final MediaPlayerProxy mediaplayer,
                        int position, final int whatAdapter) {

        L.l2(whatAdapter);

        controller.enque(() -> {
            if (this != controller.mProxyPlaybackListener) return;

            // The paused state is set only once remote playback has started; before that, a pause
            // event leaves it unchanged.
            if (controller.isRemotePlaybackStarted()) {
                controller.setIsPaused(true);
            }

            if (controller.isVigoAvailable(position)) {
                controller.getVigoPlaybackSession(mediaplayer).pause(whatAdapter);
            } else {
                controller.stopVigoPlaybackSession();
            }

            final MediaPlayerProxy.PlaybackListener playbackListener = controller.mPlaybackListener;
            if (playbackListener != null) {
                playbackListener.onPause(mediaplayer, position, whatAdapter);
            }
        });
    }

    @Override
    public void onResume(@NonNull final MediaPlayerProxy mediaplayer,
                         int position, final int whatAdapter) {

        L.l2(whatAdapter);

        controller.enque(() -> {
            if (this != controller.mProxyPlaybackListener) return;

            // Unlike play and pause, resume does not pass whatAdapter to the Vigo session.
            if (controller.isVigoAvailable(position)) {
                controller.getVigoPlaybackSession(mediaplayer).resume();
            } else {
                controller.stopVigoPlaybackSession();
            }

            final MediaPlayerProxy.PlaybackListener playbackListener = controller.mPlaybackListener;
            if (playbackListener != null) {
                playbackListener.onResume(mediaplayer, position, whatAdapter);
            }
        });

    }

    @Override
    public void onStop(@NonNull final MediaPlayerProxy mediaplayer, int position,
                       final int whatAdapter, final boolean needToStopPlayback) {

        L.l2(whatAdapter, needToStopPlayback);

        controller.enque(() -> {
            if (this != controller.mProxyPlaybackListener) return;

            if (controller.isVigoAvailable(position)) {
                // With Vigo available, whatAdapter is passed to the stop call; otherwise the stop
                // call without arguments is used.
                controller.stopVigoPlaybackSession(whatAdapter);
            } else {
                controller.stopVigoPlaybackSession();
            }

            final MediaPlayerProxy.PlaybackListener playbackListener = controller.mPlaybackListener;
            if (playbackListener != null) {
                playbackListener.onStop(mediaplayer, position, whatAdapter, needToStopPlayback);
            }
        });
    }
}
