/*
 * Maps the path and type strings of a Background between JSON and a Parcel. fill registers one
 * handler per key. The JSON read takes the current token's string value, the Parcel read uses
 * readString and write uses writeString, so each field round-trips through matching calls. Both
 * read paths intern non-null strings, so repeated values share one instance.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.Background;

public final class BackgroundObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    public int getCurrentVersion() {
        return -95092022;
    }

    public <T> T create(Class<T> clazz) {
        return (T) new Background();
    }

    /**
     * Returns a Background array of the requested length, which is empty when size is 0. Because
     * of the unchecked cast, T must be Background or a supertype.
     */
    public <T> T[] createArray(int size) {
        return (T[]) new Background[size];
    }

    public void fill(Map map) {
        map.put("path", new JacksonJsoner.FieldInfo<Background, String>() {
            public void read(Background input, JsonParser jp, JsonNode object) throws IOException {
                input.path = jp.getValueAsString();
                if (input.path != null) {
                    input.path = input.path.intern();
                }
            }

            public void read(Background input, Parcel in) {
                input.path = in.readString();
                if (input.path != null) {
                    input.path = input.path.intern();
                }
            }

            public void write(Background output, Parcel out) {
                out.writeString(output.path);
            }

            // The name is the fully qualified field name, which differs from the short JSON key
            // used in the map.
            public String getName() {
                return "ru.valvonex.models.content.Background.path";
            }
        });
        map.put("type", new JacksonJsoner.FieldInfo<Background, String>() {
            public void read(Background input, JsonParser jp, JsonNode object) throws IOException {
                input.type = jp.getValueAsString();
                if (input.type != null) {
                    input.type = input.type.intern();
                }
            }

            public void read(Background input, Parcel in) {
                input.type = in.readString();
                if (input.type != null) {
                    input.type = input.type.intern();
                }
            }

            public void write(Background output, Parcel out) {
                out.writeString(output.type);
            }

            public String getName() {
                return "ru.valvonex.models.content.Background.type";
            }
        });
    }
}
