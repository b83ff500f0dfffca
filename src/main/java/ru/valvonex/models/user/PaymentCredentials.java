/*
 * Payment contact details: an email and an msisdn, both strings.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PaymentCredentials extends BaseValue {
    @Value(jsonKey = "email")
    public String email;

    @Value(jsonKey = "msisdn")
    public String msisdn;
}
