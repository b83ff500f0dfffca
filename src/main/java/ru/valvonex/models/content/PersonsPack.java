package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PersonsPack extends BaseValue {
    @Value
    public int id;

    @Value
    public Person[] persons;
}
