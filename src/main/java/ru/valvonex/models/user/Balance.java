/*
 * An account balance held as a float, with its currency string.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Balance extends BaseValue {
    @Value(jsonKey = "balance")
    public float balance;

    @Value(jsonKey = "currency")
    public String currency;
}
