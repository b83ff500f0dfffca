/*
 * An award entry that holds only a title string.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AwardEntry extends BaseValue {
    @Value(jsonKey = "title")
    public String title;
}
