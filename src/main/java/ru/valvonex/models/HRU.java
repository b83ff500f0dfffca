/*
 * Carries a single int id, mapped from the JSON key "id".
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class HRU extends BaseValue {
    @Value(jsonKey = "id")
    public int id;
}
