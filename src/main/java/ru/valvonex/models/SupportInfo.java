/*
 * Support contacts from JSON: an email address, a phone and a site.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class SupportInfo extends BaseValue {
    @Value(jsonKey = "email")
    public String email;

    @Value(jsonKey = "phone")
    public String phone;

    @Value(jsonKey = "site")
    public String site;
}
