package ru.valvonex.models.report;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class DatabaseReport extends BaseValue {
    @Value
    public int id;
}
