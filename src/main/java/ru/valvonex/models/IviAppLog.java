/*
 * Rebuilds an AppLog from the cursor's current row, reading every column that
 * AppLog.getContentValues writes.
 */
package ru.valvonex.models;

import android.database.Cursor;

/** An AppLog read back from table_app_log. */
public class IviAppLog extends AppLog {
    public IviAppLog(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. The
        // cursor must therefore contain all eight columns and already be positioned on a row.
        mRequestDate = cursor.getLong(cursor.getColumnIndexOrThrow("request_date"));
        mRequestType = cursor.getString(cursor.getColumnIndexOrThrow("request_type"));
        mHttpMethod = cursor.getString(cursor.getColumnIndexOrThrow("http_method"));
        mRequestUrl = cursor.getString(cursor.getColumnIndexOrThrow("request_url"));
        mParams = cursor.getString(cursor.getColumnIndexOrThrow("request_params"));
        mResponseCode = cursor.getInt(cursor.getColumnIndexOrThrow("response_code"));
        mResponseMessage = cursor.getString(cursor.getColumnIndexOrThrow("response_message"));
        // response_date holds the response time, the same column AppLog writes it to.
        mResponseTime = cursor.getLong(cursor.getColumnIndexOrThrow("response_date"));
    }
}
