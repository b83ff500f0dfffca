/*
 * "rate_add" event for a content context, with the user's rating sent as the "rate" prop.
 */
package ru.valvonex.models.groot;

import ru.valvonex.models.content.GrootContentContext;

public final class GrootRateContent extends BaseContentGrootData {

    public GrootRateContent(int subsiteId,
                            int iviId,
                            GrootContentContext contentInfo,
                            int rate) {
        super("rate_add", subsiteId, iviId, contentInfo);
        putPropsParam("rate", rate);
    }
}
