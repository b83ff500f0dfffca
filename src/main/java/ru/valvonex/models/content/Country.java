/*
 * Represents a country stored in a local SQLite table with an integer id and a name. It converts
 * to and from Cursor rows and ContentValues, and sorts by name.
 */
package ru.valvonex.models.content;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.NonNull;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Country extends BaseValue implements Comparable<Country> {

    public static final String TABLE = "country";

    public static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";

    public static final String SQL_CREATE =
                "CREATE TABLE " + TABLE + " ("
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + COLUMN_NAME + " TEXT"
                + ");";

    @Value
    public int id;

    @Value
    public String name;

    public Country() {
    }

    public Country(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the current cursor row by column name, so the cursor must include both the _id and
     * name columns.
     */
    public Country(Cursor in) {
        this(in.getInt(in.getColumnIndex(COLUMN_ID)),
                in.getString(in.getColumnIndex(COLUMN_NAME)));
    }

    /**
     * Includes the id, so an insert with these values keeps the given id instead of letting
     * AUTOINCREMENT assign one.
     */
    public ContentValues getContentValues() {
        final ContentValues out = new ContentValues();
        out.put(COLUMN_ID, id);
        out.put(COLUMN_NAME, name);
        return out;
    }

    /**
     * Orders by name only. Both names must be non-null, or String.compareTo throws.
     */
    @Override
    public int compareTo(@NonNull Country other) {
        return name.compareTo(other.name);
    }

    public static Country getDefaultCountry() {
        final Country defaultCountry = new Country();
        defaultCountry.id = 0;
        defaultCountry.name = "Все страны";
        return defaultCountry;
    }
}
