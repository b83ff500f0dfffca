/*
 * Wraps one redirect_url string, read from the JSON key of that name.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class RedirectUrl extends BaseValue {
    @Value(jsonKey = "redirect_url")
    public String redirect_url;
}
