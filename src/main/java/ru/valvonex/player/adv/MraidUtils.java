/*
 * Decides whether MRAID ads may be used: only while the process-wide support flag is set, no
 * remote device is connected, and versionInfo is non-null with enable_mraid set.
 */
package ru.valvonex.player.adv;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.player.cast.RemoteDeviceController;

public class MraidUtils {

    private static boolean isMraidSupported = true;

    public static boolean needMraid(VersionInfo versionInfo) {
        return !isMraidDisabled(versionInfo);
    }

    private static boolean isMraidDisabled(VersionInfo versionInfo) {
        return !isMraidSupported || RemoteDeviceController.INSTANCE.hasConnectedDevice() || versionInfo == null || !versionInfo.enable_mraid;
    }

    public static void setMraidSupported(boolean isMraidSupported) {
        MraidUtils.isMraidSupported = isMraidSupported;
    }
}
