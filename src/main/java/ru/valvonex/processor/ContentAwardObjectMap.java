/*
 * Converts a ContentAward between JSON, a Parcel and its Java fields. fill puts one handler per
 * field into the supplied map, keyed by the JSON property name. Each handler reads its field from
 * a JSON parser, reads it from a Parcel, writes it back to a Parcel, and reports the field's
 * qualified name through getName. create and createArray supply the empty ContentAward instances
 * and arrays that these handlers then fill. In each handler, the parcel read must consume exactly
 * the format that the matching parcel write produces; otherwise values that follow in the same
 * parcel are read from the wrong position.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.ContentAward;

public final class ContentAwardObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * The classObject argument does not affect the result: every call returns a new ContentAward.
     * The unchecked cast therefore holds only when the caller's T is ContentAward or one of its
     * supertypes.
     */
    @Override
    public <T> T create(final Class<T> classObject) {
        return (T) new ContentAward();
    }

    /**
     * Returns a ContentAward[] of length size with every slot null. A negative size throws
     * NegativeArraySizeException, and assigning the result to a differently typed array fails at
     * the caller.
     */
    @Override
    public <T> T[] createArray(final int size) {
        return (T[]) new ContentAward[size];
    }

    @Override
    public void fill(final Map fieldMap) {
        fieldMap.put("award_id", new JacksonJsoner.FieldInfoInt<ContentAward>() {

            public void read(final ContentAward object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // Integer fields go through tryParseInteger rather than reading the token
                // directly, so that helper decides how a non-numeric JSON value becomes an int.
                object.award_id = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(final ContentAward object, final Parcel parcel) {
                // Reads the int that writeInt stores in write below; the two calls must stay
                // paired.
                object.award_id = parcel.readInt();
            }

            public void write(final ContentAward object, final Parcel parcel) {
                parcel.writeInt(object.award_id);
            }

            public String getName() {
                // Unlike the map key, this name is the declaring class's fully qualified name plus
                // the field name.
                return "ru.valvonex.models.content.ContentAward.award_id";
            }
        });
        fieldMap.put("award_title", new JacksonJsoner.FieldInfo<ContentAward, String>() {

            public void read(final ContentAward object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // getValueAsString yields null for a JSON null or a non-scalar token, and the null
                // check keeps intern from being called on it. Interning makes equal titles across
                // many awards share one String instance.
                object.award_title = parser.getValueAsString();
                if (object.award_title != null) {
                    object.award_title = object.award_title.intern();
                }
            }

            public void read(final ContentAward object, final Parcel parcel) {
                object.award_title = parcel.readString();
                if (object.award_title != null) {
                    object.award_title = object.award_title.intern();
                }
            }

            public void write(final ContentAward object, final Parcel parcel) {
                parcel.writeString(object.award_title);
            }

            public String getName() {
                return "ru.valvonex.models.content.ContentAward.award_title";
            }
        });
        fieldMap.put("is_winner", new JacksonJsoner.FieldInfoBoolean<ContentAward>() {

            public void read(final ContentAward object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                object.is_winner = JacksonJsoner.tryParseBoolean(parser);
            }

            public void read(final ContentAward object, final Parcel parcel) {
                // Only a byte equal to 1 reads as true; 0 or any other byte reads as false. write
                // emits exactly 1 or 0, so a round trip restores the flag.
                object.is_winner = parcel.readByte() == 1;
            }

            public void write(final ContentAward object, final Parcel parcel) {
                parcel.writeByte((byte) (object.is_winner ? 1 : 0));
            }

            public String getName() {
                return "ru.valvonex.models.content.ContentAward.is_winner";
            }
        });
        fieldMap.put("nomination_id", new JacksonJsoner.FieldInfoInt<ContentAward>() {

            public void read(final ContentAward object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                object.nomination_id = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(final ContentAward object, final Parcel parcel) {
                object.nomination_id = parcel.readInt();
            }

            public void write(final ContentAward object, final Parcel parcel) {
                parcel.writeInt(object.nomination_id);
            }

            public String getName() {
                return "ru.valvonex.models.content.ContentAward.nomination_id";
            }
        });
        fieldMap.put("nomination_title", new JacksonJsoner.FieldInfo<ContentAward, String>() {

            public void read(final ContentAward object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // Follows the same null-guarded interning as award_title, so repeated nomination
                // names share one instance.
                object.nomination_title = parser.getValueAsString();
                if (object.nomination_title != null) {
                    object.nomination_title = object.nomination_title.intern();
                }
            }

            public void read(final ContentAward object, final Parcel parcel) {
                object.nomination_title = parcel.readString();
                if (object.nomination_title != null) {
                    object.nomination_title = object.nomination_title.intern();
                }
            }

            public void write(final ContentAward object, final Parcel parcel) {
                parcel.writeString(object.nomination_title);
            }

            public String getName() {
                return "ru.valvonex.models.content.ContentAward.nomination_title";
            }
        });
        fieldMap.put("persons", new JacksonJsoner.FieldInfo<ContentAward, int[]>() {

            public void read(final ContentAward object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // persons is an int array. Its JSON form is read by readIntArray, and its parcel
                // layout is set by Serializer.readIntArray and writeIntArray, which must stay
                // paired.
                object.persons = JacksonJsoner.readIntArray(parser);
            }

            public void read(final ContentAward object, final Parcel parcel) {
                object.persons = Serializer.readIntArray(parcel);
            }

            public void write(final ContentAward object, final Parcel parcel) {
                Serializer.writeIntArray(parcel, object.persons);
            }

            public String getName() {
                return "ru.valvonex.models.content.ContentAward.persons";
            }
        });
        fieldMap.put("year", new JacksonJsoner.FieldInfoInt<ContentAward>() {

            public void read(final ContentAward object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // year is stored as a plain int with no range check; any value tryParseInteger
                // returns is kept as is.
                object.year = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(final ContentAward object, final Parcel parcel) {
                object.year = parcel.readInt();
            }

            public void write(final ContentAward object, final Parcel parcel) {
                parcel.writeInt(object.year);
            }

            public String getName() {
                return "ru.valvonex.models.content.ContentAward.year";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Fixed value returned on every call, independent of the handlers registered in fill.
        return 646115646;
    }
}
