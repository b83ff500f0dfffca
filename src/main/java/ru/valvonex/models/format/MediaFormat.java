/*
 * Adds a ContentQuality to a registered format and gives static checks by name: each looks the
 * name up through fromName, then tests the class or the quality of what it finds.
 */
package ru.valvonex.models.format;

/** A format of video files, with its quality (AUTO for the adaptive formats). */
public class MediaFormat extends ContentFormat implements ContentFormatBased {
    public final ContentQuality Quality;

    protected MediaFormat(String name, ContentQuality quality) {
        super(name);
        Quality = quality;
    }

    /**
     * Gives null for a null or unknown name, and also for a registered format that is not a
     * MediaFormat, such as srt.
     */
    public static MediaFormat fromName(String name) {
        final ContentFormat format = ContentFormat.fromName(name);
        return format instanceof MediaFormat ? (MediaFormat) format : null;
    }

    /** Adaptive formats pick their quality while playing (HLS, adaptive DASH). */
    public static boolean isAdaptive(String name) {
        final MediaFormat format = fromName(name);
        return format != null && format.Quality.isAuto();
    }

    /**
     * instanceof is false on null, so an unknown name gives false here and in the two checks
     * below.
     */
    public static boolean isMp4(String name) {
        return fromName(name) instanceof Mp4;
    }

    public static boolean isDashWidevine(String name) {
        return fromName(name) instanceof BaseWidevine;
    }

    public static boolean isDashPlayready(String name) {
        return fromName(name) instanceof DashPlayready;
    }

    /**
     * Only the two 4K qualities count as UHD.
     */
    public boolean isUhd() {
        return Quality == ContentQuality.ULTRA_HD_4K || Quality == ContentQuality.ULTRA_HD_4K_DD;
    }

    @Override
    public ContentFormat getContentFormat() {
        return this;
    }
}
