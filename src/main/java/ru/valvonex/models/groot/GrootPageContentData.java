/*
 * Builds a "page_view" event for a content page. It passes the content's purchase options to
 * BasePaymentGrootData only when the context, its content info and the info's product options are
 * all non-null, and null otherwise. The constructor then copies the queue, fake and preorderable
 * flags from the content info and calls initParams, which turns those flags and the context's list
 * position fields into props.
 */
package ru.valvonex.models.groot;

import android.text.TextUtils;

import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.groot.payment.BasePaymentGrootData;

public final class GrootPageContentData extends BasePaymentGrootData {

    private boolean mIsInQueue = false;
    private boolean mIsFake;
    private boolean mIsPreorderable;
    private GrootContentContext mContentContext;

    public GrootPageContentData(int subsiteId,
                                int iviId,
                                GrootContentContext contentContext) {
        super("page_view", subsiteId, iviId, contentContext,
                (contentContext != null && contentContext.contentInfo != null && contentContext.contentInfo.productOptions != null)
                ? contentContext.contentInfo.productOptions.purchase_options
                : null);
        // A null context or content info returns here, so the flags keep their defaults and
        // initParams never runs; no "page" or "isinqueue" prop is added.
        if (contentContext == null) return;
        ShortContentInfo contentInfo = contentContext.contentInfo;
        if (contentInfo == null) return;
        mIsInQueue = contentInfo.inQueue;
        mIsFake = contentInfo.fake;
        mIsPreorderable = contentInfo.preorderable;
        mContentContext = contentContext;
        initParams();
    }

    private void initParams() {
        if (mIsFake)
            putPropsParam("fake", 1);
        if (mIsPreorderable)
            putPropsParam("preordable", 1);

        putPropsParam("page", "content");
        putPropsParam("isinqueue", mIsInQueue ? 1 : 0);

        if (mContentContext != null) {
            // -1 marks a field as unset, so each position prop is written only when a real value
            // is present. The object id's key is taken from objectIdPropName, so a name "x" with
            // objectId 7 yields the prop x=7.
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
