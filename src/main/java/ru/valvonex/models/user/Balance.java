package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Balance extends BaseValue {
    @Value
    public float balance;

    @Value
    public String currency;
}
