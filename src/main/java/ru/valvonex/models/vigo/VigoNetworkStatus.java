/*
 * Network status from Vigo: whether it is supported, a bitrate, a VigoQuality, and a long validity
 * time.
 */
package ru.valvonex.models.vigo;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VigoNetworkStatus extends BaseValue {
    @Value(jsonKey = "bitrate")
    public int bitrate;

    @Value(jsonKey = "quality")
    public VigoQuality quality;

    @Value(jsonKey = "supported")
    public boolean supported;

    @Value(jsonKey = "validity_time")
    public long validity_time;
}
