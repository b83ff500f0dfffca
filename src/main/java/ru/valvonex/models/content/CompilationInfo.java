/*
 * A compilation's description, the int array under episodes, and its Image array of thumbnails.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class CompilationInfo extends BaseValue {
    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "episodes")
    public int[] episodes;

    @Value(jsonKey = "thumbnails")
    public Image[] thumbnails;
}
