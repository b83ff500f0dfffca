package ru.valvonex.models.faq;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class FaqInfo extends BaseValue {
    @Value
    public FaqInfoDetail[] data;

    @Value
    public String status;
}
