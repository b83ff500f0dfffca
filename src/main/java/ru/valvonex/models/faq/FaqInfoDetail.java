/*
 * One FAQ entry made of a header string and a description string.
 */
package ru.valvonex.models.faq;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class FaqInfoDetail extends BaseValue {
    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "header")
    public String header;
}
