package ru.valvonex.models.format;

/** HLS with AES-128 encrypted segments, adaptive. */
public class HlsAes extends MediaFormat {
    public static final HlsAes HLS_AES = new HlsAes("HLS-AES", ContentQuality.AUTO);

    protected HlsAes(String name, ContentQuality quality) {
        super(name, quality);
    }
}
