/*
 * Watches whether a preparing video starts moving or stays frozen. startVideoWaitTimer records the
 * provider's position and the wall-clock time, then a Runnable on this object's own HandlerThread
 * polls once per CHECK_MS. The first poll that sees any other position, earlier or later, calls
 * onVideoPlaying. A poll that still sees the same position once WAIT_MS has passed calls
 * onVideoStuck. Both listener calls therefore run on the background thread, and destroy must come
 * last because it quits that thread's looper.
 */
package ru.valvonex.player.session;

import android.os.Handler;
import android.os.HandlerThread;

import ru.valvonex.player.adapter.MediaPositionProvider;

/**
 * Watches a preparing player: when the position has not moved for WAIT_MS it reports the video
 * as stuck, and once it moves it reports it as playing.
 */
public class VideoWaitTimer {
    private static final long WAIT_MS = 10000;
    private static final long CHECK_MS = 1000;

    public interface OnVideoWaitListener {
        void onVideoStuck();

        void onVideoPlaying();
    }

    private final MediaPositionProvider mPositionProvider;
    private final OnVideoWaitListener mListener;
    private final HandlerThread mThread = new HandlerThread("VideoWaitTimer");
    private final Handler mHandler;
    /**
     * Written on the caller's thread and read on the handler thread, so it is volatile.
     */
    private volatile boolean mRunning;
    private int mStartPosition;
    private long mStartTime;

    public VideoWaitTimer(MediaPositionProvider positionProvider, OnVideoWaitListener listener) {
        mPositionProvider = positionProvider;
        mListener = listener;
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            // A poll already dequeued when stopVideoWaitTimer ran ends here without calling the
            // listener.
            if (!mRunning) return;
            if (mPositionProvider.getCurrentPosition() != mStartPosition) {
                mRunning = false;
                mListener.onVideoPlaying();
            } else if (System.currentTimeMillis() - mStartTime >= WAIT_MS) {
                mRunning = false;
                mListener.onVideoStuck();
            } else {
                mHandler.postDelayed(this, CHECK_MS);
            }
        }
    };

    public void startVideoWaitTimer() {
        mStartPosition = mPositionProvider.getCurrentPosition();
        mStartTime = System.currentTimeMillis();
        mRunning = true;
        mHandler.postDelayed(mCheck, CHECK_MS);
    }

    public void stopVideoWaitTimer() {
        mRunning = false;
        mHandler.removeCallbacks(mCheck);
    }

    public void destroy() {
        stopVideoWaitTimer();
        mThread.quit();
    }
}
