/*
 * Registers DASH-MDRM at the fixed HD_1080 quality, so isAdaptive is false for it while
 * isDashWidevine is true.
 */
package ru.valvonex.models.format;

/** Widevine DASH at one quality. */
public class DashWidevine extends BaseWidevine {
    public static final DashWidevine DASH_MDRM = new DashWidevine("DASH-MDRM", ContentQuality.HD_1080);

    protected DashWidevine(String name, ContentQuality quality) {
        super(name, quality);
    }
}
