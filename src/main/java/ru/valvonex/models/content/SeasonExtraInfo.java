/*
 * Describes one season's access and download rules: download flags, paid types and product options
 * read from JSON. The content-type checks rest on what the product options hold. EST, TVOD and
 * SVOD come from purchase options of that type, and paid means any of them. Free is the opposite
 * of paid, and AVOD is the same as free. The download methods combine these answers with the three
 * allow-download flags and, for TVOD and EST, with whether the user has bought the matching
 * option.
 */
package ru.valvonex.models.content;

import androidx.annotation.Nullable;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class SeasonExtraInfo extends BaseValue implements IContent {

    private static final String ALLOW_DOWNLOAD = "allow_download";
    private static final String ER_ALLOW_DOWNLOAD = "er_allow_download";
    private static final String SEASON_ID = "season_id";
    private static final String FAKE = "fake";
    private static final String PURCHASABLE = "purchasable";
    private static final String VR_ALLOW_DOWNLOAD = "vr_allow_download";


    /**
     * Starts at -1 until the season id is read, and equality is based on it alone.
     */
    @Value(jsonKey = SEASON_ID)
    public int season_id = -1;

    /**
     * Правило по которому можно/нельзя скачивать контент
     */
    @Value(jsonKey = ALLOW_DOWNLOAD)
    public boolean allow_download;

    /**
     * Правило по которому можно/нельзя скачивать контент
     */
    @Value(jsonKey = ER_ALLOW_DOWNLOAD)
    public boolean er_allow_download;
    @Value(jsonKey = VR_ALLOW_DOWNLOAD)
    public boolean vr_allow_download;// Правило по которому можно/нельзя скачивать контент

    @Value
    public ContentPaidType[] contentPaidTypes;

    /**
     * Признак тестового сезона, не рекомендуемого для показа широкой аудитории.
     */
    @Value(jsonKey = FAKE)
    public boolean fake;

    @Value
    public ProductOptions productOptions;

    @Value(jsonKey = PURCHASABLE)
    public boolean purchasable;

    @Override
    public boolean isAvailable() {
        return !fake;
    }

    @Override
    public int getId() {
        return season_id;
    }

    /**
     * AVOD is not read from its own data; it is true exactly when no EST, TVOD or SVOD purchase
     * option exists, including when productOptions is null.
     */
    @Override
    public boolean hasAvod() {
        return hasFree();
    }

    @Override
    public boolean hasEst() {
        return productOptions != null && !ArrayUtils.isEmpty(productOptions.findPurchaseOptions(ContentPaidType.EST));
    }

    @Override
    public boolean hasTvod() {
        return productOptions != null && !ArrayUtils.isEmpty(productOptions.findPurchaseOptions(ContentPaidType.TVOD));
    }

    @Override
    public boolean hasSvod() {
        return productOptions != null && !ArrayUtils.isEmpty(productOptions.findPurchaseOptions(ContentPaidType.SVOD));
    }

    @Override
    public boolean hasFree() {
        return !hasPaid();
    }

    @Override
    public boolean hasBlockbuster() {
        return false;
    }

    /**
     * With null productOptions all three checks are false, so the season counts as free.
     */
    @Override
    public boolean hasPaid() {
        return hasSvod() || hasEst() || hasTvod();
    }

    @Override
    public boolean hasMultiplePaidTypes() {
        return productOptions != null && productOptions.hasMultiplePaidTypes();
    }

    /**
     * Equality uses only the season id, so two objects with different flags or options but the
     * same id are equal.
     */
    @Override
    public boolean equals(final Object o) {
        return o != null && (o instanceof SeasonExtraInfo)
                && ((SeasonExtraInfo) o).getId() == season_id;
    }

    /**
     * Scans the purchase options in order and matches on both quality and ownership type; a null
     * options object or list gives false.
     */
    public boolean hasPurchaseOption(ProductQuality quality, OwnershipType ownershipType) {
        if (productOptions != null && productOptions.purchase_options != null) {
            for (PurchaseOption opt : productOptions.purchase_options) {
                if (opt.getQuality() == quality && opt.ownership_type == ownershipType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first option that matches both quality and ownership type, in list order, or
     * null when none match.
     */
    @Nullable
    public PurchaseOption findPurchaseOption(ProductQuality quality, OwnershipType ownershipType) {
        if (productOptions != null && productOptions.purchase_options != null) {
            for (PurchaseOption opt : productOptions.purchase_options) {
                if (opt.getQuality() == quality && opt.ownership_type == ownershipType) {
                    return opt;
                }
            }
        }
        return null;
    }

    /**
     * A season is free if it has no paid option or if its product options report it as purchased.
     */
    public boolean isFree() {
        return hasFree() || isPurchased();
    }

    public boolean isPurchased() {
        return productOptions != null && productOptions.isPurchased();
    }

    /**
     * @return true is season is available to download for User.
     */
    public boolean isEnableDownload() {
        // Example: allow_download and er_allow_download true, vr_allow_download false, no paid
        // options. AVOD is then true, so the mixed case holds and download is refused. Add an EST
        // option and AVOD turns false, so download is allowed.
        final boolean mixedAvodAccess = hasAvod() && er_allow_download && !vr_allow_download;
        return isAvailable() && allow_download && (vr_allow_download || er_allow_download) && !mixedAvodAccess;
    }

    /**
     * True when only the er flag permits download and an EST option exists; the TVOD and AVOD/SVOD
     * rules below are cut off whenever this holds.
     */
    public boolean isOnlyForESTEnableDownload() {
        return !vr_allow_download && er_allow_download && hasEst();
    }

    /**
     * @return {@code true} if season has TVOD rules allowing Download and User has this TVOD rule purchased.
     */
    public boolean isTvodDownloadRuleAllow() {
        return !isOnlyForESTEnableDownload() && vr_allow_download && hasTvod() && productOptions != null && productOptions.hasTvodPurchase();
    }

    /**
     * Needs the EST-only case above and an EST purchase recorded in the product options.
     */
    public boolean isEstDownloadRuleAllow() {
        return isOnlyForESTEnableDownload() && productOptions != null && productOptions.hasEstPurchase();
    }

    /**
     * @param isDownloadAvodSvodEnabledByUser whether AVOD/SVOD downloading is allowed for the user
     * @return {@code true} if season has AVOD/SVOD rules allowing Download and downloading these rules is allowed for the user.
     */
    public boolean isAvodSvodDownloadRuleAllow(boolean isDownloadAvodSvodEnabledByUser) {
        // Here free also covers purchased content, because isFree includes isPurchased.
        return !isOnlyForESTEnableDownload() && vr_allow_download && (isFree() || hasSvod()) && isDownloadAvodSvodEnabledByUser;
    }

}
