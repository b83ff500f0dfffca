package ru.valvonex.models.notifications;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class NotificationsCount extends BaseValue {
    @Value
    public int total;

    @Value
    public int unread;
}
