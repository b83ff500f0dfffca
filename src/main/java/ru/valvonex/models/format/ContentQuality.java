package ru.valvonex.models.format;

public enum ContentQuality {
    AUTO, LOW, HIGH, SUPER_HIGH, HD_720, HD_1080, ULTRA_HD_4K, ULTRA_HD_4K_DD;

    public boolean isAuto() {
        return this == AUTO;
    }

    /** The quality of the media format named name, or null. */
    public static ContentQuality fromFormatName(String name) {
        final ContentFormat format = ContentFormat.fromName(name);
        return format instanceof MediaFormat ? ((MediaFormat) format).Quality : null;
    }
}
