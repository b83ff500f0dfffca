/*
 * A pack of Person values grouped under one integer id.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PersonsPack extends BaseValue {
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "persons")
    public Person[] persons;
}
