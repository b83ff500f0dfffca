/*
 * Wraps the countries array of the response and gives a getter for it.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/** The answer of the countries call. */
public final class CountryResponse extends BaseValue {
    @Value(jsonKey = "countries")
    public Country[] countries;

    /**
     * Returns the field itself, so callers share the same array.
     */
    public Country[] getCountries() {
        return countries;
    }
}
