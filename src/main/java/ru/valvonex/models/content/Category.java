package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Category extends BaseValue {
    @Value
    public Genre[] genres;

    @Value
    public String hru;

    @Value
    public int id;

    @Value
    public String title;
}
