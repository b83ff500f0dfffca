/*
 * Holds an open-ended set of string parameters in one map and moves it through two reader/writer
 * pairs, one for JSON and one for serialization, with the same logic in each. Both read methods
 * clear the map and then copy every key the reader iterates, so a read replaces the contents
 * rather than merging into them. Both write methods emit every entry in the HashMap's unspecified
 * order. getSign looks up the "sign" entry.
 */
package ru.valvonex.models.billing;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.BaseValue;

/**
 * Класс с произвольным набором параметров
 *
 */
public final class CustomParams extends BaseValue implements CustomJsonable, CustomSerializable {

    private static final String PARAM_KEY_SIGN = "sign";

    /**
     * A single shared instance whose map is final but mutable, so any entry put into it is seen by
     * every holder of EMPTY.
     */
    public static final CustomParams EMPTY = new CustomParams();

    public final Map<String, String> Params = new HashMap<>();

    @Override
    public void read(final JsonableReader node) throws IOException {
        Params.clear();
        for (String key : node) {
            Params.put(key, node.readString(key));
        }
    }

    @Override
    public void write(final JsonableWriter node) throws JSONException {
        for (Map.Entry<String, String> pair : Params.entrySet()) {
            node.writeString(pair.getKey(), pair.getValue());
        }
    }

    @Override
    public void read(final SerializableReader reader) {
        Params.clear();
        for (String key : reader) {
            Params.put(key, reader.readString(key));
        }
    }

    @Override
    public void write(final SerializableWriter node) {
        for (Map.Entry<String, String> pair : Params.entrySet()) {
            node.writeString(pair.getKey(), pair.getValue());
        }
    }

    /**
     * Подпись из параметров
     */
    public String getSign() {
        // Returns null when no "sign" key was read.
        return Params.get(PARAM_KEY_SIGN);
    }
}
