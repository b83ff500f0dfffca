/*
 * The server's answer about the client: actual app version, country code and name, A/B bucket, and
 * the assigned AbTest entries.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class WhoAmI extends BaseValue {
    @Value(jsonKey = "actual_app_version")
    public int actual_app_version;

    @Value(jsonKey = "country_code")
    public String country_code;

    @Value(jsonKey = "country_name")
    public String country_name;

    @Value(jsonKey = "user_ab_bucket")
    public String user_ab_bucket;

    @Value(jsonKey = "user_ab_tests")
    public AbTest[] user_ab_tests;
}
