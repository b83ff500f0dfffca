package ru.valvonex.models.billing;

/** The "type" of a Google Play SkuDetails: "inapp" or "subs". */
public enum SkuType {
    INAPP,
    SUBS
}
