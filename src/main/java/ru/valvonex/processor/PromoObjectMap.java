/*
 * Describes how each JSON key of a Promo maps onto a Promo field, along three paths: parsing from
 * a Jackson parser, reading back from a Parcel, and writing to a Parcel. fill registers one
 * handler per key in the map it is given, and each handler touches only its own field. A handler's
 * Parcel read must consume exactly what its write produced, because the parcel is read in
 * sequence. create and createArray supply the empty Promo instances and arrays that the handlers
 * fill, and getCurrentVersion reports a fixed constant for this mapping.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.PromoCatalogFilters;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.promo.Promo;
import ru.valvonex.models.promo.PromoImage;

/**
 * Keys are JSON field names and values are handler instances; fill stores them through a raw Map,
 * so the compiler does not check their types.
 */
public final class PromoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> cls) {
        // The cls argument is not consulted: each call returns a fresh Promo through an unchecked
        // cast, so T must be Promo or a supertype of it for the caller's assignment to succeed.
        return (T) new Promo();
    }

    @Override
    public <T> T[] createArray(int length) {
        // Elements start as null, and a length of 0 gives an empty array; the cast is unchecked in
        // the same way as in create.
        return (T[]) new Promo[length];
    }

    @Override
    public void fill(Map map) {
        map.put("autoplay", new JacksonJsoner.FieldInfoBoolean<Promo>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // Only the JSON path goes through tryParseBoolean; the Parcel path below uses its
                // own one-byte encoding.
                object.autoplay = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                // Any byte other than 1 reads as false, so both 0 and any unexpected value give
                // false; write only ever emits 1 or 0, so a round trip keeps the value.
                object.autoplay = parcel.readByte() == 1;
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                parcel.writeByte(object.autoplay ? (byte)1 : (byte)0);
            }

            @Override
            public String getName() {
                // Fully qualified field name used as this handler's label; it differs from the
                // JSON key "autoplay", which serves only as the map key.
                return "ru.valvonex.models.promo.Promo.autoplay";
            }
        });
        map.put("click_audit", new JacksonJsoner.FieldInfo<Promo, String[]>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // readArray yields a collection that is copied into a String array; passing a
                // zero-length array lets toArray allocate one of the exact size, so three JSON
                // entries give an array of length 3.
                object.click_audit = JacksonJsoner.readArray(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                // Reads through Serializer's string-array helper, which pairs with
                // writeStringArray in write; the two must stay matched for the parcel layout to
                // line up.
                object.click_audit = Serializer.readStringArray(parcel);
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                Serializer.writeStringArray(parcel, object.click_audit);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.click_audit";
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<Promo>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // The int field takes whatever tryParseInteger returns for the current token.
                object.id = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                // readInt here pairs with writeInt in write; changing the width on one side only
                // would shift the parcel position for whatever is read after this field.
                object.id = parcel.readInt();
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.id";
            }
        });
        map.put("images", new JacksonJsoner.FieldInfo<Promo, PromoImage[]>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // The elements are parsed as PromoImage objects by the Jackson helper and then
                // copied into a PromoImage array of the exact size.
                object.images = JacksonJsoner.readArray(jp, node, PromoImage.class).toArray(new PromoImage[0]);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                // The element class is passed so Serializer can rebuild PromoImage instances;
                // write passes the same class so both sides agree.
                object.images = Serializer.readArray(parcel, PromoImage.class);
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                Serializer.writeArray(parcel, object.images, PromoImage.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.images";
            }
        });
        map.put("link", new JacksonJsoner.FieldInfo<Promo, String>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString returns null when the current token is JSON null, so
                // the check below leaves a null link as null instead of calling intern on it.
                object.link = jp.getValueAsString();
                if (object.link != null) {
                    // intern makes equal link strings share one instance across all parsed Promos.
                    object.link = object.link.intern();
                }
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                // The Parcel path interns too, so a Promo read from a parcel holds the same shared
                // strings as one parsed from JSON.
                object.link = parcel.readString();
                if (object.link != null) {
                    object.link = object.link.intern();
                }
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                parcel.writeString(object.link);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.link";
            }
        });
        map.put("object_id", new JacksonJsoner.FieldInfoInt<Promo>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // Parsed the same way as id; object_id and id are separate fields with separate
                // keys.
                object.object_id = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                object.object_id = parcel.readInt();
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                parcel.writeInt(object.object_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.object_id";
            }
        });
        map.put("object_info", new JacksonJsoner.FieldInfo<Promo, java.lang.Object>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // Read with Object as the target class, so the stored value has whatever runtime
                // type readObject produces for an untyped target; Serializer read and write use
                // the same class, so both sides agree.
                object.object_info = JacksonJsoner.readObject(jp, node, java.lang.Object.class);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                object.object_info = Serializer.read(parcel, java.lang.Object.class);
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                Serializer.write(parcel, object.object_info, java.lang.Object.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.object_info";
            }
        });
        map.put("object_info_CollectionInfo", new JacksonJsoner.FieldInfo<Promo, CollectionInfo>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // A key separate from object_info: this field is set only when the JSON carries
                // object_info_CollectionInfo itself, and nothing here copies object_info into it.
                object.object_info_CollectionInfo = JacksonJsoner.readObject(jp, node, CollectionInfo.class);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                object.object_info_CollectionInfo = Serializer.read(parcel, CollectionInfo.class);
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                Serializer.write(parcel, object.object_info_CollectionInfo, CollectionInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.object_info_CollectionInfo";
            }
        });
        map.put("object_info_PromoCatalogFilters", new JacksonJsoner.FieldInfo<Promo, PromoCatalogFilters>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // Filled independently of object_info and the other typed variants; a Promo may
                // end up with any mix of these four fields set or left null.
                object.object_info_PromoCatalogFilters = JacksonJsoner.readObject(jp, node, PromoCatalogFilters.class);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                object.object_info_PromoCatalogFilters = Serializer.read(parcel, PromoCatalogFilters.class);
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                Serializer.write(parcel, object.object_info_PromoCatalogFilters, PromoCatalogFilters.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.object_info_PromoCatalogFilters";
            }
        });
        map.put("object_info_ShortContentInfo", new JacksonJsoner.FieldInfo<Promo, ShortContentInfo>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // The third typed variant; each of the four object_info fields has its own read
                // and write pair, so all of them are written to the parcel.
                object.object_info_ShortContentInfo = JacksonJsoner.readObject(jp, node, ShortContentInfo.class);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                object.object_info_ShortContentInfo = Serializer.read(parcel, ShortContentInfo.class);
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                Serializer.write(parcel, object.object_info_ShortContentInfo, ShortContentInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.object_info_ShortContentInfo";
            }
        });
        map.put("px_audit", new JacksonJsoner.FieldInfo<Promo, String[]>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // Handled in the same way as click_audit: copied into an exact-size String array
                // from JSON and written through the string-array helpers.
                object.px_audit = JacksonJsoner.readArray(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                object.px_audit = Serializer.readStringArray(parcel);
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                Serializer.writeStringArray(parcel, object.px_audit);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.px_audit";
            }
        });
        map.put("type", new JacksonJsoner.FieldInfo<Promo, String>() {
            @Override
            public void read(Promo object, JsonParser jp, JsonNode node) throws IOException {
                // A null token leaves type null; any other value is interned so that equal type
                // strings share one instance.
                object.type = jp.getValueAsString();
                if (object.type != null) {
                    object.type = object.type.intern();
                }
            }

            @Override
            public void read(Promo object, Parcel parcel) {
                object.type = parcel.readString();
                if (object.type != null) {
                    object.type = object.type.intern();
                }
            }

            @Override
            public void write(Promo object, Parcel parcel) {
                parcel.writeString(object.type);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.promo.Promo.type";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Returns a fixed constant; nothing in this class derives it from the registered fields.
        return -1746494377;
    }
}
