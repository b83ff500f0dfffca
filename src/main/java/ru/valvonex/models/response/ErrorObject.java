/*
 * Holds an error's numeric code and text, filled through @Value from the JSON keys "code" and
 * "message".
 */
package ru.valvonex.models.response;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ErrorObject extends BaseValue {
    private static final String ERROR_CODE = "code";
    private static final String ERROR_MESSAGE = "message";

    @Value(jsonKey = ERROR_CODE)
    public int code;

    @Value(jsonKey = ERROR_MESSAGE)
    public String message;
}
