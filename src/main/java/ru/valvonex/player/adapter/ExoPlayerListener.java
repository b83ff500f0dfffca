package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

/** Everything ExoPlayer reports about one playback: player, renderers, media source and DRM events. */
public interface ExoPlayerListener extends Player.Listener, VideoRendererEventListener, AudioRendererEventListener,
        MediaSourceEventListener, DrmSessionEventListener {

    /** Player.Listener and AudioRendererEventListener both report it; nothing here uses it. */
    @Override
    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    /** Player.Listener and VideoRendererEventListener both report it. */
    @Override
    default void onVideoSizeChanged(VideoSize videoSize) {
    }
}
