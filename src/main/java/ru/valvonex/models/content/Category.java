/*
 * A category with an integer id, a title, an hru string and the Genre array under it.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Category extends BaseValue {
    @Value(jsonKey = "genres")
    public Genre[] genres;

    @Value(jsonKey = "hru")
    public String hru;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;
}
