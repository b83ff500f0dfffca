/*
 * Maps the JSON properties and the binary parcel form of a CollectionInfo object onto its fields.
 * fill registers one handler per property in the supplied map, keyed by the JSON property name.
 * Each handler can read its field from a Jackson parser, read it from a Parcel, write it to a
 * Parcel, and report a qualified field name. create and createArray supply the empty instances and
 * arrays that readers then fill. Parcel handlers write bare values with no key or tag, so a parcel
 * must be read back through the same handlers in the same order it was written.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;

/**
 * Each handler below is an anonymous subclass of a JacksonJsoner field-info type chosen by the
 * field's Java type: FieldInfoBoolean for booleans, FieldInfoInt for ints, and the generic
 * FieldInfo for strings and arrays.
 */
public final class CollectionInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * The value is hard-coded and does not depend on the handlers registered in fill, so adding,
     * removing or reordering a field leaves it unchanged unless it is edited here too.
     */
    public int getCurrentVersion() {
        return 141196536;
    }

    /**
     * The clazz argument is ignored: whatever class is passed, the result is a fresh
     * CollectionInfo. The cast to T is unchecked, so a caller asking for another type gets a
     * ClassCastException only where it uses the result.
     */
    public <T> T create(Class<T> clazz) {
        return (T) new ru.valvonex.models.content.CollectionInfo();
    }

    /**
     * Allocates a CollectionInfo array of the given length with every slot null; a negative size
     * throws NegativeArraySizeException, and the unchecked cast to T[] fails only at a caller that
     * expects another element type.
     */
    public <T> T[] createArray(int size) {
        return (T[]) new ru.valvonex.models.content.CollectionInfo[size];
    }

    /**
     * Keys are the JSON property names exactly as they appear in the input, case included, which
     * is why capitalised keys such as CanLoadElse sit beside lower-case ones such as content.
     * Under the Map contract a second put with an existing key replaces the earlier handler, so
     * each key ends up with one handler.
     */
    public void fill(Map map) {
        // In a parcel a boolean is a single byte: write stores 1 for true and 0 for false, and
        // read treats only the byte 1 as true, so any other value, for example 2, reads back as
        // false.
        map.put("CanLoadElse", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CollectionInfo>() {

            // Conversion of the current JSON token is left to JacksonJsoner.tryParseBoolean; the
            // node argument is not used on this path.
            public void read(ru.valvonex.models.content.CollectionInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.CanLoadElse = JacksonJsoner.tryParseBoolean(parser);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.CanLoadElse = parcel.readByte() == 1;
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeByte(object.CanLoadElse ? ((byte) (1)) : ((byte) (0)));
            }

            // The name is the fully qualified class name plus the field name, which is not the
            // same string as the map key: here the key is CanLoadElse while the name ends in
            // CollectionInfo.CanLoadElse.
            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.CanLoadElse";
            }
        });
        // Int fields take their JSON value from tryParseInteger on the current token and use
        // readInt and writeInt in the parcel; the two parcel calls must stay paired so a reader
        // consumes exactly what the writer produced.
        map.put("Category", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CollectionInfo>() {

            public void read(ru.valvonex.models.content.CollectionInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.Category = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.Category = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeInt(object.Category);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.Category";
            }
        });
        map.put("Genre", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CollectionInfo>() {

            public void read(ru.valvonex.models.content.CollectionInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.Genre = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.Genre = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeInt(object.Genre);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.Genre";
            }
        });
        map.put("IsLoading", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CollectionInfo>() {

            public void read(ru.valvonex.models.content.CollectionInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.IsLoading = JacksonJsoner.tryParseBoolean(parser);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.IsLoading = parcel.readByte() == 1;
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeByte(object.IsLoading ? ((byte) (1)) : ((byte) (0)));
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.IsLoading";
            }
        });
        // LastLoadedPage, LoadingPage and PageSize are independent ints here; nothing in these
        // handlers keeps them consistent with one another.
        map.put("LastLoadedPage", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CollectionInfo>() {

            public void read(ru.valvonex.models.content.CollectionInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.LastLoadedPage = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.LastLoadedPage = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeInt(object.LastLoadedPage);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.LastLoadedPage";
            }
        });
        map.put("LoadingPage", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CollectionInfo>() {

            public void read(ru.valvonex.models.content.CollectionInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.LoadingPage = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.LoadingPage = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeInt(object.LoadingPage);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.LoadingPage";
            }
        });
        map.put("PageSize", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CollectionInfo>() {

            public void read(ru.valvonex.models.content.CollectionInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.PageSize = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.PageSize = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeInt(object.PageSize);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.PageSize";
            }
        });
        // The enum class is passed to every helper so that it can resolve and encode
        // ContentPaidType values; JSON goes through JacksonJsoner.readEnumArray, while the parcel
        // goes through the matching Serializer read and write pair.
        map.put("PaidTypes", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CollectionInfo, ru.valvonex.models.content.ContentPaidType[]>() {

            public void read(ru.valvonex.models.content.CollectionInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                object.PaidTypes = JacksonJsoner.readEnumArray(parser,
                        ru.valvonex.models.content.ContentPaidType.class);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.PaidTypes = Serializer.readEnumArray(parcel,
                        ru.valvonex.models.content.ContentPaidType.class);
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                Serializer.writeEnumArray(parcel, object.PaidTypes,
                        ru.valvonex.models.content.ContentPaidType.class);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.PaidTypes";
            }
        });
        map.put("Scenario", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CollectionInfo, String>() {

            public void read(ru.valvonex.models.content.CollectionInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString gives null when the current token has no string form, hence the
                // null check before intern; interning makes equal values read into many objects
                // share one String instance.
                object.Scenario = parser.getValueAsString();
                if (object.Scenario != null) {
                    object.Scenario = object.Scenario.intern();
                }
            }

            // The parcel path repeats the same null guard and interning, so a Scenario read from a
            // parcel is the same pooled instance as an equal one read from JSON.
            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.Scenario = parcel.readString();
                if (object.Scenario != null) {
                    object.Scenario = object.Scenario.intern();
                }
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                // The field is passed to writeString as is, including null; readString on the read
                // side must undo whatever encoding Parcel uses for it.
                parcel.writeString(object.Scenario);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.Scenario";
            }
        });
        map.put("Sort", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CollectionInfo, String>() {

            public void read(ru.valvonex.models.content.CollectionInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                object.Sort = parser.getValueAsString();
                if (object.Sort != null) {
                    object.Sort = object.Sort.intern();
                }
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.Sort = parcel.readString();
                if (object.Sort != null) {
                    object.Sort = object.Sort.intern();
                }
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeString(object.Sort);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.Sort";
            }
        });
        // content holds nested ShortContentInfo objects; unlike the scalar handlers, its JSON
        // reader also passes the node, and both array paths take the element class.
        map.put("content", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CollectionInfo,
                    ru.valvonex.models.content.ShortContentInfo[]>() {

            public void read(ru.valvonex.models.content.CollectionInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                // toArray copies the result of readArray into a typed array; the zero-length
                // argument only fixes the element type, so toArray allocates one of the exact
                // size, for example length 3 for three parsed elements.
                object.content = JacksonJsoner.readArray(parser, node,
                        ru.valvonex.models.content.ShortContentInfo.class).toArray(
                        new ru.valvonex.models.content.ShortContentInfo[0]);
            }

            // The parcel path returns a ShortContentInfo array directly, so no conversion step is
            // needed as on the JSON path.
            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.content = Serializer.readArray(parcel,
                        ru.valvonex.models.content.ShortContentInfo.class);
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                Serializer.writeArray(parcel, object.content,
                        ru.valvonex.models.content.ShortContentInfo.class);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.content";
            }
        });
        // content_paid_types is a separate field from PaidTypes with its own JSON key, although
        // both hold ContentPaidType arrays and use the same helpers; a JSON property fills only
        // the field its handler names.
        map.put("content_paid_types", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CollectionInfo,
                    ru.valvonex.models.content.ContentPaidType[]>() {

            public void read(ru.valvonex.models.content.CollectionInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                object.content_paid_types = JacksonJsoner.readEnumArray(parser,
                        ru.valvonex.models.content.ContentPaidType.class);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.content_paid_types = Serializer.readEnumArray(parcel,
                        ru.valvonex.models.content.ContentPaidType.class);
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                Serializer.writeEnumArray(parcel, object.content_paid_types,
                        ru.valvonex.models.content.ContentPaidType.class);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.content_paid_types";
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CollectionInfo>() {

            public void read(ru.valvonex.models.content.CollectionInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.id = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.id";
            }
        });
        // title uses the same null-guarded interning as Scenario and Sort on both read paths,
        // while write passes the raw field to writeString.
        map.put("title", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CollectionInfo, String>() {

            public void read(ru.valvonex.models.content.CollectionInfo object,
                             JsonParser parser, JsonNode node) throws IOException {
                object.title = parser.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            public void read(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            public void write(ru.valvonex.models.content.CollectionInfo object, Parcel parcel) {
                parcel.writeString(object.title);
            }

            public String getName() {
                return "ru.valvonex.models.content.CollectionInfo.title";
            }
        });
    }
}
