/*
 * Estimates the current server time from the last server timestamp plus the device time elapsed
 * since that timestamp was recorded.
 */
package md.idc.iptv.controlles;

import android.os.SystemClock;

public class TimeController {
    private static long serverTime;
    private static long lastElapsedTime;

    /**
     * Example: setRealTime(1000) at elapsed 5000 ms, then a call at elapsed 7500 ms gives
     * 1,000,000 + 7,500 - 5,000 = 1,002,500 ms. Before any setRealTime, both fields are 0, so the
     * result is just the elapsed time since boot.
     */
    public static long getTime() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return  (serverTime + elapsedRealtime) - lastElapsedTime;
    }

    public static long getTimeSeconds() {
        return getTime() / 1000;
    }

    /**
     * Takes seconds and stores milliseconds.
     */
    public static void setRealTime(long serverTime) {
        TimeController.serverTime = serverTime * 1000;
        lastElapsedTime = SystemClock.elapsedRealtime();
    }


}
