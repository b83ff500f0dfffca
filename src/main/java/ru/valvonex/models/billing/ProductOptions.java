/*
 * Holds one product's billing data filled from the JSON keys purchases, pending_purchases,
 * price_ranges and purchase_options, and answers questions about it by scanning those arrays. Most
 * queries walk an array in order and return the first match, falling back to null, false or an
 * empty array when the array is null or empty. isPurchased, isExpired and getPurchasedTypes all
 * build on getFirstNotExpiredPurchase. Per-payment-method price extremes are computed once and
 * kept in a SparseArray keyed by PsMethod ordinal. merge unites another instance into the target
 * in place, and the static factories build minimal instances for tests.
 */
package ru.valvonex.models.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class ProductOptions extends BaseValue {

    private static final String PURCHASES = "purchases";
    private static final String PENDING_PURCHASES = "pending_purchases";
    private static final String PRICE_RANGES = "price_ranges";
    private static final String PURCHASE_OPTIONS = "purchase_options";

    @Value(jsonKey = PURCHASES) public IviPurchase[] purchases;
    @Value(jsonKey = PENDING_PURCHASES) public IviPurchase[] pending_purchases;

    @Value(jsonKey = PRICE_RANGES) public PriceRanges price_ranges;

    @Value(jsonKey = PURCHASE_OPTIONS) public PurchaseOption[] purchase_options;

    /**
     * Cache of the lowest and highest non-trial option per payment method, keyed by PsMethod
     * ordinal; the first pair computed for a method is returned by every later call for that
     * method without rescanning purchase_options.
     */
    private final SparseArray<Pair<PurchaseOption, PurchaseOption>> mMinMaxOptionsForPsMethod = new SparseArray<>();

    public IPurchaseItem optProductByType(ContentPaidType paidType) {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            // The first option in array order with a matching paid type wins, so a later option of
            // the same type is never reached; null when the array is null, empty or has no match.
            for (IPurchaseItem productBase : purchase_options) {
                if (productBase.getPaidType() == paidType) return productBase;
            }
        }
        return null;
    }

    public boolean isContainProduct(ContentPaidType paidType) {
        return optProductByType(paidType) != null;
    }

    public boolean hasAndroidPsOption() {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (PurchaseOption po : purchase_options) {
                // Null entries are skipped, so a gap in the parsed array does not stop the scan.
                if (po != null && po.hasAndroidPaymentOption()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return can be null!
     */
    public IviPurchase getFirstNotExpiredPurchase() {
        if (!ArrayUtils.isEmpty(purchases)) {
            for (IviPurchase purchase : purchases) {
                // A purchase qualifies if it is not temporal, whatever its expiry, or if it is
                // temporal and not yet expired; the first such purchase in array order is
                // returned.
                if (!purchase.isTemporal() || !purchase.isExpired()) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /**
     * @return true if product has several prices and false otherwise
     */
    public boolean hasSeveralPricesExcludeTrialSvod() {
        int count = 0;
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (int i = 0; i < purchase_options.length; i++) {
                // Only options that are neither trial nor subscription are counted; for example
                // trial, 199 and 299 give a count of 2 and so true, while trial plus a single 199
                // option gives 1 and false.
                if (!purchase_options[i].isTrial() && !purchase_options[i].isSubscription()) count++;
            }
        }
        return count > 1;
    }

    public PurchaseOption getCheapestProduct() {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            PurchaseOption minimalPurchase = purchase_options[0];
            for (int i = 1; i < purchase_options.length; i++) {
                // The strict comparison keeps the earliest option on a tie: prices 299, 199, 199
                // return the option at index 1.
                if (purchase_options[i].getPriceValue() < minimalPurchase.getPriceValue()) {
                    minimalPurchase = purchase_options[i];
                }
            }
            return minimalPurchase;
        }
        return null;
    }

    /**
     * @return cheapest product with checking trialSvod
     */
    public PurchaseOption getCheapestProductExcludeTrialSvod() {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            PurchaseOption productWithCheapestOption = purchase_options[0];
            for (int i = 1; i < purchase_options.length; i++) {
                // A later option replaces the candidate only when it is cheaper and is neither
                // trial nor subscription.
                if (purchase_options[i].getPriceValue() < productWithCheapestOption.getPriceValue()
                        &&
                        !purchase_options[i].isTrial() && !purchase_options[i].isSubscription()) {
                    productWithCheapestOption = purchase_options[i];
                }
            }
            return productWithCheapestOption;
        }
        return null;
    }

    public boolean isPurchased() {
        return getFirstNotExpiredPurchase() != null;
    }

    public boolean hasPaidPurchaseOptions() {
        // This scan guards only against null; an empty array simply yields false.
        if (this.purchase_options != null) {
            for (PurchaseOption purchaseOption : this.purchase_options) {
                BillingPurchase purchase = purchaseOption.getPurchase();
                // Only an attached purchase whose status is OK counts; options without a purchase
                // are passed over.
                if (purchase != null && BillingObjectStatus.OK == purchase.status) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as {@link #getFirstNotExpiredPurchase()}. Can be null!
     */
    public IviPurchase getPurchase() {
        return getFirstNotExpiredPurchase();
    }

    public ObjectType[] getPurchasedTypes() {
        if (isPurchased()) {
            // isPurchased has just confirmed that purchases is non-empty; the result holds one
            // entry per purchase in array order, expired ones included.
            ObjectType[] result = new ObjectType[purchases.length];
            for (int i = 0; i < purchases.length; i++) {
                result[i] = purchases[i].object_type;
            }
            return result;
        }
        return new ObjectType[0];
    }

    public boolean hasPaymentOptions(PsMethod[] acceptedPsMethods) {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (PurchaseOption option : purchase_options) {
                if (option.hasPaymentOptions(acceptedPsMethods)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasPendingPurchases() {
        return !ArrayUtils.isEmpty(pending_purchases);
    }

    public boolean isExpired() {
        // When something is purchased, purchases is non-empty, so index 0 is in range; the answer
        // then rests on that element's own expiry.
        return !isPurchased() || purchases[0].isExpired();
    }

    @Nullable
    public IviPurchase getPurchaseByType(@NonNull ObjectType type) {
        if (!ArrayUtils.isEmpty(purchases)) {
            for (IviPurchase purchase : purchases) {
                // The first purchase of the requested type wins, whether or not it has expired.
                if (purchase.object_type == type) {
                    return purchase;
                }
            }
        }
        return null;
    }

    @Nullable
    public PurchaseOption getTrialPurchaseOption() {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (PurchaseOption option : purchase_options) {
                if (option.isTrial()) {
                    return option;
                }
            }
        }
        return null;
    }

    @Nullable
    public PurchaseOption getNotTrialPurchaseOption() {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (PurchaseOption option : purchase_options) {
                if (!option.isTrial()) {
                    return option;
                }
            }
        }
        return null;
    }

    public boolean hasEstPurchase() {
        if (!ArrayUtils.isEmpty(purchases)) {
            for (IviPurchase p : purchases) {
                if (p.isEst()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasTvodPurchase() {
        return getTvodPurchase() != null;
    }

    public IviPurchase getTvodPurchase() {
        if (!ArrayUtils.isEmpty(purchases)) {
            for (IviPurchase p : purchases) {
                if (p.isTvod()) {
                    return p;
                }
            }
        }
        return null;
    }

    public boolean isSubscription() {
        // Options take precedence: when any purchase options exist, the answer comes from them
        // alone and purchases are not consulted.
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (PurchaseOption po : purchase_options) {
                if (po.isSubscription()) {
                    return true;
                }
            }
            return false;
        } else if (!ArrayUtils.isEmpty(purchases)) {
            for (IviPurchase po : purchases) {
                if (po.isSvod()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public PurchaseOption getLowestNonTrialPurchaseOption(PsMethod psMethod) {
        // Can be null when no non-trial option exists.
        return getMinMaxOptionsForPsMethod(psMethod).first;
    }

    public PurchaseOption getHighestNonTrialPurchaseOption(PsMethod psMethod) {
        // Null when fewer than two distinct candidates exist, because getMinMaxOptionsForPsMethod
        // clears the maximum when it is the same option as the minimum.
        return getMinMaxOptionsForPsMethod(psMethod).second;
    }

    @NonNull
    public Pair<PurchaseOption, PurchaseOption> getMinMaxOptionsForPsMethod(PsMethod psMethod) {
        // Stored pairs are never null, so a missing entry means this method has not been computed
        // yet.
        Pair<PurchaseOption, PurchaseOption> pair = mMinMaxOptionsForPsMethod.get(psMethod.ordinal());
        if (pair == null) {
            PurchaseOption minOption = null;
            PurchaseOption maxOption = null;
            if (!ArrayUtils.isEmpty(purchase_options)) {
                float minPrice = Float.MAX_VALUE;
                float maxPrice = Float.MIN_VALUE;
                float price;
                for (PurchaseOption po : purchase_options) {
                    // Trial options are left out of both extremes, and prices come from the
                    // per-method price rather than the default one.
                    if (!po.isTrial()) {
                        price = po.getPriceValueForPsMethod(psMethod);
                        // Strict comparisons keep the first option on ties, so with prices 299 and
                        // 299 both min and max point to the first option.
                        if (price < minPrice) {
                            minPrice = price;
                            minOption = po;
                        }
                        if (price > maxPrice) {
                            maxPrice = price;
                            maxOption = po;
                        }
                    }
                }
            }
            // A single candidate or all-equal prices leave min and max on the same option, so max
            // is cleared: 199 and 399 give (199 option, 399 option), only 199 gives (199 option,
            // null), and no non-trial option gives (null, null).
            if (minOption == maxOption) {
                maxOption = null;
            }
            pair = new Pair<>(minOption, maxOption);
            // The pair is stored even when both halves are null, so an empty result is also
            // computed only once per method.
            mMinMaxOptionsForPsMethod.put(psMethod.ordinal(), pair);
        }
        return pair;
    }

    @Nullable
    public PurchaseOption[] findPurchaseOptions(OwnershipType ownershipType) {
        if (purchase_options != null) {
            // Returns an empty array when nothing matches and null only when purchase_options
            // itself is null.
            List<PurchaseOption> found = new ArrayList<>(purchase_options.length);
            for (PurchaseOption po : purchase_options) {
                if (po.ownership_type == ownershipType) {
                    found.add(po);
                }
            }
            return found.toArray(new PurchaseOption[found.size()]);
        }
        return null;
    }

    @Nullable
    public PurchaseOption[] findPurchaseOptions(ContentPaidType... paidTypes) {
        // Null is returned when the options or the requested types are null or empty; with options
        // present but no match the result is an empty array.
        if (purchase_options != null && paidTypes != null && !ArrayUtils.isEmpty(paidTypes)) {
            List<PurchaseOption> found = new ArrayList<>(purchase_options.length);
            for (PurchaseOption po : purchase_options) {
                ContentPaidType pt = po.getPaidType();
                // Each requested type is checked separately, so a type listed twice adds every
                // matching option twice.
                for (ContentPaidType requered : paidTypes) {
                    if (pt == requered) {
                        found.add(po);
                    }
                }
            }
            return found.toArray(new PurchaseOption[found.size()]);
        }
        return null;
    }

    @Nullable
    public PurchaseOption findPurchaseOption(ProductQuality productQuality, OwnershipType ownershipType) {
        if (purchase_options != null) {
            for (PurchaseOption po : purchase_options) {
                if (po.getQuality() == productQuality && po.ownership_type == ownershipType) {
                    return po;
                }
            }
        }
        return null;
    }

    @Nullable
    public PurchaseOption findPurchaseOption(String qualityToken, String ownershipTypeToken) {
        if (purchase_options != null) {
            for (PurchaseOption po : purchase_options) {
                // The option's token is the receiver of equals, so a null qualityToken never
                // matches, and options without a quality or quality token are skipped.
                if (po.getQuality() != null && po.getQuality().getToken() != null && po.getQuality().getToken().equals(qualityToken)
                        && po.ownership_type != null && po.ownership_type.getToken().equals(ownershipTypeToken)) {
                    return po;
                }
            }
        }
        return null;
    }

    /**
     * True only when nothing is purchased yet and the purchase options contain
     * both a subscription and a content or season option.
     */
    public boolean hasMultiplePaidTypes() {
        boolean hasContent = false;
        boolean hasSvod = false;
        boolean hasRent = false;
        // When any purchase exists only this branch runs and the options are never examined, so
        // hasRent stays false and the method returns false whatever the purchases hold.
        if (!ArrayUtils.isEmpty(purchases)) {
            for (IviPurchase p : purchases) {
                if (p.object_type == ObjectType.CONTENT || p.object_type == ObjectType.SEASON
                        || p.object_type == ObjectType.SUBSCRIPTION) {
                    hasContent = true;
                    break;
                }
            }
        } else if (!ArrayUtils.isEmpty(purchase_options)) {
            for (PurchaseOption po : purchase_options) {
                // Content and season options count as rent, subscription options as SVOD; the loop
                // stops as soon as both have been seen.
                if (po.object_type == ObjectType.CONTENT || po.object_type == ObjectType.SEASON) {
                    hasRent = true;
                } else if (po.object_type == ObjectType.SUBSCRIPTION) {
                    hasSvod = true;
                }
                if (hasRent && hasSvod) {
                    break;
                }
            }
        }
        return !hasContent && hasSvod && hasRent;
    }

    public static ProductOptions merge(ProductOptions target, ProductOptions src) {
        if (src == null) {
            // A null side returns the other unchanged, so merge(null, null) gives null.
            return target;
        }
        if (target == null) {
            return src;
        }

        // Options are deduplicated through a HashSet, so equality follows PurchaseOption's equals
        // and hashCode and the resulting order need not match either source array.
        HashSet<PurchaseOption> purchaseOptions = new HashSet<>();
        Collections.addAll(purchaseOptions, target.purchase_options);
        Collections.addAll(purchaseOptions, src.purchase_options);
        // target itself is modified and returned, while src keeps its own arrays.
        target.purchase_options = ArrayUtils.toArray(purchaseOptions, PurchaseOption.class);

        Collection<IviPurchase> purchases = new HashSet<>();
        Collections.addAll(purchases, target.purchases);
        Collections.addAll(purchases, src.purchases);
        target.purchases = ArrayUtils.toArray(purchases, IviPurchase.class);
        // The same set is emptied and reused so pending purchases are united separately from
        // completed ones.
        purchases.clear();
        Collections.addAll(purchases, target.pending_purchases);
        Collections.addAll(purchases, src.pending_purchases);
        target.pending_purchases = ArrayUtils.toArray(purchases, IviPurchase.class);
        return target;
    }

    public boolean hasObjectType(ObjectType type) {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (PurchaseOption purchaseOption : purchase_options) {
                if (purchaseOption.getObjectType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    // Test methods

    public static ProductOptions createTestSubscription() {
        // Each test factory fills exactly one array and leaves the others null.
        ProductOptions po = new ProductOptions();
        po.purchases = new IviPurchase[]{IviPurchase.createTestSubscription()};
        return po;
    }

    public static ProductOptions createTestSubscriptionOptions() {
        ProductOptions po = new ProductOptions();
        po.purchase_options = new PurchaseOption[]{PurchaseOption.createTestSubscriptionOption(false)};
        return po;
    }

    public static ProductOptions createTestOptions() {
        ProductOptions po = new ProductOptions();
        po.purchase_options = new PurchaseOption[]{PurchaseOption.createTestOption(false)};
        return po;
    }

    public static ProductOptions createTestMultiplePaidTypesOptions() {
        ProductOptions po = new ProductOptions();
        po.purchase_options = new PurchaseOption[]{PurchaseOption.createTestSubscriptionOption(false), PurchaseOption.createTestOption(false)};
        return po;
    }

}
