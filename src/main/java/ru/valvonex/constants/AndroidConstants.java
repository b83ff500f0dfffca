package ru.valvonex.constants;

import android.os.Build;

public final class AndroidConstants {
    /** The User-Agent of the SDK's requests. */
    public static final String USER_AGENT = "IviSdk/1.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

    private AndroidConstants() {
    }
}
