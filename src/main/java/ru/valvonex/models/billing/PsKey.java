package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/** Payment system key; a token no constant has gives UNKNOWN. */
public enum PsKey implements TokenizedEnum<PsKey> {
    CARDS("cards"),

    UNKNOWN("");

    public final String Token;

    PsKey(final String token) {
        this.Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public PsKey getDefault() {
        return UNKNOWN;
    }
}
