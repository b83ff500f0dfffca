/*
 * A titled, described block with an integer id and the ShortContentInfo array under the catalogue
 * key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoPersonBlock extends BaseValue {
    @Value(jsonKey = "catalogue")
    public ShortContentInfo[] catalogue;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;
}
