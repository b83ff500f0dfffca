package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class AppKeysInfo extends BaseValue {
    @Value
    public int app_version;

    @Value
    public String k1;

    @Value
    public String k2;

    @Value
    public String key;

    @Value
    public int subsite;
}
