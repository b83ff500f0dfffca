/*
 * Models one row of the watch_history table and moves it between a database Cursor, ContentValues
 * for writes, content info objects and a JSON array. A row is built from a Cursor when reading and
 * from BaseContentInfo when recording. It is written back with getContentValues, and updates match
 * CLAUSE_UPDATE on _ID. toJson turns a batch into JSON, and compareTo orders instances by id.
 */
package ru.valvonex.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.content.BaseContentInfo;
import ru.valvonex.processor.Value;

public class WatchHistory implements Comparable<WatchHistory> {

    protected static final String COLUMN_WATCH_TIME = "watch_time";
    protected static final String COLUMN_DURATION = "duration";

    public static final String TABLE = "watch_history";
    public static final String SQL_DELETE = "DELETE FROM watch_history";
    /**
     * Used with getContentValues and the row id as the only argument to update a single row.
     */
    public static final String CLAUSE_UPDATE = "_ID=?";

    public static final String COLUMN_ID = "_ID";
    public static final String COLUMN_WATCH_DATE = "watch_date";
    public static final String COLUMN_WATCH_DURATION = "watch_duration";

    @Value
    public int id;
    @Value
    public int watch_time;
    @Value
    public int duration;
    @Value
    public int watch_duration;
    @Value
    public long watch_date;

    public WatchHistory() {

    }

    public WatchHistory(int id, int watch_time, int duration, long watch_date) {
        super();
        this.id = id;
        this.watch_time = watch_time;
        this.duration = duration;
        this.watch_date = watch_date;
    }

    /**
     * Copies id and watch_time, and puts duration_minutes into duration; watch_date and
     * watch_duration stay 0.
     */
    public WatchHistory(BaseContentInfo content) {
        this.id = content.id;
        this.watch_time = content.watch_time;
        this.duration = content.duration_minutes;
    }

    /**
     * Reads the cursor's current row, so the cursor must be positioned on a row, and all five
     * columns must be in its projection, since getColumnIndex returns -1 for a missing one.
     */
    public WatchHistory(Cursor cursor) {
        int index;

        index = cursor.getColumnIndex(COLUMN_ID);
        id = cursor.getInt(index);

        index = cursor.getColumnIndex(COLUMN_WATCH_TIME);
        watch_time = cursor.getInt(index);

        index = cursor.getColumnIndex(COLUMN_DURATION);
        duration = cursor.getInt(index);

        index = cursor.getColumnIndex(COLUMN_WATCH_DATE);
        watch_date = cursor.getLong(index);

        index = cursor.getColumnIndex(COLUMN_WATCH_DURATION);
        watch_duration = cursor.getInt(index);
    }

    /**
     * Ascending by id, using comparisons rather than id - other.id, which could overflow for ids
     * of opposite sign.
     */
    @Override
    public int compareTo(WatchHistory other) {
        return other.id > id ? -1 : id == other.id ? 0 : 1;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        values.put(COLUMN_WATCH_TIME, watch_time);
        values.put(COLUMN_DURATION, duration);
        values.put(COLUMN_WATCH_DATE, watch_date);
        values.put(COLUMN_WATCH_DURATION, watch_duration);
        return values;
    }

    /**
     * Sends only content_id, watch_date as an ISO-8601 string and watch_time; duration and
     * watch_duration are left out. Any exception, including one from a null element, drops the
     * whole batch and returns null.
     */
    public static JSONArray toJson(WatchHistory[] array) {
        if (array == null) return null;

        try {
            JSONArray param = new JSONArray();
            for (WatchHistory history : array) {
                JSONObject json = new JSONObject();
                json.put("content_id", history.id);
                Jsoner.putIso8601Date(json, "watch_date", history.watch_date);
                json.put("watch_time", history.watch_time);
                param.put(json);
            }
            return param;
        } catch (Exception x) {
            // conversion failed
        }
        return null;
    }

    /**
     * One entry per content item, in the same order; a null array or null element throws
     * NullPointerException.
     */
    public static WatchHistory[] toWatchHistory(BaseContentInfo[] array) {
        WatchHistory[] history = new WatchHistory[array.length];
        for (int i = 0; i < history.length; i++) {
            history[i] = new WatchHistory(array[i]);
        }
        return history;
    }
}
