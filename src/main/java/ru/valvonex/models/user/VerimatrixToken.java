/*
 * Holds the single token string of a Verimatrix answer.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixToken extends BaseValue {
    @Value(jsonKey = "token")
    public String token;
}
