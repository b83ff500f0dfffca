/*
 * Pairs a LoginJoinType with an external string; the two-argument constructor sets both, the empty
 * one leaves them null.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class LoginJoin extends BaseValue {
    @Value(jsonKey = "external")
    public String external;

    @Value(jsonKey = "type")
    public LoginJoinType type;

    public LoginJoin() {
    }

    public LoginJoin(LoginJoinType type, String external) {
        this.type = type;
        this.external = external;
    }
}
