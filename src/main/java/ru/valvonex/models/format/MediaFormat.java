package ru.valvonex.models.format;

/** A format of video files, with its quality. */
public class MediaFormat extends ContentFormat {
    public final ContentQuality Quality;

    protected MediaFormat(String name, ContentQuality quality) {
        super(name);
        Quality = quality;
    }
}
