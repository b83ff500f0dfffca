/*
 * Describes a payment certificate: price, balance, currency, certificate and ownership types, the
 * target object and its duration, a message and a discount program, mostly mapped through @Value.
 * Only finish_time has hand-written handling. The custom read parses it from an ISO 8601 string
 * into a long, and write formats it back, so it travels as text while the other fields go through
 * the annotations. isSubscription checks the target object type, and a factory builds test
 * instances.
 */
package ru.valvonex.models.billing;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

/**
 * Сертификат оплаты
 */
public final class IviCertificate extends BaseValue implements CustomJsonable {

    private static final String KEY = "key";
    private static final String PRICE = "price";
    private static final String CURRENCY = "currency";
    private static final String CERTIFICATE_TYPE = "certificate_type";
    private static final String OBJECT_TYPE = "object_type";
    private static final String OBJECT_ID = "object_id";
    private static final String DURATION_DAYS = "duration_days";
    private static final String MESSAGE = "message";
    private static final String DISCOUNT_PROGRAM = "discount_program";
    private static final String OWNERSHIP_TYPE = "ownership_type";

    @Value(jsonKey = KEY)
    public String key;

    /**
     * Цена
     */
    @Value(jsonKey = PRICE)
    public float price;

    /**
     * Баланс
     */
    @Value
    public float balance;

    /**
     * Валюта
     *
     * @see PaymentOption#currency
     */
    @Value(jsonKey = CURRENCY)
    public String currency;

    /**
     * Тип купона
     *
     * @see CertificateType
     */
    @Value(fieldIsEnum = true, jsonKey = CERTIFICATE_TYPE)
    public CertificateType certificate_type;

    /**
     * Тип объекта для которого куплена лицензия
     */
    @Value(fieldIsEnum = true, jsonKey = OBJECT_TYPE)
    public ObjectType object_type;

    /**
     * Идентификатор объекта для которого куплена лицензия
     */
    @Value(jsonKey = OBJECT_ID)
    public int object_id;

    /**
     * Продолжительность в днях
     */
    @Value(jsonKey = DURATION_DAYS)
    public int duration_days;

    /**
     * Сообщение
     */
    @Value(jsonKey = MESSAGE)
    public String message;

    /**
     * Скидочная программа
     */
    @Value(jsonKey = DISCOUNT_PROGRAM)
    public Discount discount_program;

    /**
     * Повремёное владение или Вечное владение
     *
     * @see OwnershipType
     */
    @Value(fieldIsEnum = true, jsonKey = OWNERSHIP_TYPE)
    public OwnershipType ownership_type;

    /**
     * Время окончания действия
     */
    @Value(serverField = true)
    public long finish_time;

    private static final String FINISH_TIME = "finish_time";

    /**
     * Читает finish_time из строки в формате ISO 8601
     */
    @Override
    public void read(JsonableReader node) throws IOException {
        // Sets finish_time from the string under "finish_time" and touches no other field, so this
        // method alone never fills price, key or the rest.
        finish_time = JacksonJsoner.tryParseIso8601Timestamp(node.readString(FINISH_TIME));
    }

    @Override
    public void write(JsonableWriter node) throws JSONException {
        // Writes nothing when the writer's AllFields flag is set. Otherwise finish_time goes out
        // as an ISO 8601 string, and 0 is treated as unset and omitted; for example, finish_time 0
        // produces no "finish_time" key.
        if (!node.AllFields) {
            if (finish_time != 0) {
                node.writeString(FINISH_TIME, DateUtils.formatIso8601Date(finish_time));
            }
        }
    }

    /**
     * Признак что это сертификат для свода
     */
    public boolean isSubscription() {
        // Returns false when object_type is null or any other value, as on test certificates built
        // with subscription false.
        return object_type == ObjectType.SUBSCRIPTION;
    }

    //============== for unit tests ================================================================

    public static IviCertificate getTestCertificate(float price, long finish_time, String message, Discount discount_program, boolean subscription) {
        final IviCertificate certificate = new IviCertificate();
        certificate.price = price;
        certificate.finish_time = finish_time;
        certificate.message = message;
        certificate.discount_program = discount_program;
        if (subscription) {
            // Otherwise object_type stays null, so isSubscription returns false; key, currency,
            // certificate_type and ownership_type are left unset either way.
            certificate.object_type = ObjectType.SUBSCRIPTION;
        }
        return certificate;
    }
}
