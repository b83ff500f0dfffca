/*
 * Describes one way to pay that the user can pick: method, payment system and account, prices,
 * currency, display name, discount percent and program title, plus free-form purchase parameters,
 * all mapped through @Value. Unlike PaymentInfo, it holds price and user_price as strings rather
 * than floats.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Доступный способ оплаты
 * */
public final class PaymentOption extends BaseValue {

    private static final String DISCOUNT_PROGRAM_TITLE = "discount_program_title";
    private static final String DISCOUNT_PERCENT = "discount_percent";
    private static final String PS_DISPLAY_NAME = "ps_display_name";
    private static final String PS_METHOD = "ps_method";
    private static final String PS_KEY = "ps_key";
    private static final String PRICE = "price";
    private static final String USER_PRICE = "user_price";
    private static final String CURRENCY = "currency";
    private static final String PAYMENT_SYSTEM_ACCOUNT = "payment_system_account";
    private static final String PURCHASE_PARAMS = "purchase_params";

    /**
     * Цена
     */
    @Value(jsonKey = PRICE)
    public String price;

    /**
     * Цена для пользователя
     */
    @Value(jsonKey = USER_PRICE)
    public String user_price;

    /**
     * Способ оплаты
     * */
    @Value(fieldIsEnum = true, jsonKey = PS_METHOD)
    public PsMethod ps_method;

    /**
     * Платёжная система (для которой возможна оплата)
     */
    @Value(fieldIsEnum = true, jsonKey = PS_KEY)
    public PsKey ps_key;

    /**
     * Валюта
     */
    @Value(jsonKey = CURRENCY)
    public String currency;

    /**
     * Аккаунт в платёжной системе
     *
     */
    @Value(jsonKey = PAYMENT_SYSTEM_ACCOUNT)
    public PaymentSystemAccount payment_system_account;

    /**
     * Отображаемое название платёжной системы
     */
    @Value(jsonKey = PS_DISPLAY_NAME)
    public String ps_display_name;

    /**
     * Процент доступной скидки
     */
    @Value(jsonKey = DISCOUNT_PERCENT)
    public int discount_percent;

    /**
     * Название скидочной программы
     */
    @Value(jsonKey = DISCOUNT_PROGRAM_TITLE)
    public String discount_program_title;

    /**
     * A free-form key-value map whose "sign" entry is exposed through CustomParams.getSign.
     */
    @Value(jsonKey = PURCHASE_PARAMS)
    public CustomParams purchase_params;

    //============== for unit tests ================================================================

    public static PaymentOption createTestOption(PsMethod psMethod) {
        // Sets only ps_method. Every other field keeps its default, so prices, currency and
        // purchase_params are null and discount_percent is 0.
        final PaymentOption option = new PaymentOption();
        option.ps_method = psMethod;
        return option;
    }
}
