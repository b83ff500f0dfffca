/*
 * Maps the quality tokens HD and SD to constants through TokenizedEnum, with UNKNOWN returned by
 * getDefault as the fallback constant.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ProductQuality implements TokenizedEnum<ProductQuality> {

    HD("HD"),
    SD("SD"),
    UNKNOWN("");

    public final String Token;

    ProductQuality(final String token) {
        this.Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public ProductQuality getDefault() {
        return UNKNOWN;
    }
}
