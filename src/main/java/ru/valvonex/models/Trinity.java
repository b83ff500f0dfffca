/*
 * Holds three values of independent types in public final fields that are set once by the
 * constructor.
 */
package ru.valvonex.models;

import java.io.Serializable;

public class Trinity<F, S, T> implements Serializable {
    public final F First;
    public final S Second;
    public final T Third;

    public Trinity(F First, S Second, T Third) {
        this.First = First;
        this.Second = Second;
        this.Third = Third;
    }
}
