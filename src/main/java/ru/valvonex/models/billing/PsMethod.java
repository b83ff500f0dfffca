/*
 * Lists payment methods by their tokens for TokenizedEnum mapping, with UNKNOWN as the getDefault
 * fallback; ProductOptions keys its per-method price cache by these constants' ordinals.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum PsMethod implements TokenizedEnum<PsMethod> {

    IVI("ivi"),
    CERTIFICATE("certificate"),
    CARD("card"),
    QIWI("qiwi"),
    IOS("ios"),
    ANDROID("android"),
    YANDEX("yandex"),
    SMS("sms"),

    UNKNOWN("");

    public final String Token;

    PsMethod(final String token) {
        this.Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public PsMethod getDefault() {
        return UNKNOWN;
    }
}
