/*
 * Registers DASH-PLAYREADY at AUTO quality; MediaFormat.isDashPlayready checks for this class, so
 * subclasses of it count too.
 */
package ru.valvonex.models.format;

/** DASH protected with PlayReady, adaptive. */
public class DashPlayready extends BaseDash {
    public static final DashPlayready DASH_PLAYREADY = new DashPlayready("DASH-PLAYREADY", ContentQuality.AUTO);

    protected DashPlayready(String name, ContentQuality quality) {
        super(name, quality);
    }
}
