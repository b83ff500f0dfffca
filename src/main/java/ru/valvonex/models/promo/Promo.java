/*
 * Models one promo entry whose object_info payload depends on its type string. The custom read
 * method uses the type field already present on the object to decode object_info into exactly one
 * of three typed fields, or none. The is* predicates then combine the type with whether that typed
 * field was filled. Image lookups pick the first image whose format string matches.
 */
package ru.valvonex.models.promo;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.PromoCatalogFilters;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.processor.Value;

public final class Promo extends BaseValue implements CustomJsonable {
    public static final String TYPE_CONTENT = "content";
    public static final String TYPE_COMPILATION = "compilation";
    public static final String TYPE_SEASON = "season";
    public static final String TYPE_COLLECTION = "collection";
    public static final String TYPE_MOBILE_CATALOG_FILTERS = "mobile_catalog_filters";
    public static final String TYPE_MOBILE_PROMO = "mobile_promo";
    public static final String TYPE_MOBILE_PROMO_ACTION = "mobile_promo_action";

    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String OBJECT_ID = "object_id";
    private static final String OBJECT_INFO = "object_info";
    private static final String IMAGES = "images";
    private static final String AUTOPLAY = "autoplay";
    private static final String LINK = "link";
    private static final String PX_AUDIT = "px_audit";
    private static final String CLICK_AUDIT = "click_audit";

    /**
     * Field-level JSON keys; object_info and its three typed companions below are the ones the
     * custom read and write methods also touch.
     */
    @Value(jsonKey = ID)
    public int id;
    @Value(jsonKey = TYPE)
    public String type;
    @Value(jsonKey = OBJECT_ID)
    public int object_id;
    /**
     * Generic holder for the payload; write serialises this field, while read fills only the typed
     * fields below.
     */
    @Value(alternatives = {ShortContentInfo.class, CollectionInfo.class, PromoCatalogFilters.class}, jsonKey = OBJECT_INFO)
    public Object object_info;
    @Value
    public ShortContentInfo object_info_ShortContentInfo;
    @Value
    public CollectionInfo object_info_CollectionInfo;
    @Value
    public PromoCatalogFilters object_info_PromoCatalogFilters;
    @Value(jsonKey = IMAGES)
    public PromoImage[] images;
    @Value(jsonKey = AUTOPLAY)
    public boolean autoplay = false;
    @Value(jsonKey = LINK)
    public String link = null;
    @Value(jsonKey = PX_AUDIT)
    public String[] px_audit = null;
    @Value(jsonKey = CLICK_AUDIT)
    public String[] click_audit = null;

    /**
     * Clears all three typed fields first so that a reused instance cannot keep a payload from an
     * earlier read. Dispatch uses this object's type field, not a value from jr, so type must be
     * set before this runs. Content and compilation both decode into ShortContentInfo; season and
     * the two mobile promo types leave all three null. For example, type "collection" sets only
     * object_info_CollectionInfo.
     */
    @Override
    public void read(final JsonableReader jr) throws IOException {
        this.object_info_ShortContentInfo = null;
        this.object_info_CollectionInfo = null;
        this.object_info_PromoCatalogFilters = null;

        if (TYPE_CONTENT.equals(type) || TYPE_COMPILATION.equals(type)) {
            object_info_ShortContentInfo = jr.readObject(OBJECT_INFO, ShortContentInfo.class);
        } else if (TYPE_COLLECTION.equals(type)) {
            object_info_CollectionInfo = jr.readObject(OBJECT_INFO, CollectionInfo.class);
        } else if (TYPE_MOBILE_CATALOG_FILTERS.equals(type)) {
            object_info_PromoCatalogFilters = jr.readObject(OBJECT_INFO, PromoCatalogFilters.class);
        }
    }

    /**
     * Writes only the generic object_info; the typed fields filled by read are not written.
     */
    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        jw.writeObject(OBJECT_INFO, object_info);
    }

    /**
     * Linear search returning the first image whose contentFormat equals the argument; it returns
     * null when images is null or nothing matches.
     */
    public PromoImage getImage(final String contentFormat) {
        if (images != null) {
            for (PromoImage image : images) {
                if (image.contentFormat.equals(contentFormat)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * Null when no image matches, so callers need no separate getImage check.
     */
    public String getImageUrl(final String contentFormat) {
        final PromoImage image = getImage(contentFormat);
        return image != null ? image.url : null;
    }

    /**
     * Covers both mobile promo types, so every promo for which isAction is true is also an
     * advertisement.
     */
    public boolean isAdvertisement() {
        return TYPE_MOBILE_PROMO.equals(type) || TYPE_MOBILE_PROMO_ACTION.equals(type);
    }

    public boolean isAction() {
        return TYPE_MOBILE_PROMO_ACTION.equals(type);
    }

    /**
     * Needs both the type and a decoded payload, so a content promo whose object_info read
     * returned null reports false.
     */
    public boolean isContent() {
        return object_info_ShortContentInfo != null && TYPE_CONTENT.equals(type);
    }

    public boolean isCompilation() {
        return object_info_ShortContentInfo != null && TYPE_COMPILATION.equals(type);
    }

    public boolean isContentOrCompilation() {
        return isContent() || isCompilation();
    }

    /**
     * Checks the type alone, because read decodes no payload for seasons.
     */
    public boolean isSeason() {
        return TYPE_SEASON.equals(type);
    }

    public boolean isCollection() {
        return object_info_CollectionInfo != null && TYPE_COLLECTION.equals(type);
    }

    /**
     * Like isCollection, true only when read actually produced a PromoCatalogFilters object for
     * this type.
     */
    public boolean isMobileCatalogFilters() {
        return object_info_PromoCatalogFilters != null && TYPE_MOBILE_CATALOG_FILTERS.equals(type);
    }
}
