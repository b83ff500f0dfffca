/*
 * Collects one logged request through setters and turns it into a ContentValues row with fixed
 * column names. IviAppLog fills the same protected fields from a Cursor, so both classes must use
 * the same column names. toString gives a one-line summary.
 */
package ru.valvonex.models;

import android.content.ContentValues;

/** One request to the SDK's servers, as the request log keeps it (table_app_log). */
public class AppLog {
    protected long mRequestDate;
    protected String mRequestType;
    protected String mHttpMethod;
    protected String mRequestUrl;
    protected String mParams;
    protected int mResponseCode;
    protected String mResponseMessage;
    /**
     * Stored under the response_date column, not under a column named after time.
     */
    protected long mResponseTime;

    public void setRequestDate(long requestDate) {
        mRequestDate = requestDate;
    }

    public void setRequestType(String requestType) {
        mRequestType = requestType;
    }

    public void setHttpMethod(String httpMethod) {
        mHttpMethod = httpMethod;
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    public void setParams(String params) {
        mParams = params;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

    public void setResponseTime(long responseTime) {
        mResponseTime = responseTime;
    }

    /**
     * Each field maps to exactly one column. Renaming a key here also requires the same change in
     * IviAppLog, or reading the row back throws.
     */
    public ContentValues getContentValues() {
        final ContentValues values = new ContentValues();
        values.put("request_date", mRequestDate);
        values.put("request_type", mRequestType);
        values.put("http_method", mHttpMethod);
        values.put("request_url", mRequestUrl);
        values.put("request_params", mParams);
        values.put("response_code", mResponseCode);
        values.put("response_message", mResponseMessage);
        values.put("response_date", mResponseTime);
        return values;
    }

    @Override
    public String toString() {
        // Null strings print as "null". For example, type "auth", method POST, url "u", code 200
        // and time 150 give "auth POST u -> 200 (150 ms)".
        return mRequestType + " " + mHttpMethod + " " + mRequestUrl + " -> " + mResponseCode + " (" + mResponseTime + " ms)";
    }
}
