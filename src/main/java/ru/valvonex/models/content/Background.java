/*
 * A background given by two strings: its path and its type.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Background extends BaseValue {
    @Value(jsonKey = "path")
    public String path;

    @Value(jsonKey = "type")
    public String type;
}
