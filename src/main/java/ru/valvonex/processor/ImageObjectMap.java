/*
 * Creates Image instances and arrays, and registers one handler for the "path" string. That
 * handler reads the value from JSON or a Parcel, interns it when present, and writes it back to a
 * Parcel.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.Image;

public final class ImageObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public <T> T create(Class<T> clazz) {
        return (T) new Image();
    }

    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new Image[size];
    }

    @Override
    public void fill(Map infos) {
        infos.put("path", new JacksonJsoner.FieldInfo<Image, String>() {
            @Override
            public void read(Image object, JsonParser parser, JsonNode parent) throws IOException {
                object.path = parser.getValueAsString();
                // Interning lets equal paths across many Images share one String. A null path is
                // left as null, since intern cannot be called on it.
                if (object.path != null) object.path = object.path.intern();
            }

            @Override
            public void read(Image object, Parcel parcel) {
                object.path = parcel.readString();
                // Same interning as the JSON read, so both input paths yield shared instances.
                if (object.path != null) object.path = object.path.intern();
            }

            @Override
            public void write(Image object, Parcel parcel) {
                // Written as a string, so the read above must use readString at the same point in
                // the parcel.
                parcel.writeString(object.path);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Image.path";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return 1195259493;
    }
}
