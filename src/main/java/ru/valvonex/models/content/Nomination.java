package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Nomination extends BaseValue {
    @Value
    public int id;

    @Value
    public String title;
}
