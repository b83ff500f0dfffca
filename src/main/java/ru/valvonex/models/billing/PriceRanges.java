package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PriceRanges extends BaseValue {
    @Value
    public String currency;

    @Value
    public int discount_on_cheapest_price;

    @Value
    public Price price;

    @Value
    public Price user_price;
}
