/*
 * A purchase record: product id, in-app signed data and signature, an int dateTime and an int
 * isDelivered.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class Payment extends BaseValue {
    @Value
    public int dateTime;

    @Value
    public String inappSignature;

    @Value
    public String inappSignedData;

    @Value
    public int isDelivered;

    @Value
    public String productId;
}
