/*
 * Describes one branding image, and read turns its textual content format into one of the TYPE_
 * constants that Branding.getImageUrl matches on.
 */
package ru.valvonex.models.content;

import java.io.IOException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class BrandingImage extends BaseValue implements CustomJsonable {

    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_TABLET = 1;
    public static final int TYPE_UNKNOWN = 2;

    private static final String URL = "url";
    private static final String CONTENT_FORMAT = "content_format";
    private static final String BANNER_TOP_MOBILE = "brand-top-frame-1242x252";
    private static final String BANNER_TOP_TABLET = "brand-top-frame-2560x325";

    @Value
    public int type;

    @Value(jsonKey = CONTENT_FORMAT)
    public String content_format;

    @Value(jsonKey = URL)
    public String url;

    @Override
    public void read(JsonableReader in) throws IOException {
        // The format is trimmed before matching, and unknown formats become TYPE_UNKNOWN. A null
        // format leaves type unchanged, and on a fresh object that value is 0, the same as
        // TYPE_MOBILE.
        if (content_format != null) {
            final String contentFormat = content_format.trim();
            switch (contentFormat) {
                case BrandingImage.BANNER_TOP_MOBILE:
                    type = BrandingImage.TYPE_MOBILE;
                    break;
                case BrandingImage.BANNER_TOP_TABLET:
                    type = BrandingImage.TYPE_TABLET;
                    break;
                default:
                    type = TYPE_UNKNOWN;
                    break;
            }
        }
    }

    /**
     * Writes nothing for this type.
     */
    @Override
    public void write(JsonableWriter jsonWriter) {
    }
}
