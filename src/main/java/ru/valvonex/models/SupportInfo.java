package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class SupportInfo extends BaseValue {
    @Value
    public String email;

    @Value
    public String phone;

    @Value
    public String site;
}
