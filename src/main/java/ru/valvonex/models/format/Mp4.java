package ru.valvonex.models.format;

import java.util.ArrayList;
import java.util.Collection;

/** The progressive MP4 formats. */
public class Mp4 extends MediaFormat {
    public static final Collection<Mp4> Values = new ArrayList<>();

    protected Mp4(String name, ContentQuality quality) {
        super(name, quality);
        Values.add(this);
    }
}
