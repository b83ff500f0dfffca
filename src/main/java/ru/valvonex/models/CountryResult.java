package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class CountryResult extends BaseValue {
    @Value
    public String country_name;

    @Value
    public int country_place_id;

    @Value
    public String ip;
}
