/*
 * Device details from JSON under the keys board, brand, device, display, model, version and log.
 * exoPlayerSettings, uhdEnabled, verimatrixId and autoLogDrmError carry a bare @Value with no JSON
 * key.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class DeviceSettings extends BaseValue {
    @Value
    public boolean autoLogDrmError;

    @Value(jsonKey = "board")
    public String board;

    @Value(jsonKey = "brand")
    public String brand;

    @Value(jsonKey = "device")
    public String device;

    @Value(jsonKey = "display")
    public String display;

    @Value
    public ExoPlayerSettings exoPlayerSettings;

    @Value(jsonKey = "log")
    public LogMode logMode;

    @Value(jsonKey = "model")
    public String model;

    @Value
    public boolean uhdEnabled;

    @Value
    public String verimatrixId;

    @Value(jsonKey = "version")
    public String version;
}
