/*
 * Details of a store product: description, price as text and as a long amount in micros, currency
 * code, title and SkuType.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class SkuDetails extends BaseValue {
    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "price")
    public String price;

    @Value(jsonKey = "price_amount_micros")
    public long price_amount_micros;

    @Value(jsonKey = "price_currency_code")
    public String price_currency_code;

    /**
     * Unlike every other field here, productId gives no jsonKey in its annotation.
     */
    @Value
    public String productId;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "type")
    public SkuType type;
}
