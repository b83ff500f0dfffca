/*
 * Polls a PlaybackInfoProvider on a Ticker and detects stalls: while STARTED and not paused, a
 * position that moves less than STALL_MS between two ticks starts buffering, which lasts until a
 * tick moves at least that far. The seek and buffering-end methods reset this from outside. Tick
 * runs under the same lock as those two, and the loader handler is only called through setLoader,
 * so it gets changes, not repeats.
 */
package ru.valvonex.player.session;

import ru.valvonex.tools.Ticker;

/**
 * Samples the playback every TICK_MS and turns it into ticks for the session (position, how far
 * it moved, buffering start/end) and into loader show/hide calls for the view.
 */
public class PlaybackWatcher {
    private static final long TICK_MS = 250;
    /** A move of less than this per tick while started counts as buffering. */
    private static final int STALL_MS = 50;

    /** The view side's loader (buffering indicator). */
    public interface LoaderHandler {
        void showLoader();

        void hideLoader();
    }

    private final PlaybackInfoProvider mInfoProvider;
    private final Ticker.OnTickListener mTickListener;
    private final LoaderHandler mLoaderHandler;
    private final Ticker mTicker;

    private volatile boolean mPaused;
    /**
     * -1 means no position yet; the delta is then 0 and no stall can start.
     */
    private int mLastPosition = -1;
    private boolean mBuffering;
    /**
     * Last state given to the handler; requests for the same state call nothing.
     */
    private boolean mLoaderShown;

    public PlaybackWatcher(PlaybackInfoProvider infoProvider, Ticker.OnTickListener tickListener, LoaderHandler loaderHandler) {
        mInfoProvider = infoProvider;
        mTickListener = tickListener;
        mLoaderHandler = loaderHandler;
        mTicker = new Ticker(TICK_MS, this::tick);
    }

    public void start() {
        mPaused = false;
        mTicker.start();
    }

    public void stop() {
        mTicker.stop();
        setLoader(false);
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /** A seek to startTimeMs starts: the next ticks measure from there. */
    public synchronized void handleSeek(int startTimeMs) {
        mLastPosition = startTimeMs;
        mBuffering = true;
        // Buffering is set here, so ticks reading the seek target again raise no new start; with a
        // seek to 10000 and a next read of 10250, the delta of 250 ends it.
        setLoader(true);
    }

    public synchronized void fireBufferingEnd() {
        mBuffering = false;
        setLoader(false);
    }

    private synchronized void tick() {
        final PlaybackInfoProvider.PlaybackState state = mInfoProvider.getPlaybackState();
        final boolean started = state == PlaybackInfoProvider.PlaybackState.STARTED;
        final int position = started || state == PlaybackInfoProvider.PlaybackState.PAUSED ? mInfoProvider.getCurrentPosition() : -1;
        // With 1000 last and 1250 now, the delta is 250; an unknown position on either side gives
        // 0.
        final int delta = position < 0 || mLastPosition < 0 ? 0 : position - mLastPosition;
        // Reported as paused in any state but STARTED, as well as after pause().
        final boolean paused = mPaused || !started;

        boolean startBuffering = false;
        boolean stopBuffering = false;
        if (started && !mPaused) {
            if (delta < STALL_MS && !mBuffering && mLastPosition >= 0) {
                mBuffering = startBuffering = true;
            } else if (delta >= STALL_MS && mBuffering) {
                mBuffering = false;
                stopBuffering = true;
            }
        }
        // A pause or other state hides the loader while mBuffering stays set, so it shows again on
        // resume until playback moves.
        setLoader(state == PlaybackInfoProvider.PlaybackState.PREPARING || state == PlaybackInfoProvider.PlaybackState.PREPARED || (started && mBuffering));
        // A missing position keeps the old one, so the next delta is measured from it.
        if (position >= 0) {
            mLastPosition = position;
        }
        mTickListener.onTick(paused, delta, startBuffering, stopBuffering, position);
    }

    private void setLoader(boolean show) {
        if (show != mLoaderShown) {
            mLoaderShown = show;
            if (show) {
                mLoaderHandler.showLoader();
            } else {
                mLoaderHandler.hideLoader();
            }
        }
    }
}
