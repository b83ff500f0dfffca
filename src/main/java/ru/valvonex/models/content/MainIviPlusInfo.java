/*
 * Groups a CatalogType, a Promo array, new and popular ShortContentInfo arrays, and a canLoadElse
 * flag, none with a jsonKey.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.promo.Promo;
import ru.valvonex.processor.Value;

public final class MainIviPlusInfo extends BaseValue {
    @Value
    public boolean canLoadElse;

    @Value
    public CatalogType catalogType;

    @Value
    public Promo[] promos;

    @Value
    public ShortContentInfo[] videosNew;

    @Value
    public ShortContentInfo[] videosPopular;
}
