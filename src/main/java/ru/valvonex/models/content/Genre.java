package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Genre extends BaseValue {
    @Value
    public long catalogue_count;

    @Value
    public String hru;

    @Value
    public int id;

    @Value
    public int priority;

    @Value
    public String title;

    /** The genre of "all genres": id 0. */
    public static Genre getDefaultGenre() {
        return new Genre();
    }
}
