package ru.valvonex.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** The first len characters of s (all of it when shorter). */
    public static String left(String s, int len) {
        return s == null || s.length() <= len ? s : s.substring(0, len);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Bytes kept in a string preference (Base64); null for an empty string. */
    public static byte[] getBytes(String s) {
        return s == null || s.isEmpty() ? null : java.util.Base64.getDecoder().decode(s);
    }

    public static String wrapBytes(byte[] bytes) {
        return bytes == null ? "" : java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
