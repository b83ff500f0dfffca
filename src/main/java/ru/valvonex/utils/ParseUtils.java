package ru.valvonex.utils;

public final class ParseUtils {
    private ParseUtils() {
    }

    /** The number in s, or null when s is null or not a number. */
    public static Integer tryParseInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float tryParseFloat(String s) {
        try {
            return s == null ? null : Float.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static float tryParseFloat(String s, float def) {
        final Float f = tryParseFloat(s);
        return f != null ? f : def;
    }
}
