/*
 * A nomination: integer id and title, each read from its JSON key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Nomination extends BaseValue {
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;
}
