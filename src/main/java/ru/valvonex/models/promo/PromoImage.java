/*
 * A promo image: its url and its content format, kept as a plain string.
 */
package ru.valvonex.models.promo;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PromoImage extends BaseValue {
    @Value(jsonKey = "content_format")
    public String contentFormat;

    @Value(jsonKey = "url")
    public String url;
}
