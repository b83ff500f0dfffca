/*
 * A country answer from JSON: country name, country place id and an IP string.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class CountryResult extends BaseValue {
    @Value(jsonKey = "country_name")
    public String country_name;

    @Value(jsonKey = "country_place_id")
    public int country_place_id;

    @Value(jsonKey = "ip")
    public String ip;
}
