/*
 * Contract for content that exposes its id, its availability and which paid types it offers.
 */
package ru.valvonex.models.content;

public interface IContent {
    int getId();
    boolean isAvailable();
    boolean hasFree();
    boolean hasPaid();
    boolean hasAvod();
    boolean hasTvod();
    boolean hasSvod();
    boolean hasEst();
    boolean hasBlockbuster();
    boolean hasMultiplePaidTypes();
}
