package ru.valvonex.utils;

import android.content.Context;
import android.os.StatFs;

public final class DiskUtils {
    private DiskUtils() {
    }

    /** Free bytes where the app's databases live. */
    public static long getDbAvailableSpace(Context context) {
        final StatFs stat = new StatFs(context.getDatabasePath("x").getParentFile().getParent());
        return stat.getAvailableBytes();
    }
}
