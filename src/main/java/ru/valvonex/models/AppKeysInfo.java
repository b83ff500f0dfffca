/*
 * App key data from JSON: app_version, subsite and the strings key, k1 and k2, each under its own
 * field name.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class AppKeysInfo extends BaseValue {
    @Value(jsonKey = "app_version")
    public int app_version;

    @Value(jsonKey = "k1")
    public String k1;

    @Value(jsonKey = "k2")
    public String k2;

    @Value(jsonKey = "key")
    public String key;

    @Value(jsonKey = "subsite")
    public int subsite;
}
