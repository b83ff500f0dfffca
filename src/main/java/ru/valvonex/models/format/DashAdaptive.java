/*
 * Registers the DASH-AUTO format at AUTO quality when the class loads, through the ContentFormat
 * constructor.
 */
package ru.valvonex.models.format;

/** Clear DASH, adaptive. */
public class DashAdaptive extends BaseDash {
    public static final DashAdaptive DASH = new DashAdaptive("DASH-AUTO", ContentQuality.AUTO);

    protected DashAdaptive(String name, ContentQuality quality) {
        super(name, quality);
    }
}
