/*
 * Click variant of the DRM playback alert, sent as alert_play_drm_click. It carries the same
 * quality prop plus the pressed button's label, and a null label is skipped by putPropsParam.
 */
package ru.valvonex.models.groot;

import java.util.Map;

import ru.valvonex.models.billing.IPurchaseItem;
import ru.valvonex.models.content.GrootContentContext;

public final class GrootAlertPlayDrmClick extends GrootAlertPlayDrm {

    public GrootAlertPlayDrmClick(final Map<String, Object> propsParams, final GrootContentContext grootContentContext,
                                  final IPurchaseItem purchaseItem, final String buttonLabel) {
        super("alert_play_drm_click", propsParams, grootContentContext, purchaseItem);
        putPropsParam("button_label", buttonLabel);
    }

}
