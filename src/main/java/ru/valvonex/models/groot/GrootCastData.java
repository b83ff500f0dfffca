/*
 * A cast event that adds the receiver as a prop only when it is non-empty.
 */
package ru.valvonex.models.groot;

import android.text.TextUtils;

public final class GrootCastData extends BaseGrootTrackData {

    public GrootCastData(final String eventName, final int appVersion, final int iviId, final String receiver) {
        super(eventName, appVersion, iviId);

        if (!TextUtils.isEmpty(receiver)) {
            putPropsParam("receiver", receiver);
        }
    }
}
