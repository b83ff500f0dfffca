package ru.valvonex.utils;

import android.util.Log;

/**
 * The SDK's checks. A failed check is reported (logged with its stack trace), not thrown: the
 * code also uses always-failing checks as error reports (e.g. "very slow" in the player session)
 * and nonFatal for errors it has handled, so a check must not stop the caller.
 */
public final class Assert {
    private static final String TAG = "ivi-assert";

    private Assert() {
    }

    private static void fail(String message) {
        Log.e(TAG, "check failed: " + message, new AssertionError(message));
    }

    public static void assertTrue(boolean condition) {
        assertTrue(null, condition);
    }

    public static void assertTrue(String message, boolean condition) {
        if (!condition) {
            fail(message);
        }
    }

    public static void assertFalse(boolean condition) {
        assertTrue(null, !condition);
    }

    public static void assertFalse(String message, boolean condition) {
        assertTrue(message, !condition);
    }

    public static void assertNotNull(Object object) {
        assertTrue(null, object != null);
    }

    public static void assertNotNull(String message, Object object) {
        assertTrue(message, object != null);
    }

    public static void assertNull(Object object) {
        assertTrue(null, object == null);
    }

    public static void assertEquals(String message, Object expected, Object actual) {
        assertTrue(message, expected == null ? actual == null : expected.equals(actual));
    }

    /** Reports an error the caller has already handled. */
    public static void nonFatal(Throwable error) {
        Log.e(TAG, "non-fatal", error);
    }
}
