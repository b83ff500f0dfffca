/*
 * Models one purchasable product offer whose fields are filled from JSON through the @Value
 * annotations, and answers billing questions about it. Payment options are grouped by payment
 * method on first request and cached in psMethodOptionsMap. Most lookups go through that cached
 * grouping, including active, inactive and first options, per-method prices and custom params.
 * Prices come from price_ranges.user_price, or from a method's first payment option when it has
 * one. The paid type, payload JSON, trial length and ordering are derived from the parsed fields,
 * and equality prefers option_hash when both sides carry one.
 */
package ru.valvonex.models.billing;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ParseUtils;

public final class PurchaseOption extends BaseValue implements IPurchaseItem, Comparable<PurchaseOption> {
    private static final String OBJECT_TYPE = "object_type";
    private static final String OWNERSHIP_TYPE = "ownership_type";
    private static final String QUALITY = "quality";
    private static final String PREORDER = "preorder";
    private static final String TRIAL = "trial";

    private static final String OBJECT_ID = "object_id";
    private static final String PRODUCT_TITLE = "product_title";
    private static final String PRODUCT_IDENTIFIER = "product_identifier";
    private static final String RENEW_PERIOD_SECONDS = "renew_period_seconds";
    private static final String PRICE_RANGES = "price_ranges";
    private static final String PAYMENT_OPTIONS = "payment_options";
    private static final String RENEWAL_PRICE = "renewal_price";
    private static final String RENEWAL_INITIAL_PERIOD = "renewal_initial_period";
    private static final String PRICE = "price";
    private static final String CURRENCY = "currency";
    private static final String OPTION_HASH = "option_hash";
    private static final String DURATION = "duration";

    @Value(jsonKey = OBJECT_ID)
    public int object_id;

    @Value(jsonKey = PRODUCT_TITLE)
    public String product_title;

    @Value(jsonKey = PRODUCT_IDENTIFIER)
    public String product_identifier;

    @Value(jsonKey = RENEW_PERIOD_SECONDS)
    public int renew_period_seconds;

    @Value(jsonKey = PRICE_RANGES)
    public PriceRanges price_ranges;

    @Value(jsonKey = PAYMENT_OPTIONS)
    public PaymentOption[] payment_options;

    @Value(jsonKey = RENEWAL_PRICE)
    public String renewal_price;

    @Value(jsonKey = RENEWAL_INITIAL_PERIOD)
    public int renewal_initial_period;

    @Value(jsonKey = PRICE)
    public String price;

    @Value(jsonKey = CURRENCY)
    public String currency;

    @Value(jsonKey = OPTION_HASH)
    public String option_hash;

    @Value(jsonKey = DURATION)
    public int duration;

    @Value(fieldIsEnum = true, jsonKey = OBJECT_TYPE)
    public ObjectType object_type;

    @Value(fieldIsEnum = true, jsonKey = OWNERSHIP_TYPE)
    public OwnershipType ownership_type;

    @Value(fieldIsEnum = true, jsonKey = QUALITY)
    public ProductQuality quality;

    @Value(jsonKey = PREORDER)
    public boolean preorder;

    @Value(jsonKey = TRIAL)
    public boolean trial;

    @Value
    public BillingPurchase billing_purchase;

    /**
     * Per-method cache filled lazily by getPaymentOptions and never cleared, so payment_options
     * must be set before the first lookup for a method or later changes will not be seen.
     */
    private final EnumMap<PsMethod, List<PaymentOption>> psMethodOptionsMap = new EnumMap<>(PsMethod.class);

    /**
     * Builds a test option via createTestOption and marks it as a temporal subscription, so
     * getPaidType reports SVOD and generatePayload leaves out content_id.
     */
    public static PurchaseOption createTestSubscriptionOption(final boolean nativePsMode) {
        final PurchaseOption option = createTestOption(nativePsMode);
        option.object_type = ObjectType.SUBSCRIPTION;
        option.ownership_type = OwnershipType.TEMPORAL;
        return option;
    }

    public static PurchaseOption createTestOption(boolean nativePsMode) {
        final PurchaseOption option = new PurchaseOption();
        final PaymentOption smsPaymentOption = PaymentOption.createTestOption(PsMethod.SMS);

        // With nativePsMode true only the SMS option is present; otherwise an ANDROID option is
        // added after it, so hasAndroidPaymentOption is true only in the non-native mode.
        if (!nativePsMode) {
            final PaymentOption nativePaymentOption = PaymentOption.createTestOption(PsMethod.ANDROID);
            option.payment_options = new PaymentOption[]{
                smsPaymentOption,
                nativePaymentOption,
            };
        } else {
            option.payment_options = new PaymentOption[]{
                smsPaymentOption,
            };
        }

        return option;
    }


    public boolean hasAndroidPaymentOption() {
        return getPaymentOption(PsMethod.ANDROID) != null;
    }

