/*
 * Maps Season objects field by field between JSON, read through a Jackson parser, and a Parcel,
 * covering the episodes, id, isNumbered and isPaid fields. fill puts one handler per JSON property
 * name into the caller's map. Each handler sets its Season field in place from either source,
 * writes it back to a Parcel, and reports the field's qualified name through getName. create and
 * createArray supply the empty Season instance and Season arrays that those handlers fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.content.Season;
import ru.valvonex.models.content.Video;

public final class SeasonObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * The requested type is not consulted: every call returns a new, empty Season, cast unchecked
     * to T.
     */
    @Override
    public <T> T create(Class<T> type) {
        return (T) new Season();
    }

    /**
     * The array's runtime type is Season[] with size null slots, so the cast only holds for
     * callers whose T is Season or a supertype.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new Season[size];
    }

    @Override
    public int getCurrentVersion() {
        return 1444510190;
    }

    @Override
    public void fill(Map result) {
        result.put("episodes", new JacksonJsoner.FieldInfo<Season, Video[]>() {

            @Override
            public void read(Season object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // readArray's result is turned into a typed Video[], with the empty array only
                // supplying the element type, so episodes ends up sized to the elements read.
                object.episodes = JacksonJsoner.readArray(parser, node, Video.class).toArray(new Video[0]);
            }

            @Override
            public void read(Season object, ru.valvonex.mapping.Parcel parcel) {
                // The Parcel path bypasses JSON and rebuilds the array through Serializer with
                // Video.class as the element type.
                object.episodes = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.Video.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Season.episodes";
            }

            @Override
            public void write(Season object, ru.valvonex.mapping.Parcel parcel) {
                // Must stay the mirror of the Parcel read above: both use Serializer with
                // Video.class, so changing one encoding without the other breaks round trips.
                ru.valvonex.mapping.Serializer.writeArray(parcel, object.episodes, ru.valvonex.models.content.Video.class);
            }
        });
        result.put("id", new JacksonJsoner.FieldInfoInt<Season>() {

            @Override
            public void read(Season object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // The integer comes from the parser's current token through tryParseInteger; the
                // node argument is not used here.
                object.id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(Season object, ru.valvonex.mapping.Parcel parcel) {
                // id travels through a Parcel as a plain int, matching writeInt in write below.
                object.id = parcel.readInt();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Season.id";
            }

            @Override
            public void write(Season object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(object.id);
            }
        });
        result.put("isNumbered", new JacksonJsoner.FieldInfoBoolean<Season>() {

            @Override
            public void read(Season object, JsonParser parser, JsonNode node) throws java.io.IOException {
                object.isNumbered = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(Season object, ru.valvonex.mapping.Parcel parcel) {
                // Booleans are stored as one byte, and only the value 1 reads back as true, so a
                // byte of 0 or 2 both give false.
                object.isNumbered = parcel.readByte() == 1;
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Season.isNumbered";
            }

            @Override
            public void write(Season object, ru.valvonex.mapping.Parcel parcel) {
                // true is written as 1 and false as 0, which the byte comparison in the Parcel
                // read turns back into the same flag.
                parcel.writeByte((byte) (object.isNumbered ? 1 : 0));
            }
        });
        result.put("isPaid", new JacksonJsoner.FieldInfoBoolean<Season>() {

            @Override
            public void read(Season object, JsonParser parser, JsonNode node) throws java.io.IOException {
                object.isPaid = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(Season object, ru.valvonex.mapping.Parcel parcel) {
                // Same one-byte encoding as isNumbered: only 1 counts as paid.
                object.isPaid = parcel.readByte() == 1;
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Season.isPaid";
            }

            @Override
            public void write(Season object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeByte((byte) (object.isPaid ? 1 : 0));
            }
        });
    }
}
