package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PromoCatalogFilters extends BaseValue {
    @Value
    public int age;

    @Value
    public int category;

    @Value
    public int country;

    @Value
    public String description;

    @Value
    public String full_title;

    @Value
    public int gender;

    @Value
    public int genre;

    @Value
    public int hd_available;

    @Value
    public int id;

    @Value
    public int meta_genre;

    @Value(jsonKey = "paid_type")
    public ContentPaidType[] paid_types;

    @Value
    public String sort;

    @Value
    public String title;

    @Value
    public int year_from;

    @Value
    public int year_to;
}
