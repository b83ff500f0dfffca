/*
 * A comment with its id, author and avatar, text, an integer rate and a long added value, each
 * read from its JSON key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Comment extends BaseValue {
    @Value(jsonKey = "added")
    public long added;

    @Value(jsonKey = "author")
    public String author;

    @Value(jsonKey = "avatar")
    public String avatar;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "rate")
    public int rate;

    @Value(jsonKey = "text")
    public String text;
}