    public PaymentOption getIviPaymentOption() {
        return getPaymentOption(PsMethod.IVI);
    }


    public boolean hasDifferentPsMethods() {
        boolean result = false;

        // Fewer than two options can't differ; otherwise each later option is compared with the
        // first one's method, e.g. methods SMS, SMS, ANDROID give true at the third entry.
        if (this.payment_options != null && this.payment_options.length > 1) {
            final PsMethod psMethod = this.payment_options[0].ps_method;
            for (int i = 1; i < this.payment_options.length; i++) {
                if (this.payment_options[i].ps_method != psMethod) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public PaymentOption getActivePaymentOption() {
        PaymentOption result = null;
        // Methods are tried in PsMethod declaration order, and the first method that has an option
        // with a payment system account wins.
        for (PsMethod psMethod : PsMethod.values()) {
            final PaymentOption paymentOption = getActivePaymentOption(psMethod);
            if (paymentOption != null) {
                result = paymentOption;
                break;
            }
        }
        return result;
    }

    public PaymentOption getActivePaymentOption(PsMethod psMethod) {
        PaymentOption result = null;
        final List<PaymentOption> paymentOptions = getPaymentOptions(psMethod);
        for (int i = 0, size = paymentOptions.size(); i < size; i++) {
            // An option counts as active when it carries a payment_system_account; the first such
            // option in array order is returned, or null if there is none.
            if (paymentOptions.get(i).payment_system_account != null) {
                result = paymentOptions.get(i);
                break;
            }
        }
        return result;
    }

    public PaymentOption getPaymentOption(PsMethod psMethod) {
        final List<PaymentOption> paymentOptions = getPaymentOptions(psMethod);
        return paymentOptions.isEmpty() ? null : paymentOptions.get(0);
    }

    /**
     * Returns the cached list for the method and builds it once from payment_options on a miss.
     * Options whose ps_key is UNKNOWN are left out, and a null payment_options caches an empty
     * list, so the result is never null. The returned list is the cached instance, so changes to
     * it affect later calls.
     */
    public List<PaymentOption> getPaymentOptions(PsMethod psMethod) {
        List<PaymentOption> result = psMethodOptionsMap.get(psMethod);
        if (result == null) {
            result = new ArrayList<>();
            if (this.payment_options != null) {
                for (PaymentOption paymentOption : this.payment_options) {
                    if (paymentOption.ps_method == psMethod && paymentOption.ps_key != PsKey.UNKNOWN) {
                        result.add(paymentOption);
                    }
                }
            }
            psMethodOptionsMap.put(psMethod, result);
        }
        return result;
    }

    /**
     * Keeps the method's options that have no payment_system_account, in their original order, in
     * a new list each call.
     */
    public List<PaymentOption> getNotActivePaymentOptions(PsMethod psMethod) {
        final List<PaymentOption> result = new ArrayList<>();
        final List<PaymentOption> paymentOptions = getPaymentOptions(psMethod);
        for (PaymentOption paymentOption : paymentOptions) {
            if (paymentOption.payment_system_account == null) {
                result.add(paymentOption);
            }
        }
        return result;
    }

    @Override
    public boolean hasActivePaymentOptions(PsMethod psMethod) {
        final List<PaymentOption> paymentOptions = getPaymentOptions(psMethod);
        for (PaymentOption paymentOption : paymentOptions) {
            if (paymentOption.payment_system_account != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list each call, so callers may change it without touching the cache.
     */
    public List<PaymentOption> getActivePaymentOptions(PsMethod psMethod) {
        final List<PaymentOption> result = new ArrayList<>();
        final List<PaymentOption> paymentOptions = getPaymentOptions(psMethod);
        for (PaymentOption paymentOption : paymentOptions) {
            if (paymentOption.payment_system_account != null) {
                result.add(paymentOption);
            }
        }
        return result;
    }

    @Override
    public CustomParams getCustomParams() {
        return getCustomParams(PsMethod.ANDROID);
    }


    public CustomParams getCustomParams(PsMethod psMethod) {
        final PaymentOption paymentOption = getPaymentOption(psMethod);
        // Only the first option for the method is used; with no such option CustomParams.EMPTY is
        // returned instead of null.
        return paymentOption != null ? paymentOption.purchase_params : CustomParams.EMPTY;
    }

    @Override
    public int getContentId() {
        return object_id;
    }

    @Override
    public String getProductId() {
        return product_identifier;
    }


    @Override
    public String getReadablePrice() {
        // Shows the minimum of the user price range, falling back to the string "0" when
        // price_ranges or its user_price is absent.
        return price_ranges != null && price_ranges.user_price != null ? price_ranges.user_price.min : String.valueOf("0");
    }


    @Override
    public float getPriceValue() {
        // Parses the same min value as getReadablePrice, passing 0 as tryParseFloat's default, and
        // gives 0 when either object is missing.
        return price_ranges != null && price_ranges.user_price != null ? ParseUtils.tryParseFloat(price_ranges.user_price.min, 0) : 0;
    }

    @Override
    public String getReadablePriceForPsMethod(PsMethod psMethod) {
        final PaymentOption option = getPaymentOption(psMethod);
        // Prefers the user_price of the method's first option and falls back to the overall
        // minimum price when there is no option or its user_price is null.
        return option != null && option.user_price != null ? option.user_price : getReadablePrice();
    }

    @Override
    public float getPriceValueForPsMethod(PsMethod psMethod) {
        final PaymentOption option = getPaymentOption(psMethod);
        // A null Float here means there is no option or tryParseFloat gave no value for its
        // user_price; the overall price value is used then.
        final Float value = option != null ? ParseUtils.tryParseFloat(option.user_price) : null;
        return value != null ? value : getPriceValue();
    }


    @Override
    public String generatePayload(int clientCode, int userId) {
        // For example clientCode 5 and userId 7 on a subscription give only app_version, user_id
        // and product_identifier, while any other object type also gets content_id from object_id.
        final JSONObject json = new JSONObject();
        // A JSONException is swallowed, so the returned string holds whatever keys were put before
        // it.
        try {
            json.put("app_version", clientCode);
            json.put("user_id", userId);

            if (object_type != ObjectType.SUBSCRIPTION) {
                json.put("content_id", getContentId());
            }
            json.put(PRODUCT_IDENTIFIER, product_identifier);
        } catch (JSONException ignored) {
        }

        return json.toString();
    }



    @Override
    public ContentPaidType getPaidType() {
        // Subscription is checked first; any other option whose ownership isn't TEMPORAL,
        // including a null ownership_type, counts as EST, and only temporal ownership gives TVOD.
        if (object_type == ObjectType.SUBSCRIPTION) {
            return ContentPaidType.SVOD;
        } else if (ownership_type != OwnershipType.TEMPORAL) {
            return ContentPaidType.EST;
        } else {
            return ContentPaidType.TVOD;
        }
    }

    @Override
    public String getName() {
        return product_title;
    }

    public boolean isTemporal() {
        return ownership_type == OwnershipType.TEMPORAL;
    }

    public boolean isSubscription() {
        return object_type == ObjectType.SUBSCRIPTION;
    }

    public boolean isSeason() {
        return object_type == ObjectType.SEASON;
    }

    @Override
    public ProductQuality getQuality() {
        return quality;
    }

    @Override
    public boolean isPreorder() {
        return preorder;
    }

    @Override
    public boolean isTrial() {
        return trial;
    }

    @Override
    public ObjectType getObjectType() {
        return object_type;
    }

    @Override
    public void setPurchase(BillingPurchase billingPurchase) {
        this.billing_purchase = billingPurchase;
    }

    @Override
    public BillingPurchase getPurchase() {
        return billing_purchase;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    public boolean hasPaymentOptions(PsMethod[] psMethods) {
        boolean result = false;

        // Returns true as soon as one listed method has an option that survives the UNKNOWN key
        // filter; an empty array gives false.
        if (!ArrayUtils.isEmpty(psMethods)) {
            for (PsMethod psMethod : psMethods) {
                result = getPaymentOption(psMethod) != null;
                if (result) {
                    break;
                }
            }
        }

        return result;
    }

    public int getTrialNumDays() {
        // Converts seconds to whole days by integer division over 86400 seconds per day, e.g.
        // 604800 gives 7 and 90000 gives 1.
        return renewal_initial_period / 86400;
    }

    /**
     * Starts from the current time, adds renewal_initial_period seconds, then one more day; with a
     * 604800-second period the result is 8 days from now.
     */
    public Calendar getNextPayDay() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, renewal_initial_period);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar;
    }

    @Override
    public int compareTo(@NonNull PurchaseOption another) {
        // Sorts by descending price: the price difference is scaled by 100, truncated to int and
        // negated. For example 3.99 against 2.49 gives about -150, so the dearer option sorts
        // first. Differences below one hundredth truncate to 0 and compare as equal; a null
        // argument yields 1 and the same instance yields 0.
        return -(another == null ? -1 : (another == this) ? 0 : (int) ((getPriceValue() - another.getPriceValue()) * 100));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PurchaseOption)) {
            return false;
        }

        boolean result = false;
        final PurchaseOption another = (PurchaseOption) o;
        // When both sides have option_hash it alone decides equality; otherwise object type,
        // ownership, quality and the trial flag must all match.
        if (this.option_hash != null && another.option_hash != null) {
            result = this.option_hash.equals(another.option_hash);
        } else {
            result =
                this.object_type == another.object_type &&
                this.ownership_type == another.ownership_type &&
                this.quality == another.quality &&
                this.trial == another.trial;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The hash is built from the type fields alone, so it matches whether or not option_hash is set.
        return Objects.hash(object_type, ownership_type, quality);
    }
}
