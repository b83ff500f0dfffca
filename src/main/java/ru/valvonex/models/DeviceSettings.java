package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class DeviceSettings extends BaseValue {
    @Value
    public boolean autoLogDrmError;

    @Value
    public String board;

    @Value
    public String brand;

    @Value
    public String device;

    @Value
    public String display;

    @Value
    public ExoPlayerSettings exoPlayerSettings;

    @Value(jsonKey = "log")
    public LogMode logMode;

    @Value
    public String model;

    @Value
    public boolean uhdEnabled;

    @Value
    public String verimatrixId;

    @Value
    public String version;
}
