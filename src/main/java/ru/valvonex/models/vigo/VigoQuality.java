package ru.valvonex.models.vigo;

import ru.valvonex.models.format.ContentQuality;

/** The quality Vigo is told about; one constant per ContentQuality. */
public enum VigoQuality {
    AUTO, LOW, HIGH, SUPER_HIGH, HD_720, HD_1080, ULTRA_HD_4K, ULTRA_HD_4K_DD;

    public static VigoQuality fromQuality(ContentQuality quality) {
        return quality == null ? null : valueOf(quality.name());
    }
}
