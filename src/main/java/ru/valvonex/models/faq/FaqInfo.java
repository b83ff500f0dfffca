/*
 * An FAQ answer: a status string and an array of FaqInfoDetail entries.
 */
package ru.valvonex.models.faq;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class FaqInfo extends BaseValue {
    @Value(jsonKey = "data")
    public FaqInfoDetail[] data;

    @Value(jsonKey = "status")
    public String status;
}
