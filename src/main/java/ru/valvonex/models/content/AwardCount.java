/*
 * Two integer counts, awards and nominations, each tagged with its JSON key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AwardCount extends BaseValue {
    @Value(jsonKey = "awards")
    public int awards;

    @Value(jsonKey = "nominations")
    public int nominations;
}
