/*
 * An error from Vigo: an error string and its description.
 */
package ru.valvonex.models.vigo;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VigoError extends BaseValue {
    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "error")
    public String error;
}
