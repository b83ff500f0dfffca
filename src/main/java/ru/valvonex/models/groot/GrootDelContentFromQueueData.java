/*
 * Tracks removing content from a queue under del_content_from_queue, and gives GrootQueueData its
 * own trigger label table through getTriggers.
 */
package ru.valvonex.models.groot;

import android.util.Pair;

import ru.valvonex.models.content.ShortContentInfo;

public final class GrootDelContentFromQueueData extends GrootQueueData {

    /**
     * The last label maps to 4 rather than 3, so the ids in this table are not contiguous.
     */
    private static final Pair[] TRIGGERS =
            {new Pair<>("del_from_button", 0), new Pair<>("del_from_player", 1), new Pair<>("del_from_ads", 2), new Pair<>("del_from_screen", 4)};

    public GrootDelContentFromQueueData(final int appVersion, final int iviId, final ShortContentInfo shortContentInfo, final int triggerId) {
        super("del_content_from_queue", appVersion, iviId, shortContentInfo, triggerId);
    }

    @Override
    protected Pair<String, Integer>[] getTriggers() {
        return TRIGGERS;
    }

}
