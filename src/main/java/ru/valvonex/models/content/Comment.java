package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Comment extends BaseValue {
    @Value
    public long added;

    @Value
    public String author;

    @Value
    public String avatar;

    @Value
    public int id;

    @Value
    public int rate;

    @Value
    public String text;
}
