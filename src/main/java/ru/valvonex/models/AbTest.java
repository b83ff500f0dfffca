package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class AbTest extends BaseValue {
    @Value
    public String group_code;

    @Value
    public String test_code;

    @Value
    public String value;
}
