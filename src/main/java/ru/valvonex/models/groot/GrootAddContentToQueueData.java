/*
 * Tracks adding content to a queue under the event name add_content_to_queue, and supplies
 * GrootQueueData with its table of trigger labels paired with integer ids through getTriggers.
 */
package ru.valvonex.models.groot;

import android.util.Pair;

import ru.valvonex.models.content.ShortContentInfo;

public final class GrootAddContentToQueueData extends GrootQueueData {

    /**
     * Pairs each trigger label with its id; ids in this table run from 0 to 3, one per label.
     */
    private static final Pair[] TRIGGERS =
            {new Pair<>("add_from_button", 0), new Pair<>("add_from_player", 1), new Pair<>("add_from_ads", 2), new Pair<>("add_from_show", 3)};

    public GrootAddContentToQueueData(final int appVersion, final int iviId, final ShortContentInfo shortContentInfo, final int triggerId) {
        super("add_content_to_queue", appVersion, iviId, shortContentInfo, triggerId);
    }

    @Override
    protected Pair<String, Integer>[] getTriggers() {
        return TRIGGERS;
    }

}
