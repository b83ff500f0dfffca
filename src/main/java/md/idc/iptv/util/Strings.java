package md.idc.iptv.util;

import java.util.Locale;

/**
 * Text forms of times.
 */
public class Strings {

    /** A play time as "h:mm:ss", or "m:ss" under an hour; negative times get a "-". */
    public static String millisToString(long millis) {
        boolean negative = millis < 0;
        long seconds = Math.abs(millis) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        String text = h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
        return negative ? "-" + text : text;
    }
}
