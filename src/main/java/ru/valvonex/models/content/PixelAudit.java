/*
 * An entry with a link, a title and a description; the description sits in the field gescription.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PixelAudit extends BaseValue {
    @Value(jsonKey = "description")
    public String gescription;

    @Value(jsonKey = "link")
    public String link;

    @Value(jsonKey = "title")
    public String title;
}
