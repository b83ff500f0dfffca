/*
 * Registers DASH-HEVC at AUTO quality, so MediaFormat.isAdaptive is true for that name.
 */
package ru.valvonex.models.format;

/** Clear DASH in HEVC, adaptive. */
public class DashHevc extends BaseDash {
    public static final DashHevc DASH_HEVC = new DashHevc("DASH-HEVC", ContentQuality.AUTO);

    protected DashHevc(String name, ContentQuality quality) {
        super(name, quality);
    }
}
