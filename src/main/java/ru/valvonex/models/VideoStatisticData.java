/*
 * Per-video statistics state: flags for which start, finish, watched and CPA events were sent,
 * plus LastSec and SecCount.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class VideoStatisticData extends BaseValue {
    @Value
    public boolean IsCpaViewActionSent;

    @Value
    public boolean IsVideoFinishSent;

    @Value
    public boolean IsVideoStartSent;

    @Value
    public boolean IsVideoWatchedSent;

    @Value
    public int LastSec;

    @Value
    public int SecCount;
}
