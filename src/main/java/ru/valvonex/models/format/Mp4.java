/*
 * Registers the five MP4 formats, each at its own quality, and collects them in Values in
 * declaration order.
 */
package ru.valvonex.models.format;

import java.util.ArrayList;
import java.util.Collection;

/** The progressive MP4 formats. */
public class Mp4 extends MediaFormat {
    /**
     * Values must stay declared above the constants: static fields initialize in order, and each
     * constructor adds to this list.
     */
    public static final Collection<Mp4> Values = new ArrayList<>();

    public static final Mp4 LO = new Mp4("MP4-lo", ContentQuality.LOW);
    public static final Mp4 HI = new Mp4("MP4-hi", ContentQuality.HIGH);
    public static final Mp4 SHQ = new Mp4("MP4-SHQ", ContentQuality.SUPER_HIGH);
    public static final Mp4 HD720 = new Mp4("MP4-HD720", ContentQuality.HD_720);
    public static final Mp4 HD1080 = new Mp4("MP4-HD1080", ContentQuality.HD_1080);

    protected Mp4(String name, ContentQuality quality) {
        super(name, quality);
        Values.add(this);
    }
}
