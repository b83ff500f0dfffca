/*
 * Adds purchase-offer props to a content event. Through addMonetization, each purchase item
 * contributes its currency and a price keyed by paid type and quality. The first item sets
 * object_type, and preorder or card availability become flags. The three constructors differ in
 * input and null handling: the id-based one takes varargs without null checks, the extras one
 * skips null items and always writes hascard, and the single-item one asserts a non-null item.
 */
package ru.valvonex.models.groot.payment;

import java.util.Map;

import ru.valvonex.models.billing.IPurchaseItem;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.billing.PsMethod;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.groot.BaseContentGrootData;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public abstract class BasePaymentGrootData extends BaseContentGrootData {

    protected BasePaymentGrootData(String name,
                                   int subsiteId,
                                   int iviId,
                                   GrootContentContext contentContext,
                                   IPurchaseItem... viewObjects) {
        super(name, subsiteId, iviId, contentContext);

        // Preorder is OR-ed across items, so one preorder item is enough. is_preorder is written
        // only when true, never as 0.
        boolean isPreorder = false;
        if (!ArrayUtils.isEmpty(viewObjects)) {
            // Only the first item sets object_type, lowercased from its toString.
            putPropsParam("object_type", viewObjects[0].getObjectType().toString().toLowerCase());
            for (IPurchaseItem viewObject : viewObjects) {
                isPreorder |= viewObject.isPreorder();
                addMonetization(viewObject);
            }
        }

        if (isPreorder) {
            putPropsParam("is_preorder", 1);
        }
    }

    protected BasePaymentGrootData(String name,
                                   Map<String, Object> extras,
                                   GrootContentContext contentContext,
                                   IPurchaseItem... viewObjects) {
        super(name, contentContext, extras);
        Assert.assertNotNull(viewObjects);
        Assert.assertNotNull(extras);
        Assert.assertTrue(extras.containsKey("from"));

        boolean isPreorder = false;
        boolean hasCard = false;

        if (!ArrayUtils.isEmpty(viewObjects)) {
            IPurchaseItem primary = viewObjects[0];
            if (primary != null) {
                ObjectType type = primary.getObjectType();
                if (type != null) {
                    putPropsParam("object_type", type.toString().toLowerCase());
                }
            }
            for (IPurchaseItem viewObject : viewObjects) {
                // Null entries are skipped here, and a null first item or type just leaves
                // object_type out.
                if (viewObject != null) {
                    isPreorder |= viewObject.isPreorder();
                    hasCard |= viewObject.hasActivePaymentOptions(PsMethod.CARD);
                    addMonetization(viewObject);
                }
            }
        }

        if (isPreorder) {
            putPropsParam("is_preorder", 1);
        }
        // Unlike is_preorder, hascard is always written: 1 when any item has an active card
        // option, 0 otherwise.
        putPropsParam("hascard", hasCard ? 1 : 0);
    }

    protected BasePaymentGrootData(String name,
                                   Map<String, Object> extras,
                                   GrootContentContext contentContext,
                                   IPurchaseItem viewObject) {
        // Java chooses this overload over the varargs one when a single IPurchaseItem is passed.
        // It takes object_type from getToken rather than the lowercased name.
        super(name, contentContext, extras);
        Assert.assertNotNull(viewObject);
        Assert.assertNotNull(extras);
        Assert.assertTrue(extras.containsKey("from"));

        putPropsParam("object_type", viewObject.getObjectType().getToken());
        addMonetization(viewObject);
        putPropsParam("hascard", viewObject.hasActivePaymentOptions(PsMethod.CARD) ? 1 : 0);
    }

    private void addMonetization(IPurchaseItem viewObject) {
        ProductQuality quality = viewObject.getQuality();
        String price = viewObject.getReadablePrice();
        // Currency is written for every item. A paid type other than SVOD, TVOD or EST reaches
        // Assert.assertTrue(false).
        putPropsParam("currency", viewObject.getCurrency());
        switch (viewObject.getPaidType()) {
            case SVOD:
                putPropsParam("price_svod", price);
                if (viewObject.isTrial()) {
                    putPropsParam("is_trybuy", 1);
                }
                break;
            case TVOD:
                // Only HD and SD qualities produce a price; any other quality adds no price prop.
                // For example, a TVOD item of HD quality writes price_tvod_hd with its readable
                // price.
                if (quality == ProductQuality.HD) {
                    putPropsParam("price_tvod_hd", price);
                } else if (quality == ProductQuality.SD) {
                    putPropsParam("price_tvod_sd", price);
                }
                break;
            case EST:
                if (quality == ProductQuality.HD) {
                    putPropsParam("price_est_hd", price);
                } else if (quality == ProductQuality.SD) {
                    putPropsParam("price_est_sd", price);
                }
                break;
            default:
                Assert.assertTrue(false);
        }
    }
}
