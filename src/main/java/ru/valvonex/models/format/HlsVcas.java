package ru.valvonex.models.format;

/** HLS protected with Verimatrix VCAS, adaptive. */
public class HlsVcas extends MediaFormat {
    public static final HlsVcas HLS_VCAS = new HlsVcas("HLS-VCAS", ContentQuality.AUTO);

    protected HlsVcas(String name, ContentQuality quality) {
        super(name, quality);
    }
}
