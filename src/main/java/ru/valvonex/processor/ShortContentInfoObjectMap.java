/*
 * Maps JSON object keys to handlers that fill a ShortContentInfo, and also copies the same fields
 * to and from a Parcel. The ObjectMap base supplies the contract: create makes an empty target,
 * createArray sizes arrays of it, fill registers one handler per JSON key, and getCurrentVersion
 * reports a fixed number. Each handler has three paths over one field: one reads it from a Jackson
 * parser, one reads it from a Parcel, and one writes it to a Parcel. The two Parcel paths must
 * stay mirror images, because whatever write emits for a field is what the matching parcel read
 * consumes.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.SeasonsExtraInfoMap;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.Background;
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.CompilationInfo;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.MovieRecommendationInfo;
import ru.valvonex.models.content.SeasonsContentTotal;
import ru.valvonex.models.content.ShortContentInfo;

/**
 * Keys of the map are JSON field names and values are JacksonJsoner.IFieldInfo handlers. Each
 * handler casts its target to ShortContentInfo and writes one public field directly, so the
 * handlers hold no state of their own.
 */
public final class ShortContentInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * The class argument is not consulted. Every call returns a fresh ShortContentInfo cast
     * unchecked to T, so the result is only usable where T is ShortContentInfo or a supertype of
     * it.
     */
    @Override
    public <T> T create(Class<T> cls) {
        return (T) new ShortContentInfo();
    }

    /**
     * Allocates a ShortContentInfo array of length i with every slot null; a negative i makes Java
     * throw NegativeArraySizeException. For example, i = 3 gives three null slots that the caller
     * is expected to fill.
     */
    @Override
    public <T> T[] createArray(int i) {
        return (T[]) new ShortContentInfo[i];
    }

    /**
     * Registers 38 handlers, one per distinct key, in ascending String order of the keys. The map
     * is raw, so put replaces any handler already stored under the same key. Calling fill twice on
     * one map therefore leaves one handler per key, not two. Four handler shapes recur: FieldInfo
     * for strings, arrays and nested objects, and FieldInfoInt, FieldInfoBoolean and FieldInfoLong
     * for primitive fields.
     */
    @Override
    public void fill(final Map map) {
        // String field pattern, shared by every String key below: read the text, then intern it
        // when it is non-null. The parcel read repeats the same null check, so both read paths
        // give the same kind of value.
        map.put("actorsNames", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // Jackson's getValueAsString returns the text of a scalar token and null for a
                // JSON null. A JSON number such as 12 therefore arrives as the string "12" instead
                // of failing.
                c.actorsNames = parser.getValueAsString();
                // intern() swaps the string for the JVM's pooled copy, so equal text read into
                // many ShortContentInfo objects shares one instance. The null check is required
                // because calling intern() on null would throw NullPointerException.
                if (c.actorsNames != null) c.actorsNames = c.actorsNames.intern();
            }

            // Parcel read for the same field; it consumes exactly what write below puts into the
            // parcel.
            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                // readString can yield null, as the following check shows, so a null written by
                // write comes back as null and skips interning.
                c.actorsNames = parcel.readString();
                if (c.actorsNames != null) c.actorsNames = c.actorsNames.intern();
            }

            // writeString here must stay paired with readString in the parcel read above; changing
            // one without the other would misalign every value read after it.
            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.actorsNames);
            }

            @Override
            public String getName() {
                // The name is the fully qualified class name plus the key, for example
                // "ru.valvonex.models.content.ShortContentInfo.actorsNames".
                return "ru.valvonex.models.content.ShortContentInfo.actorsNames";
            }
        });
        // Object array pattern: on the JSON side, readArray collects elements of the given class
        // and toArray turns them into a typed array. On the Parcel side, Serializer handles the
        // whole array with the same element class.
        map.put("additional_data", new JacksonJsoner.FieldInfo<ShortContentInfo, AdditionalDataInfo[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // toArray with a zero-length array allocates a new array of the right runtime type
                // and size. For example, if readArray yields two AdditionalDataInfo elements, the
                // field receives an AdditionalDataInfo[2].
                c.additional_data = JacksonJsoner.readArray(parser, node, AdditionalDataInfo.class).toArray(new AdditionalDataInfo[0]);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                // The element class passed here must match the one given to writeArray below, so
                // that the reader rebuilds the same type that was written.
                c.additional_data = Serializer.readArray(parcel, AdditionalDataInfo.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                // Passes the element class explicitly because the array value alone does not carry
                // a Serializer-level type tag in this call.
                Serializer.writeArray(parcel, c.additional_data, AdditionalDataInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.additional_data";
            }
        });
        // String array pattern, also used for localizations, subsites_availability and subtitles.
        // JSON goes through the generic readArray with String.class, while the Parcel side uses
        // dedicated string-array calls, not readArray/writeArray.
        map.put("available_in_countries", new JacksonJsoner.FieldInfo<ShortContentInfo, String[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.available_in_countries = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                // readStringArray pairs only with writeStringArray below; mixing it with the
                // generic array calls would not read back what was written.
                c.available_in_countries = Serializer.readStringArray(parcel);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.writeStringArray(parcel, c.available_in_countries);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.available_in_countries";
            }
        });
        // Single nested object pattern: readObject builds one Background from the parser and
        // current node, and the Parcel side uses Serializer.read and write with the same class
        // token.
        map.put("background", new JacksonJsoner.FieldInfo<ShortContentInfo, Background>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // The node argument is forwarded unchanged, so readObject decides whether to parse
                // from the token stream or the tree node.
                c.background = JacksonJsoner.readObject(parser, node, Background.class);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                // Must use the same class as the write below; the class token tells Serializer
                // which type to rebuild from the parcel.
                c.background = Serializer.read(parcel, Background.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.write(parcel, c.background, Background.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.background";
            }
        });
        // branding holds an array of Branding, whereas brandingForUse holds a single Branding.
        // They are two separate keys and fields with no link between them made here.
        map.put("branding", new JacksonJsoner.FieldInfo<ShortContentInfo, Branding[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // A JSON array of Branding objects becomes a Branding[] of the same length via
                // toArray.
                c.branding = JacksonJsoner.readArray(parser, node, Branding.class).toArray(new Branding[0]);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.branding = Serializer.readArray(parcel, Branding.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.writeArray(parcel, c.branding, Branding.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.branding";
            }
        });
        // Same Branding type as the branding key, but read as one object through readObject
        // instead of as an array.
        map.put("brandingForUse", new JacksonJsoner.FieldInfo<ShortContentInfo, Branding>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.brandingForUse = JacksonJsoner.readObject(parser, node, Branding.class);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.brandingForUse = Serializer.read(parcel, Branding.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.write(parcel, c.brandingForUse, Branding.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.brandingForUse";
            }
        });
        // The amount is stored as a String with no numeric parsing. A JSON value of 12.5 is kept
        // as the text "12.5", and any conversion is left to code that reads the field.
        map.put("budget_million", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.budget_million = parser.getValueAsString();
                if (c.budget_million != null) c.budget_million = c.budget_million.intern();
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.budget_million = parcel.readString();
                if (c.budget_million != null) c.budget_million = c.budget_million.intern();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.budget_million);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.budget_million";
            }
        });
        // Nested CompilationInfo object, handled with the same readObject and
        // Serializer.read/write trio as background.
        map.put("compilationInfo", new JacksonJsoner.FieldInfo<ShortContentInfo, CompilationInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.compilationInfo = JacksonJsoner.readObject(parser, node, CompilationInfo.class);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.compilationInfo = Serializer.read(parcel, CompilationInfo.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.write(parcel, c.compilationInfo, CompilationInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.compilationInfo";
            }
        });
        // Int field pattern, shared by every FieldInfoInt key: tryParseInteger reads JSON into an
        // int, and the Parcel side uses a plain readInt/writeInt pair.
        map.put("countSerialsLoad", new JacksonJsoner.FieldInfoInt<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // Whatever int tryParseInteger returns is stored directly. There is no range or
                // sign check here, so any int value, including 0 or a negative one, is accepted.
                c.countSerialsLoad = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                // readInt consumes exactly what writeInt in write emits for this field.
                c.countSerialsLoad = parcel.readInt();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeInt(c.countSerialsLoad);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.countSerialsLoad";
            }
        });
        // Another int field that uses the same tryParseInteger and readInt/writeInt pairing.
        map.put("currentLoadSeason", new JacksonJsoner.FieldInfoInt<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.currentLoadSeason = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.currentLoadSeason = parcel.readInt();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeInt(c.currentLoadSeason);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.currentLoadSeason";
            }
        });
        // Same int pattern; nothing here ties this value to currentLoadSeason or countSerialsLoad.
        map.put("currentStartSerial", new JacksonJsoner.FieldInfoInt<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.currentStartSerial = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.currentStartSerial = parcel.readInt();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeInt(c.currentStartSerial);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.currentStartSerial";
            }
        });
        // Same string pattern as actorsNames: read the text, intern it when non-null, and mirror
        // it through readString/writeString.
        map.put("directorsNames", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.directorsNames = parser.getValueAsString();
                if (c.directorsNames != null) c.directorsNames = c.directorsNames.intern();
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.directorsNames = parcel.readString();
                if (c.directorsNames != null) c.directorsNames = c.directorsNames.intern();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.directorsNames);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.directorsNames";
            }
        });
        // Int field for episode; the season key below is a separate int, and nothing here checks
        // one against the other.
        map.put("episode", new JacksonJsoner.FieldInfoInt<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.episode = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.episode = parcel.readInt();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeInt(c.episode);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.episode";
            }
        });
        // Kept as text like budget_million, so a numeric JSON value is stored as its string form.
        map.put("gross_world_million", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.gross_world_million = parser.getValueAsString();
                if (c.gross_world_million != null) c.gross_world_million = c.gross_world_million.intern();
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.gross_world_million = parcel.readString();
                if (c.gross_world_million != null) c.gross_world_million = c.gross_world_million.intern();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.gross_world_million);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.gross_world_million";
            }
        });
        // Boolean pattern, shared by every FieldInfoBoolean key: tryParseBoolean reads JSON, and
        // the Parcel carries the value as one byte.
        map.put("has_awards", new JacksonJsoner.FieldInfoBoolean<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.has_awards = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                // Only a byte equal to 1 reads as true. A byte of 0 gives false, and so would any
                // other value such as 2.
                c.has_awards = parcel.readByte() == 1;
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                // Emits only 1 or 0, so a value written here always reads back unchanged through
                // the check above.
                parcel.writeByte(c.has_awards ? (byte)1 : (byte)0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.has_awards";
            }
        });
        // Same boolean pattern; each flag is stored independently of the other has_ flags.
        map.put("has_creators", new JacksonJsoner.FieldInfoBoolean<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.has_creators = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.has_creators = parcel.readByte() == 1;
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeByte(c.has_creators ? (byte)1 : (byte)0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.has_creators";
            }
        });
        // Boolean flag with the same byte encoding: 1 for true and 0 for false.
        map.put("has_reviews", new JacksonJsoner.FieldInfoBoolean<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.has_reviews = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.has_reviews = parcel.readByte() == 1;
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeByte(c.has_reviews ? (byte)1 : (byte)0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.has_reviews";
            }
        });
        // Same one-byte boolean encoding as has_awards.
        map.put("hd_available", new JacksonJsoner.FieldInfoBoolean<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.hd_available = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.hd_available = parcel.readByte() == 1;
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeByte(c.hd_available ? (byte)1 : (byte)0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.hd_available";
            }
        });
        // The name is used as it stands; the value follows the same read-intern-mirror string
        // pattern.
        map.put("hru", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.hru = parser.getValueAsString();
                if (c.hru != null) c.hru = c.hru.intern();
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.hru = parcel.readString();
                if (c.hru != null) c.hru = c.hru.intern();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.hru);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.hru";
            }
        });
        // The JSON key is camel case unlike the neighbouring keys, but it is handled by the same
        // boolean byte pattern.
        map.put("inQueue", new JacksonJsoner.FieldInfoBoolean<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.inQueue = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.inQueue = parcel.readByte() == 1;
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeByte(c.inQueue ? (byte)1 : (byte)0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.inQueue";
            }
        });
        // String array handled like available_in_countries: generic readArray for JSON, and
        // readStringArray/writeStringArray for the Parcel.
        map.put("localizations", new JacksonJsoner.FieldInfo<ShortContentInfo, String[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.localizations = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.localizations = Serializer.readStringArray(parcel);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.writeStringArray(parcel, c.localizations);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.localizations";
            }
        });
        // The JSON key poster_originals fills the field named poster. Renaming the field means
        // editing the three accessors here, not the key.
        map.put("poster_originals", new JacksonJsoner.FieldInfo<ShortContentInfo, Image[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // Each JSON element becomes an Image, and toArray sizes the Image[] to the element
                // count.
                c.poster = JacksonJsoner.readArray(parser, node, Image.class).toArray(new Image[0]);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.poster = Serializer.readArray(parcel, Image.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.writeArray(parcel, c.poster, Image.class);
            }

            @Override
            public String getName() {
                // The name follows the JSON key poster_originals, not the Java field poster.
                return "ru.valvonex.models.content.ShortContentInfo.poster_originals";
            }
        });
        // Nested MovieRecommendationInfo object, using the same single-object trio as background.
        map.put("recommendationInfo", new JacksonJsoner.FieldInfo<ShortContentInfo, MovieRecommendationInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.recommendationInfo = JacksonJsoner.readObject(parser, node, MovieRecommendationInfo.class);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.recommendationInfo = Serializer.read(parcel, MovieRecommendationInfo.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.write(parcel, c.recommendationInfo, MovieRecommendationInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.recommendationInfo";
            }
        });
        // A single int season number; the seasons key below holds an int array in a different
        // field.
        map.put("season", new JacksonJsoner.FieldInfoInt<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.season = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.season = parcel.readInt();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeInt(c.season);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.season";
            }
        });
        // Int array pattern, also used by years. readIntArray takes only the parser, not the node,
        // and returns an int[] directly, so there is no toArray step.
        map.put("seasons", new JacksonJsoner.FieldInfo<ShortContentInfo, int[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // Unlike the object arrays above, no element class is passed because the element
                // type is fixed to int.
                c.seasons = JacksonJsoner.readIntArray(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                // readIntArray must stay paired with writeIntArray below.
                c.seasons = Serializer.readIntArray(parcel);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.writeIntArray(parcel, c.seasons);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.seasons";
            }
        });
        // The JSON key seasons_content_total maps to the camel-case field seasonsContentTotal,
        // while getName keeps the key spelling.
        map.put("seasons_content_total", new JacksonJsoner.FieldInfo<ShortContentInfo, SeasonsContentTotal>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // Read as one nested object; the JSON value is expected to be an object for
                // readObject.
                c.seasonsContentTotal = JacksonJsoner.readObject(parser, node, SeasonsContentTotal.class);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.seasonsContentTotal = Serializer.read(parcel, SeasonsContentTotal.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.write(parcel, c.seasonsContentTotal, SeasonsContentTotal.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.seasons_content_total";
            }
        });
        // Int count field using the same tryParseInteger and readInt/writeInt pattern; nothing
        // here compares it with the length of seasons.
        map.put("seasons_count", new JacksonJsoner.FieldInfoInt<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.seasons_count = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.seasons_count = parcel.readInt();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeInt(c.seasons_count);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.seasons_count";
            }
        });
        // The key seasons_extra_info fills seasonsExtraInfoMap. Although the target is a map type,
        // it goes through the same readObject and Serializer.read/write path as the other nested
        // objects.
        map.put("seasons_extra_info", new JacksonJsoner.FieldInfo<ShortContentInfo, SeasonsExtraInfoMap>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // SeasonsExtraInfoMap.class is the type token readObject uses to build the value.
                c.seasonsExtraInfoMap = JacksonJsoner.readObject(parser, node, SeasonsExtraInfoMap.class);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.seasonsExtraInfoMap = Serializer.read(parcel, SeasonsExtraInfoMap.class);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.write(parcel, c.seasonsExtraInfoMap, SeasonsExtraInfoMap.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.seasons_extra_info";
            }
        });
        // Another string array with the same split between JSON readArray and the Parcel
        // string-array calls.
        map.put("subsites_availability", new JacksonJsoner.FieldInfo<ShortContentInfo, String[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.subsites_availability = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.subsites_availability = Serializer.readStringArray(parcel);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.writeStringArray(parcel, c.subsites_availability);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.subsites_availability";
            }
        });
        // Handled like localizations; an element-by-element copy happens only inside the shown
        // readArray and toArray calls.
        map.put("subtitles", new JacksonJsoner.FieldInfo<ShortContentInfo, String[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.subtitles = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.subtitles = Serializer.readStringArray(parcel);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.writeStringArray(parcel, c.subtitles);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.subtitles";
            }
        });
        // The synopsis text is interned as well, so equal synopses across objects share one String
        // instance.
        map.put("synopsis", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.synopsis = parser.getValueAsString();
                if (c.synopsis != null) c.synopsis = c.synopsis.intern();
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.synopsis = parcel.readString();
                if (c.synopsis != null) c.synopsis = c.synopsis.intern();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.synopsis);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.synopsis";
            }
        });
        // Same string pattern: read, intern when non-null, and mirror the value through
        // readString/writeString.
        map.put("titleString", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.titleString = parser.getValueAsString();
                if (c.titleString != null) c.titleString = c.titleString.intern();
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.titleString = parcel.readString();
                if (c.titleString != null) c.titleString = c.titleString.intern();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.titleString);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.titleString";
            }
        });
        // Int field; whatever tryParseInteger yields is stored without bounds checks.
        map.put("total_contents", new JacksonJsoner.FieldInfoInt<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.total_contents = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.total_contents = parcel.readInt();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeInt(c.total_contents);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.total_contents";
            }
        });
        // Int identifier stored as read; the Parcel carries it with readInt/writeInt like the
        // other ints.
        map.put("videoCompilationId", new JacksonJsoner.FieldInfoInt<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.videoCompilationId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.videoCompilationId = parcel.readInt();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeInt(c.videoCompilationId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.videoCompilationId";
            }
        });
        // One of three watch-date keys, alongside watchDateTimestamp and watch_date. Each fills
        // its own field, and none is derived from another here.
        map.put("watchDateFormatted", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.watchDateFormatted = parser.getValueAsString();
                if (c.watchDateFormatted != null) c.watchDateFormatted = c.watchDateFormatted.intern();
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.watchDateFormatted = parcel.readString();
                if (c.watchDateFormatted != null) c.watchDateFormatted = c.watchDateFormatted.intern();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.watchDateFormatted);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.watchDateFormatted";
            }
        });
        // Long pattern: tryParseLong reads JSON into a long field, and the Parcel side uses
        // readLong/writeLong.
        map.put("watchDateTimestamp", new JacksonJsoner.FieldInfoLong<ShortContentInfo>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                // The parsed long is stored as is; no unit conversion is done here.
                c.watchDateTimestamp = JacksonJsoner.tryParseLong(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                // readLong must stay paired with writeLong below, or every value read after it
                // would shift.
                c.watchDateTimestamp = parcel.readLong();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeLong(c.watchDateTimestamp);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.watchDateTimestamp";
            }
        });
        // Text form of a watch date kept separately from watchDateFormatted and
        // watchDateTimestamp, and interned like the other strings.
        map.put("watch_date", new JacksonJsoner.FieldInfo<ShortContentInfo, String>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.watch_date = parser.getValueAsString();
                if (c.watch_date != null) c.watch_date = c.watch_date.intern();
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.watch_date = parcel.readString();
                if (c.watch_date != null) c.watch_date = c.watch_date.intern();
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                parcel.writeString(c.watch_date);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.watch_date";
            }
        });
        // Int array handled like seasons: parser-only readIntArray for JSON and
        // readIntArray/writeIntArray for the Parcel.
        map.put("years", new JacksonJsoner.FieldInfo<ShortContentInfo, int[]>() {
            @Override
            public void read(final ShortContentInfo c, final JsonParser parser, final JsonNode node) throws IOException {
                c.years = JacksonJsoner.readIntArray(parser);
            }

            @Override
            public void read(final ShortContentInfo c, final Parcel parcel) {
                c.years = Serializer.readIntArray(parcel);
            }

            @Override
            public void write(ShortContentInfo c, Parcel parcel) {
                Serializer.writeIntArray(parcel, c.years);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.ShortContentInfo.years";
            }
        });
    }

    /**
     * Reports a constant that does not depend on any instance state and is the same on every call.
     */
    @Override
    public int getCurrentVersion() {
        // The literal is returned unchanged; nothing in this class computes or checks it.
        return 1748456053;
    }
}
