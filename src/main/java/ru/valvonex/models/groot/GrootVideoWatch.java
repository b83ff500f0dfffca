/*
 * Base for video watch events. The constructor writes the playback props (watch id, online flag,
 * quality mode, start quality, page, end-screen variant and type) and keeps the content context.
 * fillPropsParams then adds the A/B test and the context's promo and position props after the
 * parent's own.
 */
package ru.valvonex.models.groot;

import android.text.TextUtils;

import ru.valvonex.models.content.GrootContentContext;

/**
 * События для судьбы о просмотре видео
 */
public abstract class GrootVideoWatch extends BaseContentGrootData {

    /**
     * Null when no context was given; fillPropsParams then adds no context props.
     */
    private final GrootContentContext mContentContext;

    public GrootVideoWatch(String name,
                           int subsiteId,
                           int iviId,
                           String page,
                           GrootContentContext contentInfo,
                           String watchId,
                           boolean online,
                           String qualityLoadMode,
                           String initialQuality,
                           int endScreenVariant,
                           String endScreenType) {
        super(name, subsiteId, iviId, contentInfo);

        putPropsParam("watch_id", watchId);
        putPropsParam("online", online);
        putPropsParam("quality_load", qualityLoadMode);
        putPropsParam("quality", initialQuality);
        putPropsParam("page", page);
        putPropsParam("endscreen_variant", endScreenVariant);
        putPropsParam("endscreen_type", endScreenType);

        mContentContext = contentInfo;
    }

    @Override
    protected void fillPropsParams() {
        super.fillPropsParams();
        // mAbTest is read here, not in the constructor, so the value sent is whatever it holds
        // when fillPropsParams runs. An empty or null value gives no prop.
        if (!TextUtils.isEmpty(mAbTest)) {
            putPropsParam("abtest", mAbTest);
        }
        if (mContentContext != null) {
            // Each context field set to -1 is left out. The object id prop also needs a non-empty
            // objectIdPropName, which supplies its key.
            if (mContentContext.rotatorId != -1) {
                putPropsParam("promo_id", mContentContext.rotatorId);
            }
            if (mContentContext.position != -1) {
                putPropsParam("position", mContentContext.position);
            }
            if (mContentContext.sectionPosition != -1) {
                putPropsParam("section_position", mContentContext.sectionPosition);
            }
            if (!TextUtils.isEmpty(mContentContext.objectIdPropName) && mContentContext.objectId != -1) {
                putPropsParam(mContentContext.objectIdPropName, mContentContext.objectId);
            }
        }
    }
}
