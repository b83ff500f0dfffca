package ru.valvonex.player.vigo;

import ru.valvonex.logging.L;
import ru.valvonex.models.vigo.VigoQuality;
import ru.valvonex.player.adapter.MediaPlayerProxy;

/**
 * One playback as the Vigo QoE service would see it: play/pause/seek/buffering events with the
 * player position. The Vigo service is outside this build, so the events are kept in the debug
 * log only.
 */
public class VigoPlaybackSession {
    private final MediaPlayerProxy mPlayer;
    private final VigoQuality mQuality;
    private final boolean mQualityChosenByUser;
    private boolean mStopped;

    VigoPlaybackSession(MediaPlayerProxy player, VigoQuality quality, boolean qualityChosenByUser) {
        mPlayer = player;
        mQuality = quality;
        mQualityChosenByUser = qualityChosenByUser;
    }

    private void event(String name, Object value) {
        if (!mStopped) {
            L.dTag("Vigo", name, value, "at", mPlayer.getCurrentPosition(), mQuality, mQualityChosenByUser);
        }
    }

    public void play(int what) {
        event("play", what);
    }

    public void pause(int what) {
        event("pause", what);
    }

    public void resume() {
        event("resume", null);
    }

    public void seekTo(int where) {
        event("seek", where);
    }

    public void startBuffering() {
        event("buffering start", null);
    }

    public void endBuffering() {
        event("buffering end", null);
    }

    public void stop(int sec) {
        event("stop", sec);
        mStopped = true;
    }

    public void stop() {
        event("stop", null);
        mStopped = true;
    }
}
