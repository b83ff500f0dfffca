package ru.valvonex.tools;

import android.util.SparseArray;

import ru.valvonex.utils.HexUtils;

/** The signing keys of each app version, as the host app registers them (hex strings). */
public final class RequestSignatureKeysHolder {
    private static final SparseArray<RequestSignatureKeys> sKeys = new SparseArray<>();

    private RequestSignatureKeysHolder() {
    }

    public static synchronized void registerKeys(int appVersion, String key, String k1, String k2) {
        sKeys.put(appVersion, new RequestSignatureKeys(HexUtils.toBytes(key), HexUtils.toBytes(k1), HexUtils.toBytes(k2)));
    }

    /** The keys of appVersion, or null when none were registered. */
    public static synchronized RequestSignatureKeys getKeys(int appVersion) {
        return sKeys.get(appVersion);
    }
}
