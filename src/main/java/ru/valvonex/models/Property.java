package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class Property extends BaseValue {
    @Value
    public String property;

    @Value
    public int property_id;

    @Value
    public String value;

    @Value
    public int value_id;
}
