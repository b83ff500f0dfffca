/*
 * Creates HRU instances and arrays for the mapping layer, and registers the single JSON field "id"
 * with a handler that parses it from JSON and copies it to and from a Parcel as an int.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.HRU;

public final class HRUObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public <T> T create(Class<T> clazz) {
        // Always constructs an HRU whatever clazz is given. Because the generic cast is unchecked,
        // a wrong T fails only at the caller.
        return (T) new HRU();
    }

    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new HRU[size];
    }

    @Override
    public void fill(Map infos) {
        infos.put("id", new JacksonJsoner.FieldInfoInt<HRU>() {
            @Override
            public void read(HRU object, JsonParser parser, JsonNode parent) throws IOException {
                object.id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(HRU object, Parcel parcel) {
                // Must meet the raw int written by writeInt below at the same position in the
                // parcel.
                object.id = parcel.readInt();
            }

            @Override
            public void write(HRU object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.HRU.id";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return 104431;
    }
}
