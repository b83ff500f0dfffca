package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Background extends BaseValue {
    @Value
    public String path;

    @Value
    public String type;
}
