/*
 * Maps the five fields of Genre between JSON and a Parcel. fill registers one handler per field
 * name: catalogue_count as a long, id and priority as ints, and hru and title as strings that are
 * interned after reading. create and createArray supply the Genre instance and arrays that the
 * handlers populate. Each handler's Parcel read takes back the same type that its write produces,
 * so a Genre written field by field can be restored.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.content.Genre;

public final class GenreObjectMap extends JacksonJsoner.ObjectMap<String,JacksonJsoner.IFieldInfo> {

    /**
     * The Class argument is ignored; a new Genre comes back for any type, so the unchecked cast is
     * correct only when the caller asks for Genre.
     */
    @Override
    public <T>T create(Class<T> type) {
        return (T)new ru.valvonex.models.content.Genre();
    }

    @Override
    public <T>T[] createArray(int size) {
        // Slots start as null; a negative size throws NegativeArraySizeException.
        return (T[]) new ru.valvonex.models.content.Genre[size];
    }

    @Override
    public void fill(Map map) {
        // catalogue_count is the only 64-bit field here, so it uses the long variants of parse,
        // read and write; in the parcel a value such as 3000000000, above Integer.MAX_VALUE, keeps
        // its full width.
        map.put("catalogue_count",
                new JacksonJsoner.FieldInfoLong<Genre>() {
                    @Override
                    public void read(Genre object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        object.catalogue_count = JacksonJsoner.tryParseLong(jp);
                    }

                    @Override
                    public void read(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        // One readLong matches the single writeLong in write below.
                        object.catalogue_count = parcel.readLong();
                    }

                    @Override
                    public void write(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeLong(object.catalogue_count);
                    }

                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.Genre.catalogue_count";
                    }
                }
        );
        map.put("hru",
                new JacksonJsoner.FieldInfo<Genre, String>() {
                    @Override
                    public void read(Genre object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // Jackson's getValueAsString gives the token's text, or null when the
                        // token has no scalar text, such as the start of an object; that null is
                        // kept as the field value.
                        object.hru = jp.getValueAsString();
                        // Interning makes equal hru strings share one instance; the null check
                        // keeps a missing value null instead of throwing.
                        if (object.hru != null) object.hru = object.hru.intern();
                    }
                    @Override
                    public void read(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        // The parcel path applies the same null check and interning as the JSON
                        // path, so values read either way are treated alike.
                        object.hru = parcel.readString();
                        if (object.hru != null) object.hru = object.hru.intern();
                    }
                    @Override
                    public void write(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeString(object.hru);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.Genre.hru";
                    }
                }
        );
        map.put("id",
                new JacksonJsoner.FieldInfoInt<Genre>() {
                    @Override
                    public void read(Genre object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // id is read as an int through tryParseInteger, like priority below.
                        object.id = JacksonJsoner.tryParseInteger(jp);
                    }
                    @Override
                    public void read(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        object.id = parcel.readInt();
                    }
                    @Override
                    public void write(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeInt(object.id);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.Genre.id";
                    }
                }
        );
        map.put("priority",
                new JacksonJsoner.FieldInfoInt<Genre>() {
                    @Override
                    public void read(Genre object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        object.priority = JacksonJsoner.tryParseInteger(jp);
                    }
                    @Override
                    public void read(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        // Restored from one int, matching the writeInt in write.
                        object.priority = parcel.readInt();
                    }
                    @Override
                    public void write(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeInt(object.priority);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.Genre.priority";
                    }
                }
        );
        map.put("title",
                new JacksonJsoner.FieldInfo<Genre, String>() {
                    @Override
                    public void read(Genre object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        object.title = jp.getValueAsString();
                        // title is handled like hru: null stays null, other values are interned.
                        if (object.title != null) object.title = object.title.intern();
                    }
                    @Override
                    public void read(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        object.title = parcel.readString();
                        if (object.title != null) object.title = object.title.intern();
                    }
                    @Override
                    public void write(Genre object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeString(object.title);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.content.Genre.title";
                    }
                }
        );
    }

    @Override
    public int getCurrentVersion() {
        // Fixed literal returned as is; it is not derived from the fields registered in fill.
        return 2025419302;
    }
}
