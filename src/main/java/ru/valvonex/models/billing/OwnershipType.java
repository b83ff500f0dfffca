/*
 * Pairs permanent and temporary ownership with their string tokens, and getDefault returns
 * UNKNOWN, whose token is empty. IviPurchase treats anything but TEMPORAL as not temporary.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Тип владения
 */
public enum OwnershipType implements TokenizedEnum<OwnershipType> {
    ETERNAL("eternal"),
    TEMPORAL("temporal"),
    UNKNOWN("");

    public final String Token;

    OwnershipType(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public OwnershipType getDefault() {
        return UNKNOWN;
    }
}
