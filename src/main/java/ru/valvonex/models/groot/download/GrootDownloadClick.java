/*
 * "load_click" event carrying content_id and compilation_id exactly as passed in.
 */
package ru.valvonex.models.groot.download;

import ru.valvonex.models.groot.BaseGrootTrackData;

public final class GrootDownloadClick extends BaseGrootTrackData {

    public GrootDownloadClick(int subsiteId,
                              int iviId,
                              int contentId,
                              int compilationId) {
        super("load_click", subsiteId, iviId);

        putPropsParam("content_id", contentId);
        putPropsParam("compilation_id", compilationId);
    }
}
