package ru.valvonex.player.session;

import ru.valvonex.player.adapter.MediaPositionProvider;

/** What the playback is doing now: its state, position and duration. */
public interface PlaybackInfoProvider extends MediaPositionProvider {

    enum PlaybackState {
        IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR
    }

    interface OnPlaybackStateChangedListener {
        void onPlaybackStateChanged(PlaybackState playbackState, boolean isPlaying);
    }

    PlaybackState getPlaybackState();

    boolean isPlaying();

    boolean isRemote();

    int getDuration();
}
