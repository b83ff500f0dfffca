package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class NotificationData extends BaseValue {
    @Value
    public int id;

    @Value
    public int mAttempt;

    @Value
    public int mContentId;

    @Value
    public int mContentType;

    @Value
    public String mDeliveryId;

    @Value
    public String mGCampaign;

    @Value
    public long mTimestamp;
}
