/*
 * One payment system from JSON, read by the keys key, method and title.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class PaymentSystem extends BaseValue {
    @Value(jsonKey = "key")
    public String key;

    @Value(jsonKey = "method")
    public String method;

    @Value(jsonKey = "title")
    public String title;
}
