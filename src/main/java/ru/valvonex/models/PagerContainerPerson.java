/*
 * The same paging state as PagerContainerCollection (category, genre, page numbers, loading
 * flags), plus arrays of Person for actors and directors.
 */
package ru.valvonex.models;

import ru.valvonex.models.content.Person;
import ru.valvonex.processor.Value;

public final class PagerContainerPerson extends BaseValue {
    @Value
    public Person[] actors;

    @Value
    public boolean canLoadingElse;

    @Value
    public int categoryId;

    @Value
    public Person[] directors;

    @Value
    public int genreId;

    @Value
    public boolean isLoading;

    @Value
    public int lastLoadedPage;

    @Value
    public int loadingPage;
}
