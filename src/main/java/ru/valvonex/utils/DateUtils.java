package ru.valvonex.utils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    private static final String[] ISO_8601_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ssXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    private DateUtils() {
    }

    private static SimpleDateFormat iso(String pattern) {
        final SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** A date in ISO 8601 (with or without millis, zone or time; no zone means UTC), or null. */
    public static Date parseIso8601Date(String s) {
        if (s != null) {
            s = s.trim();
            for (String pattern : ISO_8601_PATTERNS) {
                final ParsePosition pos = new ParsePosition(0);
                final Date date = iso(pattern).parse(s, pos);
                if (date != null && pos.getIndex() == s.length()) {
                    return date;
                }
            }
        }
        return null;
    }

    public static String formatIso8601Date(long millis) {
        return iso("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(millis));
    }

    /** The date in the default locale's long form, e.g. "January 2, 2017". */
    public static String formatLongDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }

    /** The device's time zone id (e.g. "Europe/Chisinau"). */
    public static String getTimezone() {
        return java.util.TimeZone.getDefault().getID();
    }

    /** seconds as "M:SS", or "H:MM:SS" from an hour on. */
    public static String formatTime(int seconds) {
        final int h = seconds / 3600;
        final int m = seconds / 60 % 60;
        final int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /** ms cut down to whole seconds (still in ms). */
    public static int trimMillisToSeconds(int millis) {
        return millis / 1000 * 1000;
    }
}
