/*
 * Maps the JSON properties and parcel form of a CompilationWatchtime onto four fields, three ints
 * and one string. fill stores one handler per JSON key in the given map; each handler parses its
 * field from a Jackson parser, reads or writes it as an untagged Parcel value, and returns a
 * qualified field name. The parcel form has no keys, so values must be read back in the order
 * written. create and createArray supply fresh instances and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;

public final class CompilationWatchtimeObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    public int getCurrentVersion() {
        return -1468479756;
    }

    /**
     * The clazz argument is not consulted: a new CompilationWatchtime is returned in every case,
     * cast unchecked to T.
     */
    public <T> T create(Class<T> clazz) {
        return (T) new ru.valvonex.models.content.CompilationWatchtime();
    }

    public <T> T[] createArray(int size) {
        return (T[]) new ru.valvonex.models.content.CompilationWatchtime[size];
    }

    public void fill(Map map) {
        // compilation, id and time share one pattern: tryParseInteger for the JSON token and a
        // readInt and writeInt pair for the parcel, which must stay matched so later fields line
        // up.
        map.put("compilation", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CompilationWatchtime>() {

            public void read(ru.valvonex.models.content.CompilationWatchtime object, JsonParser parser, JsonNode node) throws IOException {
                object.compilation = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CompilationWatchtime object, Parcel parcel) {
                object.compilation = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CompilationWatchtime object, Parcel parcel) {
                parcel.writeInt(object.compilation);
            }

            public String getName() {
                return "ru.valvonex.models.content.CompilationWatchtime.compilation";
            }
        });
        // date is kept as a string exactly as received, with no parsing into a date type; only
        // null is guarded before interning.
        map.put("date", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CompilationWatchtime, String>() {

            public void read(ru.valvonex.models.content.CompilationWatchtime object,
                             JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString gives null when the token has no string form, and intern is
                // skipped in that case to avoid a NullPointerException.
                object.date = parser.getValueAsString();
                if (object.date != null) {
                    object.date = object.date.intern();
                }
            }

            public void read(ru.valvonex.models.content.CompilationWatchtime object, Parcel parcel) {
                object.date = parcel.readString();
                if (object.date != null) {
                    object.date = object.date.intern();
                }
            }

            public void write(ru.valvonex.models.content.CompilationWatchtime object, Parcel parcel) {
                parcel.writeString(object.date);
            }

            public String getName() {
                return "ru.valvonex.models.content.CompilationWatchtime.date";
            }
        });
        // id is stored separately from compilation; the handlers keep no relation between the two
        // values.
        map.put("id", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CompilationWatchtime>() {

            public void read(ru.valvonex.models.content.CompilationWatchtime object, JsonParser parser, JsonNode node) throws IOException {
                object.id = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CompilationWatchtime object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CompilationWatchtime object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            public String getName() {
                return "ru.valvonex.models.content.CompilationWatchtime.id";
            }
        });
        // time is a plain int read and written like the other ints; no unit or range check is
        // applied here.
        map.put("time", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CompilationWatchtime>() {

            public void read(ru.valvonex.models.content.CompilationWatchtime object, JsonParser parser, JsonNode node) throws IOException {
                object.time = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CompilationWatchtime object, Parcel parcel) {
                object.time = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CompilationWatchtime object, Parcel parcel) {
                parcel.writeInt(object.time);
            }

            public String getName() {
                return "ru.valvonex.models.content.CompilationWatchtime.time";
            }
        });
    }
}
