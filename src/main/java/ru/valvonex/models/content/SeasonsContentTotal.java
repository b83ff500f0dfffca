/*
 * Maps season ids to integer totals in a SparseIntArray and moves the map in and out of JSON and a
 * serialized string. On the JSON path, each key that parses as an int becomes a season id. On the
 * serializable path, the map is stored as JSON text under one fixed key, and both directions reuse
 * readJson and writeToJson. Entries are only added or overwritten, never removed.
 */
package ru.valvonex.models.content;

import android.util.SparseIntArray;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.utils.ParseUtils;

public class SeasonsContentTotal extends BaseValue implements CustomJsonable, CustomSerializable {

    private static final String SEASONS_CONTENT_TOTAL = "seasons_content_total";
    /**
     * Keys are season ids and values their totals; a repeated id keeps the value read last.
     */
    private final SparseIntArray seasonsContentTotal = new SparseIntArray();

    /**
     * SparseIntArray returns 0 for an id that was never stored, so a missing season looks the same
     * as a total of zero.
     */
    public int getSeasonContentTotal(int seasonId) {
        return seasonsContentTotal.get(seasonId);
    }

    @Override
    public void read(JsonableReader in) throws IOException {
        // Keys that do not parse as an int are skipped, e.g. {"12": 5, "x": 3} stores only 12 → 5.
        for (String name : in) {
            Integer seasonId = ParseUtils.tryParseInt(name);
            if (seasonId != null) {
                int total = in.readInt(name);
                seasonsContentTotal.put(seasonId, total);
            }
        }
    }

    @Override
    public void write(JsonableWriter out) throws JSONException {
        writeToJson(out.getData());
    }

    /**
     * Shares the same key rules as the reader-based read, but works on a JSONObject; a null object
     * leaves the map unchanged.
     */
    protected void readJson(JSONObject out) throws JSONException {
        if (out != null) {
            Iterator<String> iterator = out.keys();
            String seasonIdStr;
            while (iterator.hasNext()) {
                seasonIdStr = iterator.next();
                Integer seasonId = ParseUtils.tryParseInt(seasonIdStr);
                if (seasonId != null) {
                    int total = out.getInt(seasonIdStr);
                    seasonsContentTotal.put(seasonId, total);
                }
            }
        }
    }

    protected JSONObject writeToJson(JSONObject data) {
        if (data != null) {
            // Walks the entries by index in the SparseIntArray's key order and writes each id back
            // as a string key.
            for (int i = 0; i < seasonsContentTotal.size(); i++) {
                String seasonIdStr = String.valueOf(seasonsContentTotal.keyAt(i));
                int total = seasonsContentTotal.valueAt(i);
                try {
                    data.put(seasonIdStr, total);
                } catch (JSONException ignored) {
                }
            }
        }
        return data;
    }

    @Override
    public void read(SerializableReader in) {
        try {
            readJson(new JSONObject(in.readString(SEASONS_CONTENT_TOTAL)));
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void write(SerializableWriter out) {
        // Stores the whole map as one JSON string under the fixed key, which
        // read(SerializableReader) parses back.
        out.writeString(SEASONS_CONTENT_TOTAL, writeToJson(new JSONObject()).toString());
    }

}
