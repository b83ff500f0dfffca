/*
 * Registers the srt and vtt subtitle formats, which carry no quality.
 */
package ru.valvonex.models.format;

/** A subtitles format. */
public class Subtitles extends ContentFormat {
    public static final Subtitles SRT = new Subtitles("srt");
    public static final Subtitles VTT = new Subtitles("vtt");

    protected Subtitles(String name) {
        super(name);
    }

    /**
     * Narrows the shared registry lookup, so a media format name such as MP4-lo gives null here.
     */
    public static Subtitles fromName(String name) {
        final ContentFormat format = ContentFormat.fromName(name);
        return format instanceof Subtitles ? (Subtitles) format : null;
    }
}
