package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PaymentCredentials extends BaseValue {
    @Value
    public String email;

    @Value
    public String msisdn;
}
