/*
 * A property name and value pair from JSON, each with its own numeric id: property_id and
 * value_id.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class Property extends BaseValue {
    @Value(jsonKey = "property")
    public String property;

    @Value(jsonKey = "property_id")
    public int property_id;

    @Value(jsonKey = "value")
    public String value;

    @Value(jsonKey = "value_id")
    public int value_id;
}
