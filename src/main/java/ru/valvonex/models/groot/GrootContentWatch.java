/*
 * Fixes the event name of GrootVideoWatch to content_watch and passes every other argument through
 * unchanged; it adds no props of its own.
 */
package ru.valvonex.models.groot;

import ru.valvonex.models.content.GrootContentContext;

public final class GrootContentWatch extends GrootVideoWatch {

    public GrootContentWatch(final int appVersion, final int iviId, final String uid,
                             final GrootContentContext grootContentContext, final String tapStreamId, final boolean isAuthorizedUser,
                             final String regPage, final String blockId, final int deliverTypeId, final String delivers) {
        super("content_watch", appVersion, iviId, uid, grootContentContext, tapStreamId, isAuthorizedUser,
                regPage, blockId, deliverTypeId, delivers);
    }

}
