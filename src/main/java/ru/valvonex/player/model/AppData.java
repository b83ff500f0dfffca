/*
 * Holds app-level values as public fields on a BaseValue, each marked @Value: app, base and cast
 * version numbers, cast subsite, device id and version info.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.processor.Value;

public final class AppData extends BaseValue {
    @Value
    public int appVersion;

    @Value
    public int baseAppVersion;

    @Value
    public int castAppVersion;

    @Value
    public int castSubsite;

    @Value
    public String deviceId;

    @Value
    public VersionInfo versionInfo;
}
