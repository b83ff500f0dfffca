/*
 * Catalog filter settings for a promo: integer ids for category, genre, meta genre, country, age
 * and gender, an hd_available int, a year range, a sort string, two titles and a description.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PromoCatalogFilters extends BaseValue {
    @Value(jsonKey = "age")
    public int age;

    @Value(jsonKey = "category")
    public int category;

    @Value(jsonKey = "country")
    public int country;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "full_title")
    public String full_title;

    @Value(jsonKey = "gender")
    public int gender;

    @Value(jsonKey = "genre")
    public int genre;

    @Value(jsonKey = "hd_available")
    public int hd_available;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "meta_genre")
    public int meta_genre;

    /**
     * The array field paid_types is filled from the singular key paid_type.
     */
    @Value(jsonKey = "paid_type")
    public ContentPaidType[] paid_types;

    @Value(jsonKey = "sort")
    public String sort;

    @Value(jsonKey = "title")
    public String title;

    /**
     * year_from and year_to bound the year range as plain integers.
     */
    @Value(jsonKey = "year_from")
    public int year_from;

    @Value(jsonKey = "year_to")
    public int year_to;
}
