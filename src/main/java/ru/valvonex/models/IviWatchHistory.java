/*
 * A watch-history record that adds compilation, season and episode numbers to WatchHistory and
 * maps to a SQLite row. The Cursor constructor and getContentValues each handle these three
 * columns after the parent handles its own. SQL_CREATE defines the watch_history table holding
 * these columns alongside the shared ones.
 */
package ru.valvonex.models;

import android.content.ContentValues;
import android.database.Cursor;

import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.processor.Value;

public final class IviWatchHistory extends WatchHistory {

    private static final String COLUMN_SEASON = "season";
    private static final String COLUMN_EPISODE = "episode";
    public static final String COLUMN_COMPILATION_ID = "compilation_id";

    @Value
    public int compilation_id;

    @Value
    public int season;

    @Value
    public int episode;

    public static final String SQL_CREATE = "CREATE TABLE watch_history (" +
            "_ID INTEGER, " +
            COLUMN_COMPILATION_ID + " INTEGER, " +
            COLUMN_SEASON + " INTEGER, " +
            COLUMN_EPISODE + " INTEGER, " +
            "watch_time INTEGER, " +
            "duration INTEGER," +
            "watch_date INTEGER, " +
            "watch_duration INTEGER);";

    public IviWatchHistory() {
    }

    public IviWatchHistory(ShortContentInfo contentInfo) {
        super(contentInfo);
        // A standalone video stores compilation_id 0; otherwise the content's own id is stored, so
        // content with id 500 that is not a video gets compilation_id 500.
        compilation_id = contentInfo.isVideo ? 0 : contentInfo.id;
        season = contentInfo.season;
        episode = contentInfo.episode;
    }

    public IviWatchHistory(Cursor cursor) {
        super(cursor);
        // The cursor must select all three of these columns, because their indexes are looked up
        // by name.
        compilation_id = cursor.getInt(cursor.getColumnIndex(COLUMN_COMPILATION_ID));
        season = cursor.getInt(cursor.getColumnIndex(COLUMN_SEASON));
        episode = cursor.getInt(cursor.getColumnIndex(COLUMN_EPISODE));
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = super.getContentValues();
        values.put(COLUMN_COMPILATION_ID, compilation_id);
        values.put(COLUMN_SEASON, season);
        values.put(COLUMN_EPISODE, episode);
        return values;
    }

    /**
     * Builds one record per entry in the same order; a null array throws NullPointerException on
     * infos.length.
     */
    public static IviWatchHistory[] toWatchHistory(ShortContentInfo[] infos) {
        IviWatchHistory[] histories = new IviWatchHistory[infos.length];
        for (int i = 0; i < histories.length; i++) {
            histories[i] = new IviWatchHistory(infos[i]);
        }
        return histories;
    }
}
