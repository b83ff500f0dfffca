/*
 * Describes how a purchase was paid: payment method and system, price and user price as floats,
 * display name and currency, all mapped through @Value. A factory builds a card payment for tests.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Информация по платежу
 */
public final class PaymentInfo extends BaseValue {

    private static final String PS_METHOD = "ps_method";
    private static final String PS_KEY = "ps_key";
    private static final String PRICE = "price";
    private static final String PS_DISPLAY_NAME = "ps_display_name";
    private static final String USER_PRICE = "user_price";
    private static final String CURRENCY = "currency";

    @Value(fieldIsEnum = true, jsonKey = PS_METHOD)
    public PsMethod ps_method;

    @Value(fieldIsEnum = true, jsonKey = PS_KEY)
    public PsKey ps_key;

    /**
     * Цена
     */
    @Value(jsonKey = PRICE)
    public float price;

    @Value(jsonKey = PS_DISPLAY_NAME)
    public String ps_display_name;

    /**
     * Цена для пользователя
     */
    @Value(jsonKey = USER_PRICE)
    public float user_price;

    /**
     * Валюта
     *
     * @see PaymentOption#currency
     */
    @Value(jsonKey = CURRENCY)
    public String currency;

    //============== for unit tests ================================================================

    public static PaymentInfo createTestCardPaymentInfo() {
        final PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.ps_method = PsMethod.CARD;
        paymentInfo.ps_key = PsKey.CARDS;
        // Math.random() falls in [0, 1), so user_price is a random value from 0 up to but not
        // including 10; price stays 0.
        paymentInfo.user_price = (float)(Math.random() * 10);
        // Uses the enum constant's name, giving "CARDS".
        paymentInfo.ps_display_name = PsKey.CARDS.name();
        paymentInfo.currency = "RUB";
        return paymentInfo;
    }
}
