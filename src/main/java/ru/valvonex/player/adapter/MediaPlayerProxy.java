/*
 * Defines the player view that listeners receive and the callback shapes that adapters fire. Most
 * callbacks carry the adapter and its token beside the event data, and positions and durations are
 * plain ints.
 */
package ru.valvonex.player.adapter;

import java.util.Map;

import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.session.PlaybackSessionController;

/**
 * A player as its listeners see it. The listeners take the form that BaseMediaAdapter calls them
 * with (the adapter's token is passed along, so stale callbacks can be told apart).
 */
public interface MediaPlayerProxy {

    /**
     * Also declared by MediaPositionProvider, so a class implementing both supplies the one method
     * for both.
     */
    int getCurrentPosition();

    int getDuration();

    interface OnStartPreparingListener {
        void onStartPreparing(MediaPlayerProxy mediaPlayer, int token);
    }

    interface OnPreparedListener {
        void onPrepared(MediaPlayerProxy mediaPlayer, int token);
    }

    interface OnBufferingUpdateListener {
        /**
         * The only callback here with neither player nor token; it gets the buffered position, the
         * percentage, the session stage and whether playback is running.
         */
        void onBufferingUpdate(int bufferedPosition, int percent, PlaybackSessionController.SessionStage stage, boolean isPlaying);
    }

    interface OnCompletionListener {
        void onCompletion(MediaPlayerProxy mediaPlayer, int token);
    }

    interface OnErrorListener {
        boolean onError(MediaPlayerProxy mediaPlayer, int token, PlayerError error);
    }

    interface OnEventErrorListener {
        /**
         * Carries the error together with a parameter map and the URL, not the player or token.
         */
        void onEventError(PlayerError error, Map<String, String> parameters, String url);
    }

    interface BufferingListener {
        void onBufferingStart(MediaPlayerProxy mediaPlayer, int token);

        void onBufferingEnd(MediaPlayerProxy mediaPlayer, int token);
    }

    interface PlaybackListener {
        void onPlay(MediaPlayerProxy mediaPlayer, int token, int position, int duration);

        void onPause(MediaPlayerProxy mediaPlayer, int token, int position);

        void onResume(MediaPlayerProxy mediaPlayer, int token, int position);

        void onStop(MediaPlayerProxy mediaPlayer, int token, int position, boolean isEof);
    }

    interface SeekListener {
        void onSeekStart(MediaPlayerProxy mediaPlayer, int token, int position);

        void onSeekComplete(MediaPlayerProxy mediaPlayer, int token, int position);
    }
}
