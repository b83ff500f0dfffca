/*
 * Builds one string key for an object; UniqueFieldsMap keeps one such builder per class.
 */
package ru.valvonex.mapping.value;

public interface UniqueKey<T> {
    String getUniqueKey(T object);
}
