/*
 * Models a purchased licence or subscription and answers questions about it: whether it is
 * temporary, expired or in a renewal-retry window, and whether it is of the Est, Tvod or Svod
 * kind. Most fields come through @Value. The custom read and write handle the six timestamps,
 * converting between ISO 8601 strings and longs that are compared against
 * System.currentTimeMillis, i.e. epoch milliseconds. For seasons, read also swaps object_info for
 * the compilation data found in the JSON. Identity is the id alone, since equals and hashCode
 * ignore every other field.
 */
package ru.valvonex.models.billing;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

/**
 * Покупка лицензии(Est/Tvod) или подписки
 */
public final class IviPurchase extends BaseValue implements CustomJsonable {
    private static final String PURCHASE_TIME = "purchase_time";
    private static final String FINISH_TIME = "finish_time";
    private static final String UPDATE_TIME = "update_time";
    private static final String START_TIME = "start_time";
    private static final String OWNERSHIP_TYPE = "ownership_type";
    private static final String FIRSH_WATCH_TIME = "first_watch_time";
    private static final String RENEW_ENABLED = "renew_enabled";
    private static final String NEXT_RENEWAL_TRY_TIME = "next_renewal_try_time";
    private static final String IS_TRIAL_ACTIVE = "is_trial_active";
    private static final String ID = "id";
    private static final String OBJECT_TYPE = "object_type";
    private static final String OBJECT_TITLE = "object_title";
    private static final String OBJECT_ID = "object_id";
    private static final String OBJECT_INFO = "object_info";
    private static final String USER_ID = "user_id";
    private static final String RENEWAL_INITIAL_PERIOD = "renewal_initial_period";
    private static final String RENEWAL_PRICE = "renewal_price";
    private static final String IS_PREORDER = "is_preorder";
    private static final String STATUS = "status";
    private static final String PAYMENT_INFO = "payment_info";
    private static final String OPTIONS = "options";
    private static final String OBJECT_INFO_COMPILATION = "compilation";
    private static final String RENEWAL_STATUS_CHANGE = "renewal_status_change";
    private static final String RENEW_PERIOD_SECONDS = "renew_period_seconds";

    /**
     * Дата и время окончания действия покупки
     */
    @Value(serverField = true)
    public long finish_time;

    /**
     * Дата и время покупки
     */
    @Value(serverField = true)
    public long purchase_time;

    @Value(serverField = true)
    public long update_time;

    /**
     * Дата и время первого просмотра
     */
    @Value(serverField = true)
    public long first_watch_time;

    /**
     * Дата начала действия покупки
     */
    @Value(serverField = true)
    public long start_time;

    @Value(serverField = true)
    public long next_renewal_try_time;

    /**
     * Является ли trial периодом
     */
    @Value(jsonKey = IS_TRIAL_ACTIVE)
    public boolean is_trial_active;

    @Value(jsonKey = ID)
    public int id;

    /**
     * Тип объекта покупки (content/season/collection/gift/subscription/etc)
     *
     * @see ObjectType
     */
    @Value(fieldIsEnum = true, jsonKey = OBJECT_TYPE)
    public ObjectType object_type;

    /**
     * Id видео, или подписки, или подарка etc
     */
    @Value(jsonKey = OBJECT_ID)
    public int object_id;

    @Value(jsonKey = OBJECT_INFO)
    public ShortContentInfo object_info;

    /**
     * Название объекта покупки
     */
    @Value(jsonKey = OBJECT_TITLE)
    public String object_title;

    /**
     * Идентификатор пользователя
     */
    @Value(jsonKey = USER_ID)
    public int user_id;

    /**
     * Отметка того, что покупка для продукта которые скоро выйдет в сеть
     */
    @Value(jsonKey = IS_PREORDER)
    public boolean is_preorder;

    /**
     * Вечная или временное владение
     */
    @Value(fieldIsEnum = true, jsonKey = OWNERSHIP_TYPE)
    public OwnershipType ownership_type;

    /**
     * Статус покупки
     */
    @Value(fieldIsEnum = true, jsonKey = STATUS)
    public BillingObjectStatus status;

