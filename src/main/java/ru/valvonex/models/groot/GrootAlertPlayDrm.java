/*
 * A payment event for an alert about DRM playback, adding the purchase item's quality as a
 * lowercased token under the quality prop.
 */
package ru.valvonex.models.groot;

import java.util.Map;

import ru.valvonex.models.billing.IPurchaseItem;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.groot.payment.BasePaymentGrootData;

public class GrootAlertPlayDrm extends BasePaymentGrootData {

    public GrootAlertPlayDrm(final Map<String, Object> propsParams, final GrootContentContext grootContentContext,
                             final IPurchaseItem purchaseItem) {
        this("alert_play_drm", propsParams, grootContentContext, purchaseItem);
    }

    /**
     * A null purchase item falls back to ProductQuality.UNKNOWN; a non-null item returning a null
     * quality adds no quality prop. toLowerCase uses the default locale.
     */
    public GrootAlertPlayDrm(final String eventName, final Map<String, Object> propsParams,
                             final GrootContentContext grootContentContext, final IPurchaseItem purchaseItem) {
        super(eventName, propsParams, grootContentContext, purchaseItem);
        final ProductQuality productQuality;
        if (purchaseItem == null) {
            productQuality = ProductQuality.UNKNOWN;
        } else {
            productQuality = purchaseItem.getQuality();
        }
        if (productQuality != null) {
            putPropsParam("quality", productQuality.Token.toLowerCase());
        }
    }
}
