/*
 * Maps the JSON properties and the parcel form of a Comment onto its fields through handlers that
 * fill places in the supplied map under the JSON property names. Each handler parses its field
 * from a Jackson parser, reads or writes it as an untagged value in a Parcel, and reports a
 * qualified name. Because the parcel carries no keys, fields must be read in the order they were
 * written. create and createArray supply the empty objects and arrays to be filled.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;

/**
 * Handlers are FieldInfoLong, FieldInfoInt or the generic FieldInfo for strings, chosen by each
 * Comment field's Java type.
 */
public final class CommentObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    public int getCurrentVersion() {
        return 1645624523;
    }

    /**
     * Always returns a new Comment whatever clazz is passed; the cast to T is unchecked and fails
     * only at a caller expecting a different type.
     */
    public <T> T create(Class<T> clazz) {
        return (T) new ru.valvonex.models.content.Comment();
    }

    /**
     * Returns a Comment array of the given size with all elements null; a negative size throws
     * NegativeArraySizeException.
     */
    public <T> T[] createArray(int size) {
        return (T[]) new ru.valvonex.models.content.Comment[size];
    }

    public void fill(Map map) {
        // added is the only long field in this map, so it uses tryParseLong for JSON and the
        // readLong and writeLong pair for the parcel; switching either parcel call to an int
        // variant would shift every value read after it.
        map.put("added", new JacksonJsoner.FieldInfoLong<ru.valvonex.models.content.Comment>() {

            public void read(ru.valvonex.models.content.Comment object, JsonParser parser, JsonNode node) throws IOException {
                object.added = JacksonJsoner.tryParseLong(parser);
            }

            public void read(ru.valvonex.models.content.Comment object, Parcel parcel) {
                object.added = parcel.readLong();
            }

            public void write(ru.valvonex.models.content.Comment object, Parcel parcel) {
                parcel.writeLong(object.added);
            }

            public String getName() {
                return "ru.valvonex.models.content.Comment.added";
            }
        });
        map.put("author", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.Comment, String>() {

            public void read(ru.valvonex.models.content.Comment object,
                             JsonParser parser, JsonNode node) throws IOException {
                // A null from getValueAsString, given when the token has no string form, is kept
                // as null and skipped by intern, which would otherwise throw a
                // NullPointerException.
                object.author = parser.getValueAsString();
                if (object.author != null) {
                    object.author = object.author.intern();
                }
            }

            // Parcel strings go through the same null guard and interning, so equal authors read
            // from either source share one String instance.
            public void read(ru.valvonex.models.content.Comment object, Parcel parcel) {
                object.author = parcel.readString();
                if (object.author != null) {
                    object.author = object.author.intern();
                }
            }

            public void write(ru.valvonex.models.content.Comment object, Parcel parcel) {
                parcel.writeString(object.author);
            }

            public String getName() {
                return "ru.valvonex.models.content.Comment.author";
            }
        });
        // avatar is handled exactly like author and text: raw string on write, interned non-null
        // string on both reads.
        map.put("avatar", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.Comment, String>() {

            public void read(ru.valvonex.models.content.Comment object, JsonParser parser, JsonNode node) throws IOException {
                object.avatar = parser.getValueAsString();
                if (object.avatar != null) {
                    object.avatar = object.avatar.intern();
                }
            }

            public void read(ru.valvonex.models.content.Comment object, Parcel parcel) {
                object.avatar = parcel.readString();
                if (object.avatar != null) {
                    object.avatar = object.avatar.intern();
                }
            }

            public void write(ru.valvonex.models.content.Comment object, Parcel parcel) {
                parcel.writeString(object.avatar);
            }

            public String getName() {
                return "ru.valvonex.models.content.Comment.avatar";
            }
        });
        // id and rate are plain ints, parsed with tryParseInteger and stored with the readInt and
        // writeInt pair.
        map.put("id", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.Comment>() {

            public void read(ru.valvonex.models.content.Comment object, JsonParser parser, JsonNode node) throws IOException {
                object.id = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.Comment object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.Comment object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            public String getName() {
                return "ru.valvonex.models.content.Comment.id";
            }
        });
        map.put("rate", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.Comment>() {

            public void read(ru.valvonex.models.content.Comment object, JsonParser parser, JsonNode node) throws IOException {
                object.rate = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.Comment object, Parcel parcel) {
                object.rate = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.Comment object, Parcel parcel) {
                parcel.writeInt(object.rate);
            }

            public String getName() {
                return "ru.valvonex.models.content.Comment.rate";
            }
        });
        // text may be long free-form content; it is still interned like the shorter strings, so
        // every distinct non-null value read is kept in the string pool.
        map.put("text", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.Comment, String>() {

            public void read(ru.valvonex.models.content.Comment object, JsonParser parser, JsonNode node) throws IOException {
                object.text = parser.getValueAsString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            public void read(ru.valvonex.models.content.Comment object, Parcel parcel) {
                object.text = parcel.readString();
                if (object.text != null) {
                    object.text = object.text.intern();
                }
            }

            public void write(ru.valvonex.models.content.Comment object, Parcel parcel) {
                parcel.writeString(object.text);
            }

            public String getName() {
                return "ru.valvonex.models.content.Comment.text";
            }
        });
    }
}
