package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AwardCount extends BaseValue {
    @Value
    public int awards;

    @Value
    public int nominations;
}
