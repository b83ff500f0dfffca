package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.processor.Value;

public final class Watermark extends BaseValue {
    @Value
    public int duration;

    @Value
    public ContentFile[] files;

    @Value
    public WatermarkPosition position;
}
