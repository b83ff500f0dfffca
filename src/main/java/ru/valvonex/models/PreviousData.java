/*
 * Holds nine maps from an id string to a count, one per time window, each under the JSON key of
 * the same name. A map that is never set stays null.
 */
package ru.valvonex.models;

import java.util.Map;

import ru.valvonex.processor.Value;

/** Ads shown in the last hour, day, week and months, counted per id (Database.getPrevious). */
public final class PreviousData {
    @Value(jsonKey = "hour")
    public Map<String, Integer> hour;
    @Value(jsonKey = "day")
    public Map<String, Integer> day;
    @Value(jsonKey = "week")
    public Map<String, Integer> week;
    @Value(jsonKey = "month")
    public Map<String, Integer> month;
    /**
     * month2 to month6 are separate windows after month; nothing in this class defines how long
     * each window is.
     */
    @Value(jsonKey = "month2")
    public Map<String, Integer> month2;
    @Value(jsonKey = "month3")
    public Map<String, Integer> month3;
    @Value(jsonKey = "month4")
    public Map<String, Integer> month4;
    @Value(jsonKey = "month5")
    public Map<String, Integer> month5;
    @Value(jsonKey = "month6")
    public Map<String, Integer> month6;
}
