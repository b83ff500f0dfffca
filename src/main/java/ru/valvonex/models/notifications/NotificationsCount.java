/*
 * Counts of notifications: the total and how many are unread.
 */
package ru.valvonex.models.notifications;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class NotificationsCount extends BaseValue {
    @Value(jsonKey = "total")
    public int total;

    @Value(jsonKey = "unread")
    public int unread;
}
