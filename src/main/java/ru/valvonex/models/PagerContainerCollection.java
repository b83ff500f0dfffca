/*
 * Paging state for a collection list: category and genre ids, last loaded and loading page
 * numbers, and two loading flags.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class PagerContainerCollection extends BaseValue {
    @Value
    public boolean canLoadingElse;

    @Value
    public int categoryId;

    @Value
    public int genreId;

    @Value
    public boolean isLoading;

    @Value
    public int lastLoadedPage;

    @Value
    public int loadingPage;
}
