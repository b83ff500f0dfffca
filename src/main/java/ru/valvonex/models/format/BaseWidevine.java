/*
 * Parent of the Widevine DASH formats; MediaFormat.isDashWidevine tests for this class.
 */
package ru.valvonex.models.format;

/** DASH protected with Widevine. */
public abstract class BaseWidevine extends BaseDash {
    protected BaseWidevine(String name, ContentQuality quality) {
        super(name, quality);
    }
}
