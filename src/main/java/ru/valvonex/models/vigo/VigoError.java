package ru.valvonex.models.vigo;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VigoError extends BaseValue {
    @Value
    public String description;

    @Value
    public String error;
}
