package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A content format known by its server name; each instance registers itself. */
public abstract class ContentFormat {
    private static final Map<String, ContentFormat> FORMATS = new LinkedHashMap<>();

    static {
        // the known formats register themselves when their classes load
        Known.load();
    }

    public final String Name;

    protected ContentFormat(String name) {
        Name = name;
        synchronized (FORMATS) {
            FORMATS.put(name, this);
        }
    }

    public static ContentFormat fromName(String name) {
        synchronized (FORMATS) {
            return name == null ? null : FORMATS.get(name);
        }
    }

    public static Collection<ContentFormat> getFormats() {
        synchronized (FORMATS) {
            return Collections.unmodifiableCollection(FORMATS.values());
        }
    }

    /** Loads every format class, so FORMATS holds all the known formats. */
    private static final class Known {
        static void load() {
            final Object[] formats = {Mp4.LO, Hls.HLS, HlsAes.HLS_AES, HlsVcas.HLS_VCAS, DashAdaptive.DASH,
                    DashHevc.DASH_HEVC, DashWidevine.DASH_MDRM, DashWidevineAdaptive.DASH_MDRM_AUTO,
                    DashPlayready.DASH_PLAYREADY, Subtitles.SRT};
        }
    }

    public String getContentFormatName() {
        return Name;
    }
}
