/*
 * Shared parent of the DASH formats, passing name and quality on to MediaFormat.
 */
package ru.valvonex.models.format;

/** The MPEG-DASH formats. */
public abstract class BaseDash extends MediaFormat {
    protected BaseDash(String name, ContentQuality quality) {
        super(name, quality);
    }
}
