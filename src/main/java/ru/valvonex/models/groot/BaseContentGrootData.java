/*
 * Adds content-related properties to a tracked event. The constructors keep a ShortContentInfo and
 * a rotator id, taken from an optional GrootContentContext or from a required ShortContentInfo.
 * When the base class builds the props object, fillPropsParams appends the promo id, rotator id,
 * content and compilation ids, and one flag for each paid type found. Values equal to INVALID_ID
 * are left out of the output.
 */
package ru.valvonex.models.groot;

import java.util.Map;

import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.utils.Assert;

public abstract class BaseContentGrootData extends BaseGrootTrackData {

    /**
     * Marks an absent id; any rotator, content or compilation id equal to -1 is omitted from
     * props.
     */
    protected static final int INVALID_ID = -1;

    private final ShortContentInfo mShortContentInfo;
    private final int mRotatorId;

    /**
     * A null context yields no content info and INVALID_ID as the rotator id, so apart from
     * base-class props only the promo id can appear.
     */
    public BaseContentGrootData(final String eventName, final GrootContentContext grootContentContext, final Map<String, Object> params) {
        super(eventName, params);
        if (grootContentContext != null) {
            mShortContentInfo = grootContentContext.contentInfo;
            mRotatorId = grootContentContext.rotatorId;
        } else {
            mShortContentInfo = null;
            mRotatorId = INVALID_ID;
        }
    }

    public BaseContentGrootData(final String eventName, final int appVersion, final int iviId, final GrootContentContext grootContentContext) {
        super(eventName, appVersion, iviId);
        if (grootContentContext != null) {
            mShortContentInfo = grootContentContext.contentInfo;
            mRotatorId = grootContentContext.rotatorId;
        } else {
            mShortContentInfo = null;
            mRotatorId = INVALID_ID;
        }
    }

    /**
     * This variant requires shortContentInfo, checked by Assert, and never carries a rotator id.
     */
    public BaseContentGrootData(final String eventName, final int appVersion, final int iviId, final ShortContentInfo shortContentInfo) {
        super(eventName, appVersion, iviId);
        Assert.assertNotNull(shortContentInfo);
        mShortContentInfo = shortContentInfo;
        mRotatorId = INVALID_ID;
    }

    /**
     * Calls super first; the keys added here then overwrite any same-named entry already in the
     * property map, such as one passed in through params.
     */
    @Override
    protected void fillPropsParams() {
        super.fillPropsParams();
        // mCurrentMainPromoId comes from the base class; a zero or negative id is skipped.
        if (mCurrentMainPromoId > 0) {
            putPropsParam("promo_id", mCurrentMainPromoId);
        }
        if (mRotatorId != INVALID_ID) {
            putPropsParam("rotator_id", mRotatorId);
        }
        if (mShortContentInfo != null) {

            addContentIds();

            // Each paid-type flag is written as 1 only when that type is present. Absent types
            // leave their key out instead of writing 0, and a null array adds no flags.
            final ContentPaidType[] contentPaidTypes = mShortContentInfo.content_paid_types;
            if (contentPaidTypes != null) {
                if (ContentPaidType.hasAvod(contentPaidTypes)) {
                    putPropsParam("m_avod", 1);
                }
                if (ContentPaidType.hasEst(contentPaidTypes)) {
                    putPropsParam("m_est", 1);
                }
                if (ContentPaidType.hasTvod(contentPaidTypes)) {
                    putPropsParam("m_tvod", 1);
                }
                if (ContentPaidType.hasSvod(contentPaidTypes)) {
                    putPropsParam("m_svod", 1);
                }
            }
        }
    }

    /**
     * Without videoForPlayer, the info's own id goes to content_id for a video and to
     * compilation_id otherwise. With videoForPlayer, both ids come from it. For example, id 5 with
     * compilation -1 yields only content_id 5.
     */
    private void addContentIds() {
        int contentId = INVALID_ID;
        int compilationId = INVALID_ID;
        if (mShortContentInfo.videoForPlayer == null) {
            if (mShortContentInfo.isVideo) {
                contentId = mShortContentInfo.id;
            } else {
                compilationId = mShortContentInfo.id;
            }
        } else {
            contentId = mShortContentInfo.videoForPlayer.id;
            compilationId = mShortContentInfo.videoForPlayer.compilation;
        }
        if (contentId != INVALID_ID) {
            putPropsParam("content_id", contentId);
        }
        if (compilationId != INVALID_ID) {
            putPropsParam("compilation_id", compilationId);
        }
    }

}
