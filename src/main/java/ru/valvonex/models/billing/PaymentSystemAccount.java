/*
 * Describes a user's account in a payment system: its id, system title and key, display title and
 * last successful payment time, each bound by @Value to the key in its constant.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Аккаунт в платёжной системе
 */
public final class PaymentSystemAccount extends BaseValue {

    private static final String ID = "id";
    private static final String PS_TITLE = "ps_title";
    private static final String PS_KEY = "ps_key";
    private static final String TITLE = "title";
    /**
     * This time is kept as a raw string, unlike the timestamps in IviPurchase and IviCertificate,
     * which are parsed into longs.
     */
    private static final String LAST_SUCCESSFUL_PAYMENT_TIME = "last_successful_payment_time";

    /**
     * Идентификатор
     */
    @Value(jsonKey = ID)
    public String id;

    /**
     * Название платёжной системы
     */
    @Value(jsonKey = PS_TITLE)
    public String ps_title;

    /**
     * Ключ платёжной системы
     */
    @Value(fieldIsEnum = true, jsonKey = PS_KEY)
    public PsKey ps_key;

    /**
     * Заголовок
     */
    @Value(jsonKey = TITLE)
    public String title;

    /**
     * Дата последнего успешного платежа
     */
    @Value(jsonKey = LAST_SUCCESSFUL_PAYMENT_TIME)
    public String last_successful_payment_time;
}
