/*
 * A Person plus the content arrays tied to them as actor, director and producer, each read from
 * its JSON key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PersonInfo extends BaseValue {
    @Value(jsonKey = "actors")
    public ShortContentInfo[] actors;

    @Value(jsonKey = "director")
    public ShortContentInfo[] director;

    @Value(jsonKey = "person")
    public Person person;

    @Value(jsonKey = "producer")
    public ShortContentInfo[] producer;
}
