package ru.valvonex.models.adv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AdvTimeoutParams extends BaseValue {
    @Value(jsonKey = "adv_request_wait_time")
    public int adv_request_wait_time;

    @Value(jsonKey = "adv_show_wait_time")
    public int adv_show_wait_time;

    @Value(jsonKey = "adv_wait_time")
    public int adv_wait_time;

    @Value(jsonKey = "number_of_attempts")
    public int number_of_attempts;

    /** Used when the version info has none: every wait and attempt count is 0. */
    public static final AdvTimeoutParams DEFAULT = new AdvTimeoutParams();
}
