package ru.valvonex.models.format;

/** A subtitles format. */
public class Subtitles extends ContentFormat {
    protected Subtitles(String name) {
        super(name);
    }

    public static Subtitles fromName(String name) {
        final ContentFormat format = ContentFormat.fromName(name);
        return format instanceof Subtitles ? (Subtitles) format : null;
    }
}
