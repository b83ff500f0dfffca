/*
 * One A/B test assignment: group code, test code and value, each under the JSON key of the same
 * name.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class AbTest extends BaseValue {
    @Value(jsonKey = "group_code")
    public String group_code;

    @Value(jsonKey = "test_code")
    public String test_code;

    @Value(jsonKey = "value")
    public String value;
}
