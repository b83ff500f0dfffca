/*
 * "rate_show" event for a content context; it adds no props of its own.
 */
package ru.valvonex.models.groot;

import ru.valvonex.models.content.GrootContentContext;

public final class GrootRateShow extends BaseContentGrootData {

    public GrootRateShow(int subsiteId,
                         int iviId,
                         GrootContentContext contentInfo) {
        super("rate_show", subsiteId, iviId, contentInfo);
    }
}
