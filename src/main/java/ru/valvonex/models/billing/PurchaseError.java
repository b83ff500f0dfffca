/*
 * An error from a purchase: an integer code and a message string.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PurchaseError extends BaseValue {
    @Value(jsonKey = "code")
    public int code;

    @Value(jsonKey = "message")
    public String message;
}
