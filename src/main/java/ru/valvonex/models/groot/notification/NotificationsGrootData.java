/*
 * Push-notification event that copies the delivery id, delivery type, message type, read flag and
 * action straight into props, with no checks or defaults. The event name comes from the caller.
 */
package ru.valvonex.models.groot.notification;

import ru.valvonex.models.groot.BaseGrootTrackData;

/**
 * События для groot о push-нотификациях
 */
public final class NotificationsGrootData extends BaseGrootTrackData {

    public NotificationsGrootData(String name,
                                  int subsiteId,
                                  int iviId,
                                  String deliveryId,
                                  int deliveryTypeId,
                                  int messageTypeId,
                                  boolean isRead,
                                  String action) {
        super(name, subsiteId, iviId);

        putPropsParam("delivery_id", deliveryId);
        putPropsParam("delivery_type_id", deliveryTypeId);
        putPropsParam("message_type_id", messageTypeId);
        // "read" is passed as a boolean, not as 0/1.
        putPropsParam("read", isRead);
        putPropsParam("action", action);
    }
}
