/*
 * A discount from JSON: title, description, percent, usage limit, a long finish_time, and extra
 * CustomParams under additional_info.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Discount extends BaseValue {
    @Value(jsonKey = "additional_info")
    public CustomParams additional_info;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "finish_time")
    public long finish_time;

    @Value(jsonKey = "percent")
    public int percent;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "usage_limit")
    public int usage_limit;
}