    /**
     * Информация о платеже
     */
    @Value(jsonKey = PAYMENT_INFO)
    public PaymentInfo paymentInfo;

    /**
     * Признак включенного автопродления
     */
    @Value(jsonKey = RENEW_ENABLED)
    public boolean renew_enabled;

    /**
     * Произвольный набор атрибутов лицензии
     */
    @Value(jsonKey = OPTIONS)
    public CustomParams options;

    /**
     * Начальный период продления
     */
    @Value(jsonKey = RENEWAL_INITIAL_PERIOD)
    public int renewal_initial_period;

    /**
     * Цена, по которой произойдет продление
     */
    @Value(jsonKey = RENEWAL_PRICE)
    public float renewal_price;

    /**
     * Период продления в секундах
     */
    @Value(jsonKey = RENEW_PERIOD_SECONDS)
    public int renew_period_seconds;

    /**
     * Requires status to be set; a null status throws NullPointerException.
     */
    public boolean isSuccessful() {
        return status.isSuccessful();
    }

    @Override
    public void read(JsonableReader node) throws IOException {
        // Each timestamp is read as a string and parsed into a long. write below emits the same
        // six keys, so a timestamp added here needs its counterpart there.
        finish_time = JacksonJsoner.tryParseIso8601Timestamp(node.readString(FINISH_TIME));
        purchase_time = JacksonJsoner.tryParseIso8601Timestamp(node.readString(PURCHASE_TIME));
        update_time = JacksonJsoner.tryParseIso8601Timestamp(node.readString(UPDATE_TIME));
        first_watch_time = JacksonJsoner.tryParseIso8601Timestamp(node.readString(FIRSH_WATCH_TIME));
        start_time = JacksonJsoner.tryParseIso8601Timestamp(node.readString(START_TIME));
        next_renewal_try_time = JacksonJsoner.tryParseIso8601Timestamp(node.readString(NEXT_RENEWAL_TRY_TIME));

        // Для сезона object_info заменяется данными компиляции с сохранением номера сезона и id компиляции
        if(object_type == ObjectType.SEASON && object_info != null) {
            // The season number and compilation id are saved first because object_info is replaced
            // by a new object built from the compilation data, which would otherwise lose them.
            // This branch runs only if object_type and object_info are already set when read is
            // called.
            final int parentSeasonNumber = object_info.season;
            final int parseSeasonCompilationId = object_info.videoCompilationId;
            // Jackson's findValue searches this node and all its descendants and returns the first
            // field named "compilation", so a match can come from any depth of the purchase JSON.
            // When none exists, object_info is kept as it was.
            final JsonNode jObjectInfoCompilation = node.getData().findValue(OBJECT_INFO_COMPILATION);
            if(jObjectInfoCompilation != null) {
                object_info = JacksonJsoner.readObject(jObjectInfoCompilation.traverse(), jObjectInfoCompilation, ShortContentInfo.class);
                // Example: a season whose object_info has season 2 and videoCompilationId 55 ends
                // with object_info built from the compilation node but still carrying 55 and
                // season 2, with needReload set to true.
                object_info.videoCompilationId = parseSeasonCompilationId;
                object_info.needReload = true;
                object_info.season = parentSeasonNumber;
            }
        }
    }

    @Override
    public void write(JsonableWriter node) throws JSONException {
        // With AllFields set, nothing is written here. Otherwise each timestamp is written as ISO
        // 8601 only when it is non-zero, 0 meaning unset.
        if (!node.AllFields) {
            if (finish_time != 0) {
                node.writeString(FINISH_TIME, DateUtils.formatIso8601Date(finish_time));
            }
            if (purchase_time != 0) {
                node.writeString(PURCHASE_TIME, DateUtils.formatIso8601Date(purchase_time));
            }
            if (update_time != 0) {
                node.writeString(UPDATE_TIME, DateUtils.formatIso8601Date(update_time));
            }
            if (first_watch_time != 0) {
                node.writeString(FIRSH_WATCH_TIME, DateUtils.formatIso8601Date(first_watch_time));
            }
            if (start_time != 0) {
                node.writeString(START_TIME, DateUtils.formatIso8601Date(start_time));
            }
            if (next_renewal_try_time != 0) {
                node.writeString(NEXT_RENEWAL_TRY_TIME, DateUtils.formatIso8601Date(next_renewal_try_time));
            }
        }
    }

