package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class CompilationInfo extends BaseValue {
    @Value
    public String description;

    @Value
    public int[] episodes;

    @Value
    public Image[] thumbnails;
}
