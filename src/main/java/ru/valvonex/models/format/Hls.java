/*
 * Registers the HLS-VOD format at AUTO quality when the class first loads.
 */
package ru.valvonex.models.format;

/** HTTP Live Streaming, adaptive. */
public class Hls extends MediaFormat {
    public static final Hls HLS = new Hls("HLS-VOD", ContentQuality.AUTO);

    protected Hls(String name, ContentQuality quality) {
        super(name, quality);
    }
}
