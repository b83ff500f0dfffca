/*
 * An application-open event carrying the open time in seconds and, when the base class holds a
 * non-empty mAbTest, that value as the abtest prop.
 */
package ru.valvonex.models.groot;

import android.text.TextUtils;

public final class GrootApplicationOpen extends BaseGrootTrackData {

    public GrootApplicationOpen(final String eventName, final int appVersion, final int iviId) {
        super(eventName, appVersion, iviId);
        // время открытия в секундах
        putPropsParam("open_time", System.currentTimeMillis() / 1000L);
        if (!TextUtils.isEmpty(mAbTest)) {
            putPropsParam("abtest", mAbTest);
        }
    }

}
