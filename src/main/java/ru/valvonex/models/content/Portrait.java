/*
 * A portrait given only by its path string.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Portrait extends BaseValue {
    @Value(jsonKey = "path")
    public String path;
}
