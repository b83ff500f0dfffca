/*
 * A watermark: its integer duration, the ContentFile array holding its files, and a
 * WatermarkPosition telling where it sits.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.processor.Value;

public final class Watermark extends BaseValue {
    @Value(jsonKey = "duration")
    public int duration;

    @Value(jsonKey = "files")
    public ContentFile[] files;

    @Value(jsonKey = "position")
    public WatermarkPosition position;
}
