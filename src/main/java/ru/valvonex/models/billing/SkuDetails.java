package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class SkuDetails extends BaseValue {
    @Value
    public String description;

    @Value
    public String price;

    @Value
    public long price_amount_micros;

    @Value
    public String price_currency_code;

    @Value
    public String productId;

    @Value
    public String title;

    @Value
    public SkuType type;
}
