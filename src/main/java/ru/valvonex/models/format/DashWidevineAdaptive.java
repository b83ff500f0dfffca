/*
 * Registers DASH-MDRM-AUTO at AUTO; being a BaseWidevine, it answers true to both isDashWidevine
 * and isAdaptive.
 */
package ru.valvonex.models.format;

/** Widevine DASH, adaptive. */
public class DashWidevineAdaptive extends BaseWidevine {
    public static final DashWidevineAdaptive DASH_MDRM_AUTO = new DashWidevineAdaptive("DASH-MDRM-AUTO", ContentQuality.AUTO);

    protected DashWidevineAdaptive(String name, ContentQuality quality) {
        super(name, quality);
    }
}
