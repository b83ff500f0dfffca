/*
 * Per-ad statistics state: whether start, 25, 50, 75 and 100 percent, watched and finish events
 * were sent, plus AdriverPixelEventsCounter, LastSec and SecCount.
 */
package ru.valvonex.models.adv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AdvStatisticData extends BaseValue {
    @Value
    public int AdriverPixelEventsCounter;

    @Value
    public boolean Is100PercentSent;

    @Value
    public boolean Is25PercentSent;

    @Value
    public boolean Is50PercentSent;

    @Value
    public boolean Is75PercentSent;

    @Value
    public boolean IsAdvWatchedSent;

    @Value
    public boolean IsFinishSent;

    @Value
    public boolean IsStartSent;

    @Value
    public int LastSec;

    @Value
    public int SecCount;
}
