/*
 * "trailer_watch" event built on GrootVideoWatch with online fixed to true. The content context
 * names the parent item, and the trailer's own id is sent as "content_id".
 */
package ru.valvonex.models.groot;

import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.utils.Assert;

public final class GrootTrailerWatch extends GrootVideoWatch {

    private final int mTrailerId;

    public GrootTrailerWatch(int subsiteId,
                             int iviId,
                             String page,
                             int trailerId,
                             GrootContentContext contentContext,
                             String watchId,
                             String qualityLoadMode,
                             String initialQuality,
                             int endscreenVariant,
                             String endscreenType) {
        super("trailer_watch",
                subsiteId,
                iviId,
                page,
                contentContext,
                watchId,
                true,
                qualityLoadMode,
                initialQuality,
                endscreenVariant,
                endscreenType);
        mTrailerId = trailerId;

        // -1 means no parent: when the context is null both stay -1, and neither parent prop is
        // written.
        int contentId = -1;
        int compilationId = -1;
        if (contentContext != null) {
            Assert.assertNotNull(contentContext.contentInfo);
            // A non-video content info is treated as a compilation, so isVideo false with id 500
            // gives parent_compilation_id=500.
            if (!contentContext.contentInfo.isVideo) {
                compilationId = contentContext.contentInfo.id;
            } else {
                contentId = contentContext.contentInfo.id;
            }
        }
        if (contentId != -1) {
            putPropsParam("parent_content_id", contentId);
        }
        if (compilationId != -1) {
            putPropsParam("parent_compilation_id", compilationId);
        }
    }

    @Override
    protected void fillPropsParams() {
        super.fillPropsParams();
        // content_id is put here, after the parent's fill step, rather than in the constructor.
        putPropsParam("content_id", mTrailerId);
    }
}
