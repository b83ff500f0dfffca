package ru.valvonex.sdk;

/** A video quality as the SDK shows it; IviPlayerQualityConverter maps it to ContentQuality. */
public enum IviPlayerQuality {
    AUTO, LOW, HIGH, SUPER_HIGH, HD_720, HD_1080, ULTRA_HD_4K, ULTRA_HD_4K_DD
}
