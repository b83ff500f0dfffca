/*
 * An object that can report through isNull whether it counts as null.
 */
package ru.valvonex.models;

public interface Nullable {
    boolean isNull();
}
