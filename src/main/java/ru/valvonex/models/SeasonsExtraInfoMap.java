/*
 * Maps season numbers to SeasonExtraInfo objects and moves them in and out of two formats. From
 * JSON, each key that parses as an integer becomes a season. For the SerializableReader and
 * SerializableWriter path, the whole map is stored as a single JSON string under one key and
 * rebuilt from it.
 */
package ru.valvonex.models;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.utils.ParseUtils;

public final class SeasonsExtraInfoMap extends BaseValue implements CustomJsonable, CustomSerializable {

    /**
     * Keyed by season number; a later put for the same season replaces the earlier value.
     */
    private final Map<Integer, SeasonExtraInfo> mSeasonExtraInfoSparseArray = new HashMap<>();

    @Nullable
    public Set<Map.Entry<Integer, SeasonExtraInfo>> getSeasonExtraInfoEntrySet() {
        return mSeasonExtraInfoSparseArray.entrySet();
    }

    @Nullable
    public SeasonExtraInfo getSeasonExtraInfo(int season) {
        return mSeasonExtraInfoSparseArray.get(season);
    }

    public void setSeasonExtraInfo(int season, SeasonExtraInfo seasonExtraInfo) {
        mSeasonExtraInfoSparseArray.put(season, seasonExtraInfo);
    }

    public int size() {
        return mSeasonExtraInfoSparseArray.size();
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        // Iterates the object's keys; a key for which ParseUtils.tryParseInt returns null is
        // skipped, so non-numeric fields never reach the map.
        for (final String key : jr) {
            final Integer season = ParseUtils.tryParseInt(key);
            if (season != null) {
                final SeasonExtraInfo sei = jr.readObject(key, SeasonExtraInfo.class);
                mSeasonExtraInfoSparseArray.put(season, sei);
            }
        }
    }

    /**
     * Key under which write(SerializableWriter) stores the whole map as JSON text and
     * read(SerializableReader) looks for it.
     */
    private static final String SEASONS_EXTRA_INFO = "seasons_extra_info";

    @Override
    public void write(JsonableWriter jw) throws JSONException {

    }

    @Override
    public void read(SerializableReader sr) {
        try {
            final String seasonsExtraInfoJSON = sr.readString(SEASONS_EXTRA_INFO);
            final Map extraInfo = Jsoner.readMap(new JSONObject(seasonsExtraInfoJSON));

            if (extraInfo != null) {
                // The clear happens only once Jsoner.readMap has returned a non-null map, so a
                // JSONException thrown before that point leaves the existing entries untouched.
                mSeasonExtraInfoSparseArray.clear();
                for (final Map.Entry o : (Set<Map.Entry>) extraInfo.entrySet()) {
                    final int season = ParseUtils.tryParseInt(o.getKey().toString());
                    // Each value is turned back into text and parsed again as SeasonExtraInfo
                    // through Jsoner.
                    final SeasonExtraInfo sei = Jsoner.read(o.getValue().toString(), SeasonExtraInfo.class);
                    mSeasonExtraInfoSparseArray.put(season, sei);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void write(SerializableWriter sr) {
        try {
            // When Jsoner.writeMap throws a JSONException, it is swallowed and nothing is written
            // under SEASONS_EXTRA_INFO.
            final JSONObject jsonObject = Jsoner.writeMap(mSeasonExtraInfoSparseArray, false);
            sr.writeString(SEASONS_EXTRA_INFO, jsonObject.toString());
        } catch (JSONException ignored) {
        }
    }
}
