/*
 * A notification record that can be read from a notification_data row or written back as one. The
 * Cursor constructor reads id, but getContentValues leaves id out, so writing never sets the id
 * column.
 */
package ru.valvonex.models;

import android.content.ContentValues;
import android.database.Cursor;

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

    public NotificationData() {
    }

    /** A row of notification_data. */
    public NotificationData(Cursor cursor) {
        // Throws IllegalArgumentException if any of the seven columns is missing from the cursor;
        // the cursor must be on a row.
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        mTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
        mContentId = cursor.getInt(cursor.getColumnIndexOrThrow("content_id"));
        mContentType = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        mAttempt = cursor.getInt(cursor.getColumnIndexOrThrow("attempt"));
        mDeliveryId = cursor.getString(cursor.getColumnIndexOrThrow("delivery_id"));
        mGCampaign = cursor.getString(cursor.getColumnIndexOrThrow("g_campaign"));
    }

    public ContentValues getContentValues() {
        final ContentValues values = new ContentValues();
        // mContentType is written to the column "type". Keep these names in step with the Cursor
        // constructor, or a row written here cannot be read back.
        values.put("timestamp", mTimestamp);
        values.put("content_id", mContentId);
        values.put("type", mContentType);
        values.put("attempt", mAttempt);
        values.put("delivery_id", mDeliveryId);
        values.put("g_campaign", mGCampaign);
        return values;
    }
}
