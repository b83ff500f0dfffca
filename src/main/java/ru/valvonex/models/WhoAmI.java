package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class WhoAmI extends BaseValue {
    @Value
    public int actual_app_version;

    @Value
    public String country_code;

    @Value
    public String country_name;

    @Value
    public String user_ab_bucket;

    @Value
    public AbTest[] user_ab_tests;
}
