/*
 * Translates ExoPlayer's callbacks into calls on the one ExoPlayerAdapter it was built for, and
 * writes decoder names and enabled-renderer flags straight into that adapter's fields. Each
 * callback reads the adapter reference once into a local, so a release() in between cannot make
 * the call hit null. After release, callbacks only log. The two flags stop events repeating:
 * prepared fires once, and buffering start and end alternate.
 */
package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoSize;

import ru.valvonex.logging.L;

/**
 * Turns ExoPlayer's events into the adapter's: prepared on the first READY, buffering start/end,
 * completion at ENDED, errors, video size and decoder names. release() cuts it off from the adapter.
 */
class ExoPlayerInnerListener implements ExoPlayerListener {
    /**
     * volatile so that a release() on another thread is seen by the thread delivering callbacks.
     */
    private volatile ExoPlayerAdapter mAdapter;
    private boolean mPrepared;
    private boolean mBuffering;

    ExoPlayerInnerListener(ExoPlayerAdapter adapter) {
        mAdapter = adapter;
    }

    void release() {
        mAdapter = null;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        final ExoPlayerAdapter adapter = mAdapter;
        L.l6(playbackState);
        if (adapter == null) return;
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // BUFFERING before the first READY is the initial load and is not reported as a
                // stall; the flag stops repeated BUFFERING states from sending several starts.
                if (mPrepared && !mBuffering) {
                    mBuffering = true;
                    adapter.processBufferingStart();
                }
                break;
            case Player.STATE_READY:
                if (!mPrepared) {
                    mPrepared = true;
                    adapter.processPrepared();
                } else if (mBuffering) {
                    mBuffering = false;
                    adapter.processBufferingEnd();
                }
                break;
            case Player.STATE_ENDED:
                // Sent each time ENDED is reached; neither flag is reset here.
                adapter.processCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        final ExoPlayerAdapter adapter = mAdapter;
        L.e(error);
        if (adapter != null) {
            adapter.processPlayerException(error, adapter.createErrorEventCustomParams());
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.updateVideoSize(videoSize.width, videoSize.height);
        }
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) adapter.mIsVideoEnabled = true;
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) adapter.mIsAudioEnabled = true;
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) adapter.mVideoDecoderName = decoderName;
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) adapter.mAudioDecoderName = decoderName;
    }
}
