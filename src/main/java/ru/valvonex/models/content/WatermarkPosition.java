/*
 * Lists the four corner tokens a watermark position can take; UNKNOWN carries an empty token and
 * is what getDefault returns as the fallback value.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum WatermarkPosition implements TokenizedEnum<WatermarkPosition> {
    TL("tl"), TR("tr"), BR("br"), BL("bl"), UNKNOWN("");

    public final String Token;

    WatermarkPosition(final String token) {
        this.Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public WatermarkPosition getDefault() {
        return UNKNOWN;
    }
}
