package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PersonInfo extends BaseValue {
    @Value
    public ShortContentInfo[] actors;

    @Value
    public ShortContentInfo[] director;

    @Value
    public Person person;

    @Value
    public ShortContentInfo[] producer;
}
