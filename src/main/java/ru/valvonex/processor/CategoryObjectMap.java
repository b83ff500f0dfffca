/*
 * Registers descriptors for the four serialized fields of Category in the same form as the
 * CatalogInfo map. Each descriptor reads its field from a Jackson parser and moves it through a
 * Parcel with mirrored write and read calls. create and createArray supply Category instances and
 * arrays for the caller to fill, and the string fields are interned after reading.
 */
package ru.valvonex.processor;

import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;

public final class CategoryObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * Always returns a new Category, whatever class is passed. The unchecked cast leaves any type
     * mismatch to surface at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> instance) {
        return (T) new ru.valvonex.models.content.Category();
    }
    /**
     * Returns a Category array of the given length with every slot null, and a negative length
     * throws NegativeArraySizeException.
     */
    @SuppressWarnings("unchecked")
    public <T> T[] createArray(int length) {
        return (T[]) new ru.valvonex.models.content.Category[length];
    }
    /**
     * Returns a fixed constant, negative in this case, unchanged on every call.
     */
    public int getCurrentVersion() {
        return -351405754;
    }

    /**
     * Adds four entries keyed by JSON name. With a normal Map, repeating the call replaces them
     * rather than adding duplicates.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fill(Map map) {
        // This is the only descriptor shown that passes node on, to readArray. It converts the
        // result into a Genre array using a zero-length template, which yields an array of exactly
        // the right size; an empty result gives an empty array.
        map.put("genres", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.Category, ru.valvonex.models.content.Genre[]>() {
            public void read(ru.valvonex.models.content.Category object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.genres = JacksonJsoner.readArray(jp, node, ru.valvonex.models.content.Genre.class).toArray(new ru.valvonex.models.content.Genre[0]);
            }
            public void read(ru.valvonex.models.content.Category object, Parcel parcel) {
                // Both Parcel calls name Genre.class, so the element class written must be the one
                // read.
                object.genres = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.Genre.class);
            }
            public void write(ru.valvonex.models.content.Category object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeArray(parcel, object.genres, ru.valvonex.models.content.Genre.class);
            }
            public String getName() {
                return "ru.valvonex.models.content.Category.genres";
            }
        });
        // Null-checked and interned after reading from either source, as with title, because
        // intern cannot be called on null.
        map.put("hru", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.Category, String>() {
            public void read(ru.valvonex.models.content.Category object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.hru = jp.getValueAsString();
                if (object.hru != null) {
                    object.hru = object.hru.intern();
                }
            }
            public void read(ru.valvonex.models.content.Category object, Parcel parcel) {
                object.hru = parcel.readString();
                if (object.hru != null) {
                    object.hru = object.hru.intern();
                }
            }
            public void write(ru.valvonex.models.content.Category object, Parcel parcel) {
                parcel.writeString(object.hru);
            }
            public String getName() {
                return "ru.valvonex.models.content.Category.hru";
            }
        });
        // An int read through tryParseInteger and moved through a Parcel with a single int on each
        // side.
        map.put("id", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.Category>() {
            public void read(ru.valvonex.models.content.Category object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.id = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.Category object, Parcel parcel) {
                object.id = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.Category object, Parcel parcel) {
                parcel.writeInt(object.id);
            }
            public String getName() {
                return "ru.valvonex.models.content.Category.id";
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.Category, String>() {
            public void read(ru.valvonex.models.content.Category object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            public void read(ru.valvonex.models.content.Category object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            public void write(ru.valvonex.models.content.Category object, Parcel parcel) {
                parcel.writeString(object.title);
            }
            public String getName() {
                return "ru.valvonex.models.content.Category.title";
            }
        });
    }
}
