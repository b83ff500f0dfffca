package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class CompilationWatchtime extends BaseValue {
    @Value
    public int compilation;

    @Value
    public String date;

    @Value
    public int id;

    @Value
    public int time;
}
