/*
 * Base for mapped model classes: copy sets copyIndex one above the source's, so a chain of copies
 * counts generations, and toString delegates to a debug dump.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.CustomCopieable;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DebugUtils;

/**
 * Базовый класс для всех классов для отображения через mapping
 */
public class BaseValue<T extends BaseValue> implements CustomCopieable<T> {
    @Value(uniqueField = true)
    public int copyIndex;

    @Override
    public void copy(T value) {
        copyIndex = value.copyIndex + 1;
    }

    @Override
    public String toString() {
        return DebugUtils.toString(this);
    }
}
