/*
 * Registers, for each serialized field of CatalogInfo, a descriptor that fills that field from a
 * Jackson parser and moves it to and from a Parcel. fill puts these descriptors into a map
 * supplied by the caller, keyed by the JSON property name. create and createArray supply fresh
 * CatalogInfo instances and arrays for the caller to populate. In every descriptor the Parcel
 * write and Parcel read use the same encoding, so a value written by one is read back by the
 * other: ints as ints, booleans as one byte, strings as strings, and enums and arrays through
 * Serializer helpers. Strings read by either path are interned.
 */
package ru.valvonex.processor;

import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;

/**
 * Final and without fields of its own, so a single instance can fill any number of maps and
 * carries nothing from one call to the next.
 */
public final class CatalogInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * Ignores the requested class and always builds a new CatalogInfo. The cast to T is unchecked,
     * so asking for an unrelated type does not fail here; it fails with ClassCastException where
     * the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> instance) {
        return (T) new ru.valvonex.models.content.CatalogInfo();
    }
    /**
     * Returns a CatalogInfo array of the given length with every slot null, and a length of zero
     * gives an empty array. A negative length throws NegativeArraySizeException. Because the cast
     * to T[] is unchecked, T must be CatalogInfo or one of its supertypes, or the caller's
     * assignment fails.
     */
    @SuppressWarnings("unchecked")
    public <T> T[] createArray(int length) {
        return (T[]) new ru.valvonex.models.content.CatalogInfo[length];
    }
    /**
     * Returns the same constant on every call. Nothing in this class reads it, so any meaning it
     * carries rests with the caller.
     */
    public int getCurrentVersion() {
        return 171026037;
    }

    /**
     * The map is raw, which is why the warnings are suppressed. Under the usual Map contract, put
     * replaces an entry with the same key, so calling fill twice on one map still leaves 25
     * entries from this class; entries under other keys are left alone.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fill(Map map) {
        // Int fields take the JSON value through tryParseInteger, and the node argument goes
        // unused. The Parcel pair writes and reads a single int, so a value such as 18 written by
        // write comes back as 18 from read.
        map.put("age", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.age = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.age = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.age);
            }
            // Returns the field's fully qualified name rather than the map key. The key "age" is
            // only the bare JSON property name.
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.age";
            }
        });
        // Booleans go into a Parcel as one byte, written as 1 for true and 0 for false.
        map.put("allowDownload", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.allowDownload = JacksonJsoner.tryParseBoolean(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                // Only the byte 1 reads back as true. Any other value, such as 0 or 2, yields
                // false, so changing the written encoding without changing this comparison would
                // silently turn values false.
                object.allowDownload = parcel.readByte() == 1;
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeByte(object.allowDownload ? (byte) 1 : (byte) 0);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.allowDownload";
            }
        });
        // Uses the same one-byte encoding as allowDownload. The writeByte and readByte calls here
        // must change together, because the read recognises only the value 1.
        map.put("allowSubtitles", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.allowSubtitles = JacksonJsoner.tryParseBoolean(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.allowSubtitles = parcel.readByte() == 1;
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeByte(object.allowSubtitles ? (byte) 1 : (byte) 0);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.allowSubtitles";
            }
        });
        // Also a one-byte boolean. Only a written 1 survives a round trip as true.
        map.put("canLoadingElse", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.canLoadingElse = JacksonJsoner.tryParseBoolean(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.canLoadingElse = parcel.readByte() == 1;
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeByte(object.canLoadingElse ? (byte) 1 : (byte) 0);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.canLoadingElse";
            }
        });
        // The enum is looked up from the token's text by readEnum with the CatalogType class. On
        // the Parcel side, Serializer.readEnum and Serializer.writeEnum carry it, so whatever form
        // writeEnum produces must be what readEnum expects.
        map.put("catalogType", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CatalogInfo, ru.valvonex.models.content.CatalogType>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.catalogType = JacksonJsoner.readEnum(jp.getValueAsString(), ru.valvonex.models.content.CatalogType.class);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.catalogType = ru.valvonex.mapping.Serializer.readEnum(parcel, ru.valvonex.models.content.CatalogType.class);
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeEnum(parcel, object.catalogType);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.catalogType";
            }
        });
        // An int field read and written like age. Any int value, negative included, is stored as
        // it comes.
        map.put("category", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.category = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.category = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.category);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.category";
            }
        });
        // An int read and written like age, with no check that the value lies in any range.
        map.put("countryId", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.countryId = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.countryId = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.countryId);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.countryId";
            }
        });
        // endYear and startYear are read independently. Nothing here checks that endYear is not
        // before startYear, so a record with startYear 2010 and endYear 2005 is accepted as is.
        map.put("endYear", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.endYear = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.endYear = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.endYear);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.endYear";
            }
        });
        // A boolean using the same byte encoding as allowDownload.
        map.put("extendLocalization", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.extendLocalization = JacksonJsoner.tryParseBoolean(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.extendLocalization = parcel.readByte() == 1;
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeByte(object.extendLocalization ? (byte) 1 : (byte) 0);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.extendLocalization";
            }
        });
        // getValueAsString gives the token's text. For a JSON null it gives null, which this
        // descriptor keeps.
        map.put("fullTitle", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CatalogInfo, String>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.fullTitle = jp.getValueAsString();
                // The null check is needed because calling intern on null would throw
                // NullPointerException. Non-null text is replaced by the canonical instance, so
                // equal titles read from many records share a single String.
                if (object.fullTitle != null) {
                    object.fullTitle = object.fullTitle.intern();
                }
            }
            // The Parcel read repeats the null check and interning, so a string behaves the same
            // whether it came from JSON or from a Parcel.
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.fullTitle = parcel.readString();
                if (object.fullTitle != null) {
                    object.fullTitle = object.fullTitle.intern();
                }
            }
            // Passes the field as it stands, null included, so how a null is written is left to
            // Parcel.writeString.
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeString(object.fullTitle);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.fullTitle";
            }
        });
        // An int field handled exactly like age.
        map.put("gender", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.gender = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.gender = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.gender);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.gender";
            }
        });
        // Unlike Category's genres, these are plain ints. They are read by readIntArray and
        // carried through a Parcel by Serializer's int-array helpers, which must stay paired.
        map.put("genres", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CatalogInfo, int[]>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.genres = JacksonJsoner.readIntArray(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.genres = ru.valvonex.mapping.Serializer.readIntArray(parcel);
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeIntArray(parcel, object.genres);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.genres";
            }
        });
        // This field is typed as an int rather than a boolean, so it goes through tryParseInteger
        // and readInt/writeInt. Moving it to a boolean descriptor would change its Parcel encoding
        // to a single byte.
        map.put("hdAvailable", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.hdAvailable = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.hdAvailable = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.hdAvailable);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.hdAvailable";
            }
        });
        // A boolean in the one-byte form, where any byte other than 1 reads as false.
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.isLoading = JacksonJsoner.tryParseBoolean(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.isLoading = parcel.readByte() == 1;
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.isLoading";
            }
        });
        // Same byte encoding as the other booleans. Only a written 1 survives a round trip as
        // true.
        map.put("isOpenFromUrlScheme", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.isOpenFromUrlScheme = JacksonJsoner.tryParseBoolean(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.isOpenFromUrlScheme = parcel.readByte() == 1;
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeByte(object.isOpenFromUrlScheme ? (byte) 1 : (byte) 0);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.isOpenFromUrlScheme";
            }
        });
        // A boolean written as 1 or 0 and read back by comparing with 1.
        map.put("isRecommendation", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.isRecommendation = JacksonJsoner.tryParseBoolean(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.isRecommendation = parcel.readByte() == 1;
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeByte(object.isRecommendation ? (byte) 1 : (byte) 0);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.isRecommendation";
            }
        });
        // There is no range check here. A zero or negative page number from JSON or from a Parcel
        // is stored unchanged.
        map.put("lastLoadedPage", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.lastLoadedPage = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.lastLoadedPage = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.lastLoadedPage);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.lastLoadedPage";
            }
        });
        // An int read and written like lastLoadedPage, also without any range check.
        map.put("loadingPage", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.loadingPage = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.loadingPage = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.loadingPage);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.loadingPage";
            }
        });
        // An int field, independent of the genres array. Nothing links the two values here.
        map.put("metaGenre", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.metaGenre = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.metaGenre = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.metaGenre);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.metaGenre";
            }
        });
        // Stored as read, so a pageSize of 0 or less reaches CatalogInfo without complaint.
        map.put("pageSize", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.pageSize = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.pageSize = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.pageSize);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.pageSize";
            }
        });
        // An array of ContentPaidType read by readEnumArray. Unlike catalogType, the Parcel write
        // also passes the enum class, matching the class handed to readEnumArray and
        // Serializer.readEnumArray.
        map.put("paidTypes", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CatalogInfo, ru.valvonex.models.content.ContentPaidType[]>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.paidTypes = JacksonJsoner.readEnumArray(jp, ru.valvonex.models.content.ContentPaidType.class);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.paidTypes = ru.valvonex.mapping.Serializer.readEnumArray(parcel, ru.valvonex.models.content.ContentPaidType.class);
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeEnumArray(parcel, object.paidTypes, ru.valvonex.models.content.ContentPaidType.class);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.paidTypes";
            }
        });
        // A one-byte boolean like allowDownload.
        map.put("showSort", new JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.showSort = JacksonJsoner.tryParseBoolean(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.showSort = parcel.readByte() == 1;
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeByte(object.showSort ? (byte) 1 : (byte) 0);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.showSort";
            }
        });
        // Read, null-checked and interned in the same way as fullTitle, on both the JSON path and
        // the Parcel path.
        map.put("sort", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CatalogInfo, String>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.sort = jp.getValueAsString();
                if (object.sort != null) {
                    object.sort = object.sort.intern();
                }
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.sort = parcel.readString();
                if (object.sort != null) {
                    object.sort = object.sort.intern();
                }
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeString(object.sort);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.sort";
            }
        });
        // An int paired with endYear, and equally unchecked against it.
        map.put("startYear", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.content.CatalogInfo>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.startYear = JacksonJsoner.tryParseInteger(jp);
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.startYear = parcel.readInt();
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeInt(object.startYear);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.startYear";
            }
        });
        // Interned like fullTitle and sort. The key and the getName string are separate literals,
        // so renaming the CatalogInfo field means updating the assignments and this name together,
        // and the key too if the JSON name changes.
        map.put("title", new JacksonJsoner.FieldInfo<ru.valvonex.models.content.CatalogInfo, String>() {
            public void read(ru.valvonex.models.content.CatalogInfo object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode node) throws java.io.IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            public void read(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            public void write(ru.valvonex.models.content.CatalogInfo object, Parcel parcel) {
                parcel.writeString(object.title);
            }
            public String getName() {
                return "ru.valvonex.models.content.CatalogInfo.title";
            }
        });
    }
}
