package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentAward extends BaseValue {
    @Value
    public int award_id;

    @Value
    public String award_title;

    @Value
    public boolean is_winner;

    @Value
    public int nomination_id;

    @Value
    public String nomination_title;

    @Value
    public int[] persons;

    @Value
    public int year;
}
