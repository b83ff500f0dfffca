/*
 * Describes one piece of extra data tied to content: its integer id, data type, duration and
 * preview as strings, and a title.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AdditionalDataInfo extends BaseValue {
    @Value(jsonKey = "additional_data_id")
    public int additional_data_id;

    @Value(jsonKey = "data_type")
    public String data_type;

    @Value(jsonKey = "duration")
    public String duration;

    @Value(jsonKey = "preview")
    public String preview;

    @Value(jsonKey = "title")
    public String title;
}
