package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AdditionalDataInfo extends BaseValue {
    @Value
    public int additional_data_id;

    @Value
    public String data_type;

    @Value
    public String duration;

    @Value
    public String preview;

    @Value
    public String title;
}
