/*
 * Holds branding images and audit pixel URLs parsed from JSON and picks an image URL by device
 * type.
 */
package ru.valvonex.models.content;

import androidx.annotation.Nullable;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Branding extends BaseValue {
    private static final String FILES = "files";

    private static final boolean DEBUG_ALL_CONTENT_FORMATS = false;

    @Value(jsonKey = FILES)
    public BrandingImage[] files;

    private static final String PX_AUDIT = "px_audit";

    @Value(jsonKey = PX_AUDIT)
    public String[] px_audit = null;

    @Nullable
    public String getImageUrl(int type) {
        // Returns the url of the first image whose type matches, or null when files is null or
        // nothing matches.
        if (files != null) {
            for (BrandingImage image : files) {
                if (image.type == type) {
                    return image.url;
                }
            }
        }
        return null;
    }
}
