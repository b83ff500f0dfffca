/*
 * Holds one switch, enabled, read from the JSON key "enabled".
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class ExoPlayerSettings extends BaseValue {
    @Value(jsonKey = "enabled")
    public boolean enabled;
}
