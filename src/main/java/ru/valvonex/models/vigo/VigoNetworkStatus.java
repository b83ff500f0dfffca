package ru.valvonex.models.vigo;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VigoNetworkStatus extends BaseValue {
    @Value
    public int bitrate;

    @Value
    public VigoQuality quality;

    @Value
    public boolean supported;

    @Value
    public long validity_time;
}
