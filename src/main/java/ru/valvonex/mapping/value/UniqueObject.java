package ru.valvonex.mapping.value;

/** An object with a unique key (see UniqueFieldsMap). */
public interface UniqueObject {
    boolean skipOnRead();
}
