/*
 * Wraps a DefaultLoadControl built once in the constructor and passes every LoadControl call
 * straight to it. Every loading and start decision is the default one with these limits.
 */
package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * ExoPlayer's default load control with the buffer sized by the memory the app may use: a quarter
 * of the heap limit is the most it buffers (in bytes), and the time limits follow ExoPlayer's
 * defaults.
 */
class MemoryDependsLoadControl implements LoadControl {
    private final DefaultLoadControl mDelegate;

    MemoryDependsLoadControl(DefaultAllocator allocator, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        // maxMemory is a long, and capping it at Integer.MAX_VALUE keeps the cast from overflowing
        // on heaps above 8 GiB; e.g. a 512 MiB heap gives a 128 MiB target.
        final int targetBufferBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 4);
        // The minimum buffer is raised to the after-rebuffer threshold when that is larger, so the
        // minimum always covers it. With size not subordinate to time, loading stops at the byte
        // target even if less than the minimum duration is buffered.
        mDelegate = new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(Math.max(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, bufferForPlaybackAfterRebufferMs),
                        DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                .setTargetBufferBytes(targetBufferBytes)
                .setPrioritizeTimeOverSizeThresholds(false)
                .build();
    }

    @Override
    public void onPrepared() {
        mDelegate.onPrepared();
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        mDelegate.onTracksSelected(renderers, trackGroups, trackSelections);
    }

    @Override
    public void onStopped() {
        mDelegate.onStopped();
    }

    @Override
    public void onReleased() {
        mDelegate.onReleased();
    }

    @Override
    public Allocator getAllocator() {
        return mDelegate.getAllocator();
    }

    @Override
    public long getBackBufferDurationUs() {
        return mDelegate.getBackBufferDurationUs();
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return mDelegate.retainBackBufferFromKeyframe();
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        return mDelegate.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed);
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        return mDelegate.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }
}
