/*
 * One award nomination: award id and title, nomination id and title, the year, the int array of
 * persons, and an is_winner flag telling whether it won.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentAward extends BaseValue {
    @Value(jsonKey = "award_id")
    public int award_id;

    @Value(jsonKey = "award_title")
    public String award_title;

    @Value(jsonKey = "is_winner")
    public boolean is_winner;

    @Value(jsonKey = "nomination_id")
    public int nomination_id;

    @Value(jsonKey = "nomination_title")
    public String nomination_title;

    @Value(jsonKey = "persons")
    public int[] persons;

    @Value(jsonKey = "year")
    public int year;
}
