/*
 * A buyable item as billing code sees it: prices in readable and numeric form, either overall or
 * for one payment method. It also gives product and content ids, paid type, quality and object
 * type, and holds a BillingPurchase that can be attached and read back.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.content.ContentPaidType;

/** A product that can be bought (PurchaseOption). */
public interface IPurchaseItem {
    boolean hasActivePaymentOptions(PsMethod psMethod);

    CustomParams getCustomParams();

    int getContentId();

    String getProductId();

    String getReadablePrice();

    float getPriceValue();

    String getReadablePriceForPsMethod(PsMethod psMethod);

    float getPriceValueForPsMethod(PsMethod psMethod);

    String generatePayload(int clientCode, int userId);

    ContentPaidType getPaidType();

    String getName();

    ProductQuality getQuality();

    boolean isPreorder();

    boolean isTrial();

    ObjectType getObjectType();

    void setPurchase(BillingPurchase billingPurchase);

    BillingPurchase getPurchase();

    String getCurrency();
}
