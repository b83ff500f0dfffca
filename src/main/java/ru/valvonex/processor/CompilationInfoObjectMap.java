/*
 * Maps the JSON properties and parcel form of a CompilationInfo onto three fields: a string, an
 * int array and an array of Image objects. fill registers one handler per JSON key; each handler
 * reads from a Jackson parser, reads from or writes to a Parcel with untagged values, and reports
 * a qualified name. create and createArray provide the empty instances to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;

public final class CompilationInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    public int getCurrentVersion() {
        return 174669045;
    }

    /**
     * Ignores clazz and always builds a CompilationInfo; the unchecked cast surfaces as a
     * ClassCastException only at a caller that expects a different type.
     */
    public <T> T create(Class<T> clazz) {
        return (T) new ru.valvonex.models.content.CompilationInfo();
    }

    public <T> T[] createArray(int size) {
        return (T[]) new ru.valvonex.models.content.CompilationInfo[size];
    }

    public void fill(Map map) {
        // description is read with getValueAsString or readString and then interned when non-null,
        // so a missing string stays null instead of throwing.
        map.put("description", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CompilationInfo, String>() {

            public void read(ru.valvonex.models.content.CompilationInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                object.description = parser.getValueAsString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            public void read(ru.valvonex.models.content.CompilationInfo object, Parcel parcel) {
                object.description = parcel.readString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            public void write(ru.valvonex.models.content.CompilationInfo object, Parcel parcel) {
                parcel.writeString(object.description);
            }

            public String getName() {
                return "ru.valvonex.models.content.CompilationInfo.description";
            }
        });
        // episodes is a primitive int array, so it uses the dedicated readIntArray and
        // writeIntArray helpers rather than the element-class based array helpers used for
        // thumbnails.
        map.put("episodes", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CompilationInfo, int[]>() {

            public void read(ru.valvonex.models.content.CompilationInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                object.episodes = JacksonJsoner.readIntArray(parser);
            }

            public void read(ru.valvonex.models.content.CompilationInfo object, Parcel parcel) {
                object.episodes = Serializer.readIntArray(parcel);
            }

            public void write(ru.valvonex.models.content.CompilationInfo object, Parcel parcel) {
                Serializer.writeIntArray(parcel, object.episodes);
            }

            public String getName() {
                return "ru.valvonex.models.content.CompilationInfo.episodes";
            }
        });
        map.put("thumbnails", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CompilationInfo,
                    ru.valvonex.models.content.Image[]>() {

            public void read(ru.valvonex.models.content.CompilationInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                // The result of readArray is copied into an Image array; the zero-length argument
                // fixes only the element type, and toArray allocates the exact size, for example
                // length 2 for two images.
                object.thumbnails = JacksonJsoner.readArray(parser, node,
                        ru.valvonex.models.content.Image.class).toArray(
                        new ru.valvonex.models.content.Image[0]);
            }

            public void read(ru.valvonex.models.content.CompilationInfo object, Parcel parcel) {
                // The parcel path gets an Image array straight from Serializer.readArray, and
                // write passes the same element class so the two stay symmetric.
                object.thumbnails = Serializer.readArray(parcel, ru.valvonex.models.content.Image.class);
            }

            public void write(ru.valvonex.models.content.CompilationInfo object, Parcel parcel) {
                Serializer.writeArray(parcel, object.thumbnails,
                        ru.valvonex.models.content.Image.class);
            }

            public String getName() {
                return "ru.valvonex.models.content.CompilationInfo.thumbnails";
            }
        });
    }
}
