/*
 * Supplies blank BaseValue objects and arrays, and registers the single handler that copies
 * copyIndex. In JSON, tryParseInteger converts the token; in a Parcel, the value travels as a
 * four-byte int, with readInt and writeInt kept in step.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.BaseValue;

public final class BaseValueObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> className) {
        // BaseValue is generic, so the diamond instance is cast, unchecked, to whatever T the
        // caller asks for.
        return (T) new BaseValue<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(int length) {
        // Java can't create arrays of a generic type, so a raw BaseValue array is allocated and
        // then cast.
        return (T[]) new BaseValue[length];
    }

    @Override
    public int getCurrentVersion() {
        return 104431;
    }

    @Override
    public void fill(Map map) {
        // The only entry in this map, keyed by the field name.
        map.put("copyIndex", new JacksonJsoner.FieldInfoInt<BaseValue>() {
            @Override
            public void read(BaseValue baseValue, JsonParser parser, JsonNode node) throws IOException {
                baseValue.copyIndex = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(BaseValue baseValue, Parcel parcel) {
                baseValue.copyIndex = parcel.readInt();
            }

            @Override
            public void write(BaseValue baseValue, Parcel parcel) {
                parcel.writeInt(baseValue.copyIndex);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.BaseValue.copyIndex";
            }
        });

    }
}
