/*
 * Describes a "page_view" track event. The two shorter constructors delegate with a null content
 * context. The longest keeps the context, so fillPropsParams can add its promo and position props
 * after the parent's props.
 */
package ru.valvonex.models.groot;

import android.text.TextUtils;

import ru.valvonex.models.content.GrootContentContext;

/**
 * Событие для groot о загрузке страницы.
 */
public final class GrootPageViewData extends GrootPageData {

    /**
     * Sentinel for an unset id or position in the content context; a field holding it produces no
     * prop.
     */
    private static final int INVALID_ID = -1;

    private final GrootContentContext mContentContext;

    public GrootPageViewData(int subsiteId, int iviId, int genre, String page) {
        // The genre prop is put after this(...) returns, so it follows the props set by every
        // parent constructor.
        this(subsiteId, iviId, page, null);
        putPropsParam("genre", genre);
    }

    public GrootPageViewData(int subsiteId, int iviId, String page) {
        this(subsiteId, iviId, page, null);
    }

    public GrootPageViewData(int subsiteId,
                             int iviId,
                             String page,
                             GrootContentContext contentContext) {
        super("page_view", subsiteId, iviId, page);
        mContentContext = contentContext;
    }

    @Override
    protected void fillPropsParams() {
        super.fillPropsParams();

        // Null for both shorter constructors, which therefore add nothing here.
        if (mContentContext != null) {
            if (mContentContext.rotatorId != INVALID_ID) {
                putPropsParam("promo_id", mContentContext.rotatorId);
            }
            if (mContentContext.position != INVALID_ID) {
                putPropsParam("position", mContentContext.position);
            }
            if (mContentContext.sectionPosition != INVALID_ID) {
                putPropsParam("section_position", mContentContext.sectionPosition);
            }
            if (!TextUtils.isEmpty(mContentContext.objectIdPropName) && mContentContext.objectId != INVALID_ID) {
                putPropsParam(mContentContext.objectIdPropName, mContentContext.objectId);
            }
        }
    }
}
