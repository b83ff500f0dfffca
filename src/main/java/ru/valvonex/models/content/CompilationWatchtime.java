/*
 * A watch-time record for a compilation: its own id, the compilation number, a date string and an
 * integer time, each from its JSON key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class CompilationWatchtime extends BaseValue {
    @Value(jsonKey = "compilation")
    public int compilation;

    @Value(jsonKey = "date")
    public String date;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "time")
    public int time;
}
