package ru.valvonex.player.statistics;

/** Told when DelayedFilterStatistics merges a buffering event (src) into an earlier one (dst). */
public interface SquashEventHandler {
    void onSquash(DelayedFilterStatistics.PendingEvent dstEvent, DelayedFilterStatistics.PendingEvent srcEvent);
}
