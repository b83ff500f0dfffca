/*
 * User flags for personalization and buyer status, read from is_personalizable and is_buyer and
 * false until set.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Properties extends BaseValue {
    private static final String PERSONALIZABLE = "is_personalizable";
    private static final String IS_BUYER = "is_buyer";

    @Value(jsonKey = PERSONALIZABLE)
    public boolean is_personalizable = false;

    @Value(jsonKey = IS_BUYER)
    public boolean is_buyer = false;
}
