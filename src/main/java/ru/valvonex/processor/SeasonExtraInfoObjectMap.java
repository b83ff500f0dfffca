/*
 * Maps SeasonExtraInfo between JSON, a Parcel and fresh instances. create and createArray build
 * empty objects and arrays, getCurrentVersion returns a fixed number, and fill registers one
 * handler per JSON key. Five of the eight handlers carry booleans, which go to the Parcel as one
 * byte each. The rest carry an int season id, an array of ContentPaidType and a nested
 * ProductOptions object. Each handler's Parcel read takes back the same kind of value its write
 * produced, and fill must run before any handler can be looked up.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.SeasonExtraInfo;

public final class SeasonExtraInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * tClass is ignored, and a new SeasonExtraInfo comes back on every call. The cast to the
     * erased T only fails where a caller uses the object as another type.
     */
    public <T> T create(@SuppressWarnings("UnusedParameters") Class<T> tClass) {
        return (T) new SeasonExtraInfo();
    }

    /**
     * Slots start null, a length of 0 gives an empty array, and a negative length throws
     * NegativeArraySizeException.
     */
    public <T> T[] createArray(int length) {
        return (T[]) new SeasonExtraInfo[length];
    }

    /**
     * A literal constant that nothing in this class derives or checks.
     */
    public int getCurrentVersion() {
        return 1833392475;
    }

    /**
     * Eight handlers under distinct keys. Here the keys and the fields share the same underscore
     * names, such as allow_download and season_id.
     */
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        // JSON booleans go through JacksonJsoner.tryParseBoolean. On the Parcel, true is written
        // as byte 1 and false as byte 0.
        map.put("allow_download", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void read(SeasonExtraInfo object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.allow_download = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(SeasonExtraInfo object, Parcel parcel) {
                // Only byte 1 reads as true. A 0, or any other value such as 2 or -1, reads as
                // false, so this decoding depends on the write below emitting exactly 1 for true.
                object.allow_download = parcel.readByte() == 1;
            }

            @Override
            public void write(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte(object.allow_download ? (byte) 1 : 0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.SeasonExtraInfo.allow_download";
            }
        });
        // The JSON value is read with ContentPaidType as the element class, and toArray with a
        // zero-length template turns the result into a correctly sized ContentPaidType[]. The
        // Parcel pair uses the same element class.
        map.put("contentPaidTypes", new JacksonJsoner.FieldInfo<SeasonExtraInfo, ContentPaidType[]>() {
            @Override
            public void read(SeasonExtraInfo object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.contentPaidTypes = JacksonJsoner.readArray(parser, jsonNode, ContentPaidType.class).toArray(new ContentPaidType[0]);
            }

            @Override
            public void read(SeasonExtraInfo object, Parcel parcel) {
                object.contentPaidTypes = Serializer.readArray(parcel, ContentPaidType.class);
            }

            @Override
            public void write(SeasonExtraInfo object, Parcel parcel) {
                Serializer.writeArray(parcel, object.contentPaidTypes, ContentPaidType.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.SeasonExtraInfo.contentPaidTypes";
            }
        });
        map.put("er_allow_download", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void read(SeasonExtraInfo object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.er_allow_download = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(SeasonExtraInfo object, Parcel parcel) {
                object.er_allow_download = parcel.readByte() == 1;
            }

            @Override
            public void write(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte(object.er_allow_download ? (byte) 1 : 0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.SeasonExtraInfo.er_allow_download";
            }
        });
        map.put("fake", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void read(SeasonExtraInfo object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.fake = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(SeasonExtraInfo object, Parcel parcel) {
                object.fake = parcel.readByte() == 1;
            }

            @Override
            public void write(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte(object.fake ? (byte) 1 : 0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.SeasonExtraInfo.fake";
            }
        });
        // The nested object is read from JSON through readObject with the ProductOptions class.
        // The Parcel side passes the same class to Serializer.read and Serializer.write, which
        // both directions need to agree on.
        map.put("productOptions", new JacksonJsoner.FieldInfo<SeasonExtraInfo, ProductOptions>() {
            @Override
            public void read(SeasonExtraInfo object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.productOptions = JacksonJsoner.readObject(parser, jsonNode, ProductOptions.class);
            }

            @Override
            public void read(SeasonExtraInfo object, Parcel parcel) {
                object.productOptions = Serializer.read(parcel, ProductOptions.class);
            }

            @Override
            public void write(SeasonExtraInfo object, Parcel parcel) {
                Serializer.write(parcel, object.productOptions, ProductOptions.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.SeasonExtraInfo.productOptions";
            }
        });
        map.put("purchasable", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void read(SeasonExtraInfo object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.purchasable = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(SeasonExtraInfo object, Parcel parcel) {
                object.purchasable = parcel.readByte() == 1;
            }

            @Override
            public void write(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte(object.purchasable ? (byte) 1 : 0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.SeasonExtraInfo.purchasable";
            }
        });
        // The only int field here, moved with a matching readInt and writeInt pair and parsed from
        // JSON by tryParseInteger.
        map.put("season_id", new JacksonJsoner.FieldInfoInt<SeasonExtraInfo>() {
            @Override
            public void read(SeasonExtraInfo object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.season_id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(SeasonExtraInfo object, Parcel parcel) {
                object.season_id = parcel.readInt();
            }

            @Override
            public void write(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeInt(object.season_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.SeasonExtraInfo.season_id";
            }
        });
        // Uses the same one-byte encoding as allow_download: a written true is byte 1 and reads
        // back as true, and anything else reads back as false.
        map.put("vr_allow_download", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void read(SeasonExtraInfo object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.vr_allow_download = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(SeasonExtraInfo object, Parcel parcel) {
                object.vr_allow_download = parcel.readByte() == 1;
            }

            @Override
            public void write(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte(object.vr_allow_download ? (byte) 1 : 0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.SeasonExtraInfo.vr_allow_download";
            }
        });
    }
}
