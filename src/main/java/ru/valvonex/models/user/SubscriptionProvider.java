/*
 * Answers questions about a user's subscription: its product options and purchase option, its
 * purchases, the active one, and whether payment methods from a supported list are offered.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.PsMethod;
import ru.valvonex.models.billing.PurchaseOption;

public interface SubscriptionProvider {
    ProductOptions getSubscriptionOptions();

    boolean hasSubscriptionPaymentOptions(PsMethod[] supported);

    PurchaseOption getSubscriptionPurchaseOption();

    IviPurchase[] getSubscriptionPurchases();

    IviPurchase getActiveSubscription();

    boolean hasActiveSubscription();
}
