/*
 * An autocomplete suggestion read from JSON, with kind under "kind" (default 1, KIND_PERSON is 3)
 * and title under "title"; toString returns the title for display.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class AutoCompleteItem extends BaseValue {

    public static final int KIND_PERSON = 3;

    public static final String ID = "id";
    public static final String KIND = "kind";
    public static final String TITLE = "title";

    @Value(jsonKey = KIND)
    public int kind = 1;

    @Value(jsonKey = TITLE)
    public String title = null;

    @Override
    public String toString() {
        return title;
    }
}
