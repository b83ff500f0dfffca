package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PurchaseError extends BaseValue {
    @Value
    public int code;

    @Value
    public String message;
}
