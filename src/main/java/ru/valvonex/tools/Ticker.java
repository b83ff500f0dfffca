package ru.valvonex.tools;

import android.os.Handler;
import android.os.HandlerThread;

/** Calls a task every period ms on its own thread until stopped. */
public class Ticker {

    /** A tick of the playback: buffering/pause flag, position delta, seek/buffer flags, position ms. */
    public interface OnTickListener {
        void onTick(boolean paused, int muteRatio, boolean seeking, boolean enoughData, int time);
    }

    private final long mPeriod;
    private final Runnable mTask;
    private HandlerThread mThread;
    private Handler mHandler;

    public Ticker(long period, Runnable task) {
        mPeriod = period;
        mTask = task;
    }

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            mTask.run();
            final Handler handler = mHandler;
            if (handler != null) {
                handler.postDelayed(this, mPeriod);
            }
        }
    };

    public synchronized void start() {
        if (mThread == null) {
            mThread = new HandlerThread("Ticker");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            mHandler.postDelayed(mLoop, mPeriod);
        }
    }

    public synchronized void stop() {
        if (mThread != null) {
            mHandler.removeCallbacks(mLoop);
            mHandler = null;
            mThread.quit();
            mThread = null;
        }
    }
}
