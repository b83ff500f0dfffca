package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class PhoneCode extends BaseValue {
    @Value
    public String code;

    @Value
    public int phone_code;

    @Value
    public int priority;

    @Value
    public String title;
}
