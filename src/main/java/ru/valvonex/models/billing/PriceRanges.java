/*
 * Holds a currency, an integer discount on the cheapest price, and two Price ranges, price and
 * user_price, each read from its own JSON key.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PriceRanges extends BaseValue {
    @Value(jsonKey = "currency")
    public String currency;

    @Value(jsonKey = "discount_on_cheapest_price")
    public int discount_on_cheapest_price;

    @Value(jsonKey = "price")
    public Price price;

    @Value(jsonKey = "user_price")
    public Price user_price;
}
