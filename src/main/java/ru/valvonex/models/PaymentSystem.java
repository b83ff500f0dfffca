package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class PaymentSystem extends BaseValue {
    @Value
    public String key;

    @Value
    public String method;

    @Value
    public String title;
}
