package ru.valvonex.models.faq;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class FaqInfoDetail extends BaseValue {
    @Value
    public String description;

    @Value
    public String header;
}
