/*
 * One dialling entry from JSON: a code string, the numeric phone_code, a priority and a title.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class PhoneCode extends BaseValue {
    @Value(jsonKey = "code")
    public String code;

    @Value(jsonKey = "phone_code")
    public int phone_code;

    @Value(jsonKey = "priority")
    public int priority;

    @Value(jsonKey = "title")
    public String title;
}
