package ru.valvonex.tools;

/** Counts running time (ms) between start and pause calls, with corrections added by the caller. */
public class StopWatch {
    private long mElapsed;
    private long mStartedAt = -1;

    public synchronized void start() {
        if (mStartedAt < 0) {
            mStartedAt = System.currentTimeMillis();
        }
    }

    public synchronized void pause() {
        if (mStartedAt >= 0) {
            mElapsed += System.currentTimeMillis() - mStartedAt;
            mStartedAt = -1;
        }
    }

    public synchronized boolean isRunning() {
        return mStartedAt >= 0;
    }

    public synchronized long getElapsedTime(long now) {
        return mElapsed + (mStartedAt >= 0 ? now - mStartedAt : 0);
    }

    public int getElapsedTimeSecs(long now) {
        return (int) (getElapsedTime(now) / 1000);
    }

    public synchronized void addCorrection(long delta, long now) {
        mElapsed += delta;
    }

    @Override
    public synchronized String toString() {
        return "StopWatch{elapsed=" + mElapsed + ", running=" + (mStartedAt >= 0) + "}";
    }
}
