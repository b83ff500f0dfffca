package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Genre extends BaseValue {
    @Value(jsonKey = "catalogue_count")
    public long catalogue_count;

    @Value(jsonKey = "hru")
    public String hru;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "priority")
    public int priority;

    @Value(jsonKey = "title")
    public String title;

    /** The genre of "all genres": id 0. */
    public static Genre getDefaultGenre() {
        return new Genre();
    }

    /**
     * Whether the genre is adult-only and hidden from the categories. This build has no list of
     * such genres, so none is hidden.
     */
    public static boolean isEro(int genreId) {
        return false;
    }
}
