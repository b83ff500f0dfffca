package ru.valvonex.mapping.value;

/** Called by Copier on the copy, with the source, after the fields are copied. */
public interface CustomCopieable<T> {
    void copy(T source);
}
