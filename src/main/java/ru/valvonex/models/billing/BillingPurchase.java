/*
 * Holds the server's answer to buying a temporary or permanent licence: a status enum, purchase
 * and credit ids and a redirect URL, each a public field annotated with @Value naming its JSON
 * key. isSuccessful defers to the status, and a static factory builds instances for unit tests.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Ответ на покупку временной/вечной лицензии(Est/Tvod)
 */
public final class BillingPurchase extends BaseValue {

    private static final String STATUS = "status";
    private static final String PURCHASE_ID = "purchase_id";
    private static final String CREDIT_ID = "credit_id";
    private static final String REDIRECT_URL = "redirect_url";

    @Value(fieldIsEnum = true, jsonKey = STATUS)
    public BillingObjectStatus status;

    @Value(jsonKey = PURCHASE_ID)
    public int purchase_id;

    @Value(jsonKey = CREDIT_ID)
    public int credit_id;

    @Value(jsonKey = REDIRECT_URL)
    public String redirect_url;

    /**
     * Признак того, что покупка успешна
     */
    public boolean isSuccessful() {
        // Requires status to be set; on an instance where it is still null this throws
        // NullPointerException.
        return status.isSuccessful();
    }

    //============== for unit tests ================================================================

    public static BillingPurchase createTestBillingPurchase(boolean isSuccessful) {
        final BillingPurchase billingPurchase = new BillingPurchase();
        billingPurchase.status = isSuccessful ? BillingObjectStatus.OK : BillingObjectStatus.FAIL;
        // Only status and purchase_id are filled, so credit_id stays 0 and redirect_url stays
        // null.
        billingPurchase.purchase_id = 7029;
        return billingPurchase;
    }
}
