/*
 * Lists the kinds of object a billing entity can refer to, each tied to the string token that
 * getToken returns. getDefault returns UNKNOWN, whose token is empty.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Enum для типа объекта
 */
public enum ObjectType implements TokenizedEnum<ObjectType> {

    CONTENT("content"),
    COMPILATION("compilation"),
    SEASON("season"),
    /**
     * The token is plural, unlike the constant's name.
     */
    COLLECTION("collections"),
    SUBSCRIPTION("subscription"),
    PRODUCT("product"),
    GIFT("gift"),
    MANUAL_DEBIT("manual_debit"),
    UNKNOWN("");

    public final String Token;

    ObjectType(final String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public ObjectType getDefault() {
        return UNKNOWN;
    }
}
