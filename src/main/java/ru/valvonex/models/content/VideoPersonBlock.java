package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoPersonBlock extends BaseValue {
    @Value
    public ShortContentInfo[] catalogue;

    @Value
    public String description;

    @Value
    public int id;

    @Value
    public String title;
}
