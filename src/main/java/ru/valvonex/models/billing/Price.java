/*
 * A price range held as two strings, max and min, each tagged with its JSON key.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Price extends BaseValue {
    @Value(jsonKey = "max")
    public String max;

    @Value(jsonKey = "min")
    public String min;
}
