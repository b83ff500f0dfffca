package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Price extends BaseValue {
    @Value
    public String max;

    @Value
    public String min;
}
