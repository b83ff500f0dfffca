package ru.valvonex.utils;

/** Checks that fail with an AssertionError. */
public final class Assert {
    private Assert() {
    }

    public static void assertTrue(boolean condition) {
        assertTrue(null, condition);
    }

    public static void assertTrue(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError(message);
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
}