    /**
     * Возвращает true, если пользователь уже имеет первую дату просмотра
     */
    public boolean hasFirstWatchTime() {
        // The check is strictly positive, so 0, the unset value, counts as no watch yet.
        return (first_watch_time > 0);
    }

    /**
     * Возвращает признак того, что покупка временная, а не вечная
     */
    public boolean isTemporal() {
        // Null or UNKNOWN ownership counts as not temporal.
        return (ownership_type == OwnershipType.TEMPORAL);
    }

    /**
     * Возвращает признак того, что срок временной покупки истёк
     */
    public boolean isExpired() {
        // Eternal or unknown ownership is never expired. Example: a temporal purchase with
        // finish_time one day ahead is not expired; one whose finish_time equals its creation time
        // becomes expired once the clock is 1 ms past it.
        return isTemporal() && finish_time < System.currentTimeMillis();
    }

    /**
     * Находится ли покупка в фазе повторных попыток продления
     */
    public boolean isOnRenewalRetryPhase(VersionInfo info) {
        // Five conditions must all hold: auto-renewal is on, the next retry is still in the
        // future, the licence has expired, info is non-null, and info does not have rebilling
        // disabled. The null check on info comes before the disabled_rebilling read, so
        // short-circuiting avoids a NullPointerException. Example: createTestRenewalSubscription
        // passes once a millisecond has gone by, given info with disabled_rebilling false.
        return renew_enabled && next_renewal_try_time > System.currentTimeMillis() && isExpired() && info != null && !info.disabled_rebilling;
    }

    /**
     * Покупка Est содержимого
     */
    public boolean isEst() {
        // Because isTemporal is false for null or UNKNOWN ownership, content or season purchases
        // with unset ownership count as Est.
        return (!isTemporal() && (object_type == ObjectType.CONTENT || object_type == ObjectType.SEASON));
    }

    /**
     * Покупка TVOD лицензии модель с временным доступом
     */
    public boolean isTvod() {
        // Other object types, such as COLLECTION or GIFT, are neither Est nor Tvod.
        return (isTemporal() && (object_type == ObjectType.CONTENT || object_type == ObjectType.SEASON));
    }

    /**
     * Покупка подписки
     */
    public boolean isSvod() {
        // The ownership type is not considered.
        return (object_type == ObjectType.SUBSCRIPTION);
    }

    //============== for unit tests ================================================================

    public static IviPurchase createTestSubscription() {
        final IviPurchase subscription = new IviPurchase();
        subscription.object_type = ObjectType.SUBSCRIPTION;
        subscription.ownership_type = OwnershipType.TEMPORAL;
        // 86400000 ms is one day, so this subscription is not expired when built.
        subscription.finish_time = System.currentTimeMillis() + 86400000L;
        subscription.paymentInfo = PaymentInfo.createTestCardPaymentInfo();
        return subscription;
    }

    public static IviPurchase createTestRenewalSubscription() {
        IviPurchase subscription = new IviPurchase();
        subscription.renew_enabled = true;
        subscription.object_type = ObjectType.SUBSCRIPTION;
        subscription.ownership_type = OwnershipType.TEMPORAL;
        subscription.finish_time = System.currentTimeMillis();
        subscription.next_renewal_try_time = subscription.finish_time + 86400000L;
        subscription.paymentInfo = PaymentInfo.createTestCardPaymentInfo();
        return subscription;
    }

    @Override
    public boolean equals(Object object) {
        // Two purchases with the same id are equal whatever their other fields hold. Instances
        // whose id was never set all share id 0 and compare equal, so a HashSet keeps only one of
        // them.
        return object instanceof IviPurchase && ((IviPurchase)object).id == id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because the id itself is the hash.
        return id;
    }
}
