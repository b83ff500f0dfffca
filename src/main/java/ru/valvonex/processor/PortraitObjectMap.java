/*
 * Binds a Portrait's single path string to JSON and to a Parcel. The Person mapping reaches it
 * through readObject and Serializer with Portrait.class. create and createArray supply empty
 * Portrait objects and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.Portrait;

public final class PortraitObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public void fill(Map infos) {
        infos.put("path", new JacksonJsoner.FieldInfo<Portrait, String>() {
            @Override
            public void read(final Portrait object, final JsonParser jp, final JsonNode tree) throws IOException {
                // Interning makes equal paths share one String instance, and the null check avoids
                // calling intern on null.
                object.path = jp.getValueAsString();
                if (object.path != null) {
                    object.path = object.path.intern();
                }
            }
            @Override
            public void read(final Portrait object, final Parcel in) {
                // readString pairs with writeString in write, so the Parcel holds exactly one
                // string for this object.
                object.path = in.readString();
                if (object.path != null) {
                    object.path = object.path.intern();
                }
            }
            @Override
            public void write(final Portrait object, final Parcel out) {
                out.writeString(object.path);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.Portrait.path";
            }
        });

    }

    @Override
    public int getCurrentVersion() {
        return 1195259493;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final Class<T> cls) {
        // cls is ignored, so every call builds a new Portrait.
        return (T) new Portrait();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(final int size) {
        return (T[]) new Portrait[size];
    }

}
