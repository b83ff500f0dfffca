package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Discount extends BaseValue {
    @Value
    public CustomParams additional_info;

    @Value
    public String description;

    @Value
    public long finish_time;

    @Value
    public int percent;

    @Value
    public String title;

    @Value
    public int usage_limit;
}
