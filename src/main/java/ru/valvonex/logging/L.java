/*
 * Output goes to logcat under the tag "ivi" unless a call names its own tag. Debug, info and trace
 * calls are dropped while isLoging is false, but e, eTag and ee always write. Each message is
 * built by join, which puts a space after every part and expands a Throwable into its printed
 * stack. Trace calls log at verbose priority, with the level appended to the tag and the calling
 * class and method put in front of the text.
 */
package ru.valvonex.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's log facade over logcat. l1..l8 are trace levels (the caller's method is the tag);
 * d/e take any number of parts, a Throwable part is printed with its stack.
 */
public final class L {
    private static final String TAG = "ivi";

    /** Whether debug output (and request logging) is on. */
    public static boolean isLoging = true;

    private L() {
    }

    public static void d(Object... parts) {
        if (isLoging) Log.d(TAG, join(parts));
    }

    public static void dTag(String tag, Object... parts) {
        if (isLoging) Log.d(tag, join(parts));
    }

    /** A tag's debug output at a trace level. */
    public static void dTag(int level, String tag, Object... parts) {
        if (isLoging) Log.d(tag, join(parts));
    }

    public static void i(Object... parts) {
        if (isLoging) Log.i(TAG, join(parts));
    }

    public static void e(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void eTag(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void ee(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void l1(Object... parts) { trace(1, parts); }
    public static void l2(Object... parts) { trace(2, parts); }
    public static void l3(Object... parts) { trace(3, parts); }
    public static void l4(Object... parts) { trace(4, parts); }
    public static void l5(Object... parts) { trace(5, parts); }
    public static void l6(Object... parts) { trace(6, parts); }
    public static void l7(Object... parts) { trace(7, parts); }
    public static void l8(Object... parts) { trace(8, parts); }

    private static void trace(int level, Object... parts) {
        if (!isLoging) return;
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Frame 4 of the current thread's stack is taken as the code that called lN. On a
        // shallower stack the location prefix is left empty.
        final StackTraceElement caller = stack.length > 4 ? stack[4] : null;
        final String where = caller == null ? "" : getClassName(caller) + "." + caller.getMethodName() + " ";
        // The tag is "ivi" followed by the level, so l3 logs under "ivi3".
        Log.v(TAG + level, where + join(parts));
    }

    public static String getClassName(StackTraceElement element) {
        final String name = element.getClassName();
        // The package is cut off first and then any nested-class suffix, so "a.b.Outer$Inner$1"
        // gives "Outer".
        final String simple = name.substring(name.lastIndexOf('.') + 1);
        final int inner = simple.indexOf('$');
        return inner < 0 ? simple : simple.substring(0, inner);
    }

    public static String getStackTrace(Throwable e) {
        final StringWriter writer = new StringWriter();
        // The stack trace is printed into an in-memory writer, so the result is the same text
        // printStackTrace would write to a stream.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** Crash reporting is not part of this build: the marker goes to logcat. */
    public static void writeLogcatToFabric() {
        Log.i(TAG, "writeLogcatToFabric");
    }

    private static String join(Object... parts) {
        // A null varargs array, as in d((Object[]) null), produces the text "null".
        if (parts == null) return "null";
        final StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Throwable) {
                sb.append(getStackTrace((Throwable) part));
            } else {
                sb.append(part);
            }
            // Every part, the last one included, is followed by a space, so d("a", 1) logs "a 1 ".
            sb.append(' ');
        }
        return sb.toString();
    }
}
