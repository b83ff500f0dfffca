/*
 * Relays buffering start and end events from a MediaPlayerProxy to the PlaybackSessionController,
 * passing each handler to controller.enque. Each queued body first drops the event if this object
 * is no longer the controller's mBufferingListener, so a listener that has been replaced has no
 * effect. It then drives the Vigo session for that player, or stops it when isVigoAvailable(what)
 * is false.
 */
package ru.valvonex.player.session;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.adapter.MediaPlayerProxy;

class BufferingListenerImpl implements MediaPlayerProxy.BufferingListener {
    final PlaybackSessionController controller;

    BufferingListenerImpl(final PlaybackSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void onBufferingStart(@NonNull final MediaPlayerProxy mediaPlayerProxy, int what) {
        L.l2();
        controller.enque(() -> {
            if (this != controller.mBufferingListener) return;

            if (controller.isVigoAvailable(what)) {
                controller.getVigoPlaybackSession(mediaPlayerProxy).startBuffering();
            } else {
                controller.stopVigoPlaybackSession();
            }
        });
    }

    @Override
    public void onBufferingEnd(@NonNull final MediaPlayerProxy mediaPlayerProxy, int what) {
        L.l2();
        controller.enque(() -> {
            if (this != controller.mBufferingListener) return;

            final PlaybackWatcher playbackWatcher = controller.mPlaybackWatcher;
            // The watcher is read once into a local and is told that buffering ended only while
            // content is playing, not during other stages.
            if (playbackWatcher != null && controller.isPlayingContent()) {
                playbackWatcher.fireBufferingEnd();
            }

            if (controller.isVigoAvailable(what)) {
                controller.getVigoPlaybackSession(mediaPlayerProxy).endBuffering();
            } else {
                controller.stopVigoPlaybackSession();
            }
        });

    }
}
