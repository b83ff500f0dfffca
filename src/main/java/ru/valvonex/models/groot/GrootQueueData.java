/*
 * Base for queue events that turn one trigger code into 0/1 flags. Each pair from getTriggers
 * names a prop, and only the pair whose value equals trigger gets 1.
 */
package ru.valvonex.models.groot;

import android.util.Pair;

import ru.valvonex.models.content.ShortContentInfo;

public abstract class GrootQueueData extends BaseContentGrootData {

    public static final int TRIGGER_BUTTON = 0;
    public static final int TRIGGER_PLAYER = 1;
    public static final int TRIGGER_ADS = 2;
    public static final int TRIGGER_SHOW = 3;
    public static final int TRIGGER_SCREEN = 4;

    protected GrootQueueData(String name,
                             int subsiteId,
                             int iviId,
                             ShortContentInfo contentInfo,
                             int trigger) {
        super(name, subsiteId, iviId, contentInfo);

        // getTriggers runs inside this constructor, before subclass fields are initialised, so it
        // must not depend on them.
        for (Pair<String, Integer> triggerPair : getTriggers()) {
            putPropsParam(triggerPair.first, triggerPair.second == trigger ? 1 : 0);
        }
    }

    protected abstract Pair<String, Integer>[] getTriggers();
}
