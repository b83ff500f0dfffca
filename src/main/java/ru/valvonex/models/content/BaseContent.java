/*
 * Holds the common fields of a catalogue item parsed from JSON and answers availability,
 * paid-type, purchase and download questions from them. Paid-type checks delegate to
 * ContentPaidType over content_paid_types, and purchase state delegates to productOptions and the
 * IviPurchase it returns. The download rules combine the allow, er and vr flags with both of
 * these. read only derives isVideo from the parsed kind, and write emits nothing.
 */
package ru.valvonex.models.content;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class BaseContent extends BaseValue implements CustomJsonable, IContent {

    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String ORIG_TITLE = "orig_title";
    private static final String YEAR = "year";
    private static final String COUNTRY = "country";
    public static final String KIND = "kind";
    private static final String ALLOW_DOWNLOAD = "allow_download";
    private static final String ER_ALLOW_DOWNLOAD = "er_allow_download";
    private static final String VR_ALLOW_DOWNLOAD = "vr_allow_download";
    private static final String RESTRICT = "restrict";
    private static final String AIRPLAY_AVAILABILITY = "airplay_availability";
    private static final String DURATION_MINUTES = "duration_minutes";
    private static final String WATCH_TIME = "watch_time";
    private static final String IVI_RATING_10 = "ivi_rating_10";
    private static final String KP_RATING = "kp_rating";
    private static final String IMDB_RATING = "imdb_rating";
    private static final String DESCRIPTION = "description";

    private static final String CATEGORIES = "categories";
    private static final String GENRES = "genres";
    /**
     * Every has* paid-type check passes this array to ContentPaidType.
     */
    @Value(jsonKey = CONTENT_PAID_TYPES, fieldIsEnum = true)
    public ContentPaidType[] content_paid_types;
    private static final String CONTENT_PAID_TYPES = "content_paid_types";
    private static final String UNAVAILABLE_ON_CURRENT_SUBSITE = "unavailable_on_current_subsite";
    private static final String FAKE = "fake";
    private static final String PREORDERABLE = "preorderable";

    public static final int KIND_MOVIE = 1;
    public static final int KIND_COMPILATION = 2;
    public static final int KIND_PERSON = 3;

    @Value(jsonKey = ID, uniqueField = true)
    public int id;

    @Value(jsonKey = TITLE, uniqueField = true)
    public String title;

    @Value(jsonKey = ORIG_TITLE)
    public String orig_title;


    @Value(jsonKey = YEAR)
    public int year = 0;

    @Value(jsonKey = COUNTRY)
    public int country = -1;

    @Value(jsonKey = KIND, uniqueField = true)
    public int kind = -1;

    @Value(jsonKey = ALLOW_DOWNLOAD)
    public boolean allow_download;

    @Value(jsonKey = ER_ALLOW_DOWNLOAD)
    public boolean er_allow_download;

    @Value(jsonKey = VR_ALLOW_DOWNLOAD)
    public boolean vr_allow_download;

    @Value(jsonKey = AIRPLAY_AVAILABILITY)
    public boolean airplay_availability;

    @Value(jsonKey = RESTRICT)
    public int restrict = 0;

    @Value(jsonKey = DURATION_MINUTES)
    public int duration_minutes;

    @Value(jsonKey = WATCH_TIME)
    public int watch_time;

    @Value(jsonKey = IVI_RATING_10)
    public float ivi_rating_10 = 0;

    @Value(jsonKey = KP_RATING)
    public float kp_rating = 0;

    @Value(jsonKey = IMDB_RATING)
    public float imdb_rating = 0;

    @Value(jsonKey = DESCRIPTION)
    public String description;

    @Value(jsonKey = CATEGORIES)
    public int[] categories;

    @Value(jsonKey = GENRES)
    public int[] genres;

    @Value(jsonKey = UNAVAILABLE_ON_CURRENT_SUBSITE)
    public boolean unavailable_on_current_subsite = false;

    @Value(jsonKey = FAKE)
    public boolean fake = false;

    @Value(jsonKey = PREORDERABLE)
    public boolean preorderable = false;

    @Value
    public boolean lightAllowedDownload = false;

    @Value
    public boolean isVideo = true;

    @Value
    public ProductOptions productOptions = null;

    /**
     * Cached result of getRestrictText, built on its first call.
     */
    private String mRestrictText;


    @Override
    public void read(JsonableReader in) throws IOException {
        // Ignores the reader and sets isVideo from kind, so kind must already hold its parsed
        // value; only KIND_COMPILATION gives false, and the default -1 gives true.
        isVideo = kind != KIND_COMPILATION;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isAvailable() {
        // Any one of the three flags makes the item unavailable.
        return !(unavailable_on_current_subsite || fake || preorderable);
    }

    @Override
    public boolean hasAvod() {
        return ContentPaidType.hasAvod(content_paid_types);
    }

    @Override
    public boolean hasEst() {
        return ContentPaidType.hasEst(content_paid_types);
    }

    @Override
    public boolean hasTvod() {
        return ContentPaidType.hasTvod(content_paid_types);
    }

    @Override
    public boolean hasSvod() {
        return ContentPaidType.hasSvod(content_paid_types);
    }

    @Override
    public boolean hasFree() {
        return ContentPaidType.hasFree(content_paid_types);
    }

    @Override
    public boolean hasPaid() {
        return ContentPaidType.hasPaid(content_paid_types);
    }

    @Override
    public boolean hasBlockbuster() {
        return ContentPaidType.hasBlockbuster(content_paid_types);
    }

    @Override
    public boolean hasMultiplePaidTypes() {
        return productOptions != null && productOptions.hasMultiplePaidTypes();
    }

    public boolean isCartoon() {
        // Each of these three checks matches a fixed id against the categories array via
        // hasCategory.
        return hasCategory(17);
    }

    public boolean isSerial() {
        return hasCategory(15);
    }

    public boolean isMovie() {
        return hasCategory(14);
    }

    private boolean hasCategory(int categoryId) {
        boolean result = false;
        // Stops at the first matching id; a categories array that ArrayUtils reports empty gives
        // false.
        if (!ArrayUtils.isEmpty(categories)) {
            for (int category : categories) {
                result = category == categoryId;
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    public IviPurchase getPurchase() {
        return productOptions != null ? productOptions.getPurchase() : null;
    }

    public boolean isPurchased() {
        // Needs productOptions to report a purchase and also needs the purchase from getPurchase
        // to be present and not expired.
        return productOptions != null && productOptions.isPurchased() && !isExpired();
    }

    public IviPurchase getFirstNotExpiredPurchase() {
        return productOptions != null ? productOptions.getFirstNotExpiredPurchase() : null;
    }

    public boolean isExpired() {
        final IviPurchase purchase = getPurchase();
        // A missing purchase counts as expired, so isExpired is true whenever productOptions is
        // null.
        return purchase == null || purchase.isExpired();
    }

    /*
        Контент бесплатный или уже куплен и не истёк
         */
    public boolean isFree() {
        return hasFree() || isPurchased();
    }

    public boolean isPaid() {
        return hasPaid();
    }

    public String getRestrictText() {
        // Built on the first call and reused afterwards, so later changes to restrict are not
        // reflected; restrict 18 gives "18+".
        if (mRestrictText == null) {
            mRestrictText = createRestrictText(restrict);
        }
        return mRestrictText;
    }

    public static String createRestrictText(final int restrictAge) {
        return restrictAge + "+";
    }
    /**
     * Можно ли скачать контент
     */
    public boolean isEnableDownload() {
        // avodOnly marks AVOD content whose download is allowed only by er_allow_download.
        // Example: available, allow_download true, er true, vr false and AVOD present gives false;
        // the same with vr true gives true.
        final boolean avodOnly = hasAvod() && er_allow_download && !vr_allow_download;
        return isAvailable() && allow_download && (vr_allow_download || er_allow_download) && !avodOnly;
    }

    public boolean isOnlyForESTEnableDownload() {
        // True when download is allowed only through er_allow_download and the content is offered
        // as EST.
        return !vr_allow_download && er_allow_download && hasEst();
    }

    public boolean isTvodDownloadRuleAllow() {
        // TVOD download needs vr_allow_download, TVOD among the paid types and a TVOD purchase in
        // productOptions, and is blocked in the EST-only case.
        return !isOnlyForESTEnableDownload() && vr_allow_download && hasTvod() && productOptions != null
                && productOptions.hasTvodPurchase();
    }

    public boolean isEstDownloadRuleAllow() {
        return isOnlyForESTEnableDownload() && productOptions != null && productOptions.hasEstPurchase();
    }

    public boolean isAvodSvodDownloadRuleAllow(final boolean isSubscribed) {
        // Needs the caller's subscription flag and vr_allow_download, with the content either free
        // or purchased (isFree) or offered under SVOD.
        return !isOnlyForESTEnableDownload() && isSubscribed && vr_allow_download && (isFree() || hasSvod());
    }

    /**
     * Serializes nothing for this type.
     */
    @Override
    public void write(JsonableWriter jsonWriter) throws JSONException {
    }
}
