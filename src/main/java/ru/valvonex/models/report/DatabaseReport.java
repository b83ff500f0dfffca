/*
 * Moves reports to and from a database table: the cursor constructor reads one row, and
 * getContentValues builds a row from any BaseReport.
 */
package ru.valvonex.models.report;

import android.content.ContentValues;
import android.database.Cursor;

import ru.valvonex.processor.Value;

public final class DatabaseReport extends BaseReport {
    @Value
    public int id;

    public DatabaseReport() {
    }

    /** A row of the report table. */
    public DatabaseReport(Cursor cursor) {
        // getColumnIndexOrThrow throws if a column is missing; the cursor must already sit on the
        // wanted row.
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        appVersion = cursor.getInt(cursor.getColumnIndexOrThrow("app_version"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
        subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
        body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
        uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
    }

    /**
     * id is not put, nor are appLog and the flags, so a report read back keeps only id and these
     * six columns.
     */
    public static ContentValues getContentValues(BaseReport report) {
        final ContentValues values = new ContentValues();
        values.put("app_version", report.appVersion);
        values.put("name", report.name);
        values.put("email", report.email);
        values.put("subject", report.subject);
        values.put("body", report.body);
        values.put("uid", report.uid);
        return values;
    }
}
