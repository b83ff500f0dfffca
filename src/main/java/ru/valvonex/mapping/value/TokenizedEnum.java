package ru.valvonex.mapping.value;

/** An enum read and written by its token instead of its name. */
public interface TokenizedEnum<E> {
    String getToken();

    /** The value for a token no constant has. */
    E getDefault();
}
