/*
 * A named block of bytes: a fileName and its byte array.
 */
package ru.valvonex.models.report;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class BinaryReport extends BaseValue {
    @Value
    public byte[] data;

    @Value
    public String fileName;
}
