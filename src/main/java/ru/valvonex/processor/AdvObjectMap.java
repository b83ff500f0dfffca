/*
 * Maps the JSON keys of an Adv record to per-field readers and writers, so one table drives both
 * JSON parsing and Parcel round-trips. create and createArray hand out new Adv instances and
 * arrays, fill registers one anonymous FieldInfo per key, and getCurrentVersion reports a fixed
 * number alongside the table. Each FieldInfo reads its value either from a JsonParser already
 * positioned on the value token or from a Parcel, writes it back to a Parcel, and names its target
 * by the fully qualified field name. Within each entry the Parcel read and write use matching
 * calls, so what a field's write emits is what that same field's read consumes.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.IAdvStatistics;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.rpc.RpcAdvContext;

/**
 * Extends the generic ObjectMap with String keys and IFieldInfo values; it declares no fields of
 * its own, so one instance can fill any number of maps without carrying anything between calls.
 */
public final class AdvObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * Ignores clazz and returns a new Adv on each call, giving the caller a fresh target for the
     * FieldInfo read methods below. The cast to T is unchecked and erased: it only holds at the
     * caller's assignment when T is Adv or a supertype such as Object, otherwise a
     * ClassCastException surfaces at that call site.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> clazz) {
        return (T)new Adv();
    }

    /**
     * Allocates an Adv[] of the requested length with every slot null; length 0 yields an empty
     * array and a negative length throws NegativeArraySizeException. As with create, T must be Adv
     * or a supertype, because the runtime array type is Adv[] and casting it to, say, String[] at
     * the call site fails.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(int length) {
        return (T[])new Adv[length];
    }

    /**
     * Registers one entry per Adv field, 43 in all, keyed by the JSON name, which in each entry
     * equals the Java field name. Map.put replaces an existing mapping for the same key, so
     * calling fill twice on one map leaves each of the 43 keys mapped once, to the instance from
     * the later call.
     */
    @Override
    public void fill(Map<String, JacksonJsoner.IFieldInfo> objectMap) {
        // Pattern for each entry whose value type is String: jp.getValueAsString() returns a JSON
        // string as is, turns a scalar such as the number 42 into the text "42", and returns null
        // for a null, object or array token without throwing. Entries are added in ascending
        // String order of their keys, for example adId before addClick because 'I' sorts before
        // 'd'.
        objectMap.put("adId", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.adId = jp.getValueAsString();
                // intern() swaps the parsed text for the JVM's canonical copy, so ads repeating
                // the same text share one String instance. The null check is needed because
                // calling intern on null would throw NullPointerException; it also keeps an absent
                // value as null.
                if (object.adId != null) object.adId = object.adId.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                // The Parcel path repeats the null check and the interning, so an Adv restored
                // from a Parcel holds the same canonical instances as one parsed from JSON.
                object.adId = in.readString();
                if (object.adId != null) object.adId = object.adId.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                // No interning on the way out: the canonical copy is chosen only when reading, and
                // writing sends the text unchanged.
                out.writeString(object.adId);
            }
            @Override
            public String getName() {
                // getName returns the fully qualified field name rather than the JSON key; in this
                // entry and in each other one the two differ only by the
                // "ru.valvonex.models.adv.Adv." prefix.
                return "ru.valvonex.models.adv.Adv.adId";
            }
        });

        // Same String handling as adId. If the parser were still on the field-name token,
        // getValueAsString would return the key itself, "addClick", instead of the value, which is
        // why read needs jp already advanced to the value token; a JSON true on that token becomes
        // the text "true".
        objectMap.put("addClick", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.addClick = jp.getValueAsString();
                if (object.addClick != null) object.addClick = object.addClick.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.addClick = in.readString();
                if (object.addClick != null) object.addClick = object.addClick.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.addClick);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.addClick";
            }
        });

        // Each read overwrites the field outright, so a second read on the same Adv replaces the
        // earlier value rather than merging with it.
        objectMap.put("adriverPixel", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.adriverPixel = jp.getValueAsString();
                if (object.adriverPixel != null) object.adriverPixel = object.adriverPixel.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.adriverPixel = in.readString();
                if (object.adriverPixel != null) object.adriverPixel = object.adriverPixel.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.adriverPixel);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.adriverPixel";
            }
        });

        // Object-valued entries hand the parser and the node to JacksonJsoner.readObject with the
        // declared type IAdvStatistics; the scalar readers ignore node, but here it is passed
        // through. No null check or interning happens at this level, and whatever readObject
        // returns is stored directly.
        objectMap.put("advStatistics", new JacksonJsoner.FieldInfo<Adv, IAdvStatistics>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.advStatistics = JacksonJsoner.readObject(jp, node, IAdvStatistics.class);
            }
            @Override
            public void read(Adv object, Parcel in) {
                // The Parcel side goes through Serializer with the same class token used by write
                // below, so both sides agree on the type of the nested value.
                object.advStatistics = Serializer.read(in, IAdvStatistics.class);
            }
            @Override
            public void write(Adv object, Parcel out) {
                // Serializer.write receives the class token along with the value, even when the
                // field is null; how a null is encoded is left to Serializer.
                Serializer.write(out, object.advStatistics, IAdvStatistics.class);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.advStatistics";
            }
        });

        // Pattern for the int entries: JSON text is converted by JacksonJsoner.tryParseInteger,
        // and the Parcel form is a single writeInt/readInt pair, so the read consumes exactly one
        // int.
        objectMap.put("campaign_id", new JacksonJsoner.FieldInfoInt<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                // The parser is neither advanced nor inspected here, so any handling of
                // non-numeric text rests with tryParseInteger.
                object.campaign_id = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.campaign_id = in.readInt();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeInt(object.campaign_id);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.campaign_id";
            }
        });

        // Pattern for the boolean entries: the JSON value goes through
        // JacksonJsoner.tryParseBoolean and the Parcel form is one byte, 1 for true and 0 for
        // false.
        objectMap.put("can_skip", new JacksonJsoner.FieldInfoBoolean<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.can_skip = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                // Only a byte equal to 1 reads back as true; 0, 2 and -1 all give false, so a byte
                // produced by write below reads back as the original value while any other byte
                // becomes false.
                object.can_skip = in.readByte() == 1;
            }
            @Override
            public void write(Adv object, Parcel out) {
                // The ternary maps true to 1 and false to 0 before the narrowing cast, which loses
                // nothing for these two values.
                out.writeByte((byte) (object.can_skip ? 1 : 0));
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.can_skip";
            }
        });

        // Pattern for the String[] entries: JacksonJsoner.readArray collects the elements with
        // String as the element type, and toArray converts the collection to the field's array
        // type.
        objectMap.put("clickTracking", new JacksonJsoner.FieldInfo<Adv, String[]>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                // Passing a typed zero-length array makes toArray allocate a String[] of the exact
                // size, or return that empty array when nothing was collected, whereas the
                // no-argument toArray would produce Object[], which cannot be stored in this
                // field. No intern call is made on the elements here, unlike the single String
                // entries.
                object.clickTracking = JacksonJsoner.readArray(jp,node, String.class).toArray(new String[0]);
            }
            @Override
            public void read(Adv object, Parcel in) {
                // Serializer.readStringArray and writeStringArray form the Parcel pair for this
                // entry and for the other String[] entries.
                object.clickTracking = Serializer.readStringArray(in);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.writeStringArray(out, object.clickTracking);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.clickTracking";
            }
        });

        // Same one-byte boolean encoding as can_skip; because the read overwrites the field, a
        // Parcel byte of 0 resets a previously true value.
        objectMap.put("clicked", new JacksonJsoner.FieldInfoBoolean<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.clicked = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.clicked = in.readByte() == 1;
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeByte((byte) (object.clicked ? 1 : 0));
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.clicked";
            }
        });

        // Boolean entry; which JSON forms count as true is decided entirely by tryParseBoolean,
        // and the Parcel form matches the other boolean entries.
        objectMap.put("closeAct", new JacksonJsoner.FieldInfoBoolean<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.closeAct = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.closeAct = in.readByte() == 1;
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeByte((byte) (object.closeAct ? 1 : 0));
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.closeAct";
            }
        });

        // String entry; interning changes only which instance holds the text, never the text
        // itself, so what write emits is the same either way.
        objectMap.put("close_px_audit", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.close_px_audit = jp.getValueAsString();
                if (object.close_px_audit != null) object.close_px_audit = object.close_px_audit.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.close_px_audit = in.readString();
                if (object.close_px_audit != null) object.close_px_audit = object.close_px_audit.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.close_px_audit);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.close_px_audit";
            }
        });

        // Because this String is interned on read, two Adv objects loaded with the same content
        // type text hold the same instance; an Adv whose field was assigned directly may hold a
        // separate copy, so equals remains the reliable comparison.
        objectMap.put("content_type", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.content_type = jp.getValueAsString();
                if (object.content_type != null) object.content_type = object.content_type.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.content_type = in.readString();
                if (object.content_type != null) object.content_type = object.content_type.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.content_type);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.content_type";
            }
        });

        // Differs from campaign_id only in the field it targets; the eight int entries repeat the
        // same calls, so a change to the int encoding has to be made in all eight.
        objectMap.put("duration", new JacksonJsoner.FieldInfoInt<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.duration = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.duration = in.readInt();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeInt(object.duration);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.duration";
            }
        });

        // The only entry holding an array of objects: readArray is given MediaFile as the element
        // type, and toArray(new MediaFile[0]) yields a MediaFile[] to match the field.
        objectMap.put("files", new JacksonJsoner.FieldInfo<Adv, MediaFile[]>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.files = JacksonJsoner.readArray(jp,node, MediaFile.class).toArray(new MediaFile[0]);
            }
            @Override
            public void read(Adv object, Parcel in) {
                // Serializer.readArray is given the MediaFile class token to build the elements,
                // and writeArray receives the same token, keeping the two sides in step.
                object.files = Serializer.readArray(in, MediaFile.class);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.writeArray(out, object.files, MediaFile.class);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.files";
            }
        });

        // If the JSON value is an object or an array rather than text, getValueAsString returns
        // null and the field is set to null, discarding any earlier value.
        objectMap.put("fiveSecondPoint", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.fiveSecondPoint = jp.getValueAsString();
                if (object.fiveSecondPoint != null) object.fiveSecondPoint = object.fiveSecondPoint.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.fiveSecondPoint = in.readString();
                if (object.fiveSecondPoint != null) object.fiveSecondPoint = object.fiveSecondPoint.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.fiveSecondPoint);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.fiveSecondPoint";
            }
        });

        // Parsed and stored like campaign_id; its JSON key, field name and getName suffix are all
        // "id".
        objectMap.put("id", new JacksonJsoner.FieldInfoInt<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.id = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.id = in.readInt();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeInt(object.id);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.id";
            }
        });

        // Handled independently of linkText; the two are separate map entries, and setting one
        // never touches the other.
        objectMap.put("link", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.link = jp.getValueAsString();
                if (object.link != null) object.link = object.link.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.link = in.readString();
                if (object.link != null) object.link = object.link.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.link);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.link";
            }
        });

        objectMap.put("linkText", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.linkText = jp.getValueAsString();
                if (object.linkText != null) object.linkText = object.linkText.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.linkText = in.readString();
                if (object.linkText != null) object.linkText = object.linkText.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.linkText);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.linkText";
            }
        });

        // Object entry typed by the nested Vast.AdvMediaFile class; the JSON read, Parcel read and
        // Parcel write each name that class, so changing the field's type means changing all three
        // calls.
        objectMap.put("mraidFile", new JacksonJsoner.FieldInfo<Adv, Vast.AdvMediaFile>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.mraidFile = JacksonJsoner.readObject(jp, node, Vast.AdvMediaFile.class);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.mraidFile = Serializer.read(in, Vast.AdvMediaFile.class);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.write(out, object.mraidFile, Vast.AdvMediaFile.class);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.mraidFile";
            }
        });

        // String entry kept apart from mraidFile: each is filled through its own key, and nothing
        // here copies one into the other.
        objectMap.put("mraidUrl", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.mraidUrl = jp.getValueAsString();
                if (object.mraidUrl != null) object.mraidUrl = object.mraidUrl.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.mraidUrl = in.readString();
                if (object.mraidUrl != null) object.mraidUrl = object.mraidUrl.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.mraidUrl);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.mraidUrl";
            }
        });

        // Int entry; unlike the boolean entries, which store one byte, it uses the
        // writeInt/readInt pair, and the two sides of a pair must not be mixed.
        objectMap.put("order_id", new JacksonJsoner.FieldInfoInt<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.order_id = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.order_id = in.readInt();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeInt(object.order_id);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.order_id";
            }
        });

        // Nothing here limits the range; the result of tryParseInteger is stored as is, so values
        // above 100 or below 0 pass through.
        objectMap.put("percent_to_mark", new JacksonJsoner.FieldInfoInt<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.percent_to_mark = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.percent_to_mark = in.readInt();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeInt(object.percent_to_mark);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.percent_to_mark";
            }
        });

        // The JSON read never touches node; only the parser's current token decides the value, so
        // a node from elsewhere would not change what is stored.
        objectMap.put("phone", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.phone = jp.getValueAsString();
                if (object.phone != null) object.phone = object.phone.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.phone = in.readString();
                if (object.phone != null) object.phone = object.phone.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.phone);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.phone";
            }
        });

        // String[] entry; the key pxVastAudit sorts before px_audit because 'V' precedes '_' in
        // String order, which places it first in this group.
        objectMap.put("pxVastAudit", new JacksonJsoner.FieldInfo<Adv, String[]>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.pxVastAudit = JacksonJsoner.readArray(jp,node, String.class).toArray(new String[0]);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.pxVastAudit = Serializer.readStringArray(in);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.writeStringArray(out, object.pxVastAudit);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.pxVastAudit";
            }
        });

        // String[] entry, separate from the single-String px_audit_100 to px_audit_click entries
        // that follow; those hold one text each, while this one holds the list built by readArray.
        objectMap.put("px_audit", new JacksonJsoner.FieldInfo<Adv, String[]>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audit = JacksonJsoner.readArray(jp,node, String.class).toArray(new String[0]);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audit = Serializer.readStringArray(in);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.writeStringArray(out, object.px_audit);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audit";
            }
        });

        // Single-String counterpart of px_audits_100 further down; the two have separate keys, and
        // reading one leaves the other as it was.
        objectMap.put("px_audit_100", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audit_100 = jp.getValueAsString();
                if (object.px_audit_100 != null) object.px_audit_100 = object.px_audit_100.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audit_100 = in.readString();
                if (object.px_audit_100 != null) object.px_audit_100 = object.px_audit_100.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.px_audit_100);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audit_100";
            }
        });

        // Keys are compared as strings, so px_audit_100 is listed before px_audit_25 because '1'
        // sorts before '2'.
        objectMap.put("px_audit_25", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audit_25 = jp.getValueAsString();
                if (object.px_audit_25 != null) object.px_audit_25 = object.px_audit_25.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audit_25 = in.readString();
                if (object.px_audit_25 != null) object.px_audit_25 = object.px_audit_25.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.px_audit_25);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audit_25";
            }
        });

        // String entry, interned on both read paths like the other px_audit_ strings.
        objectMap.put("px_audit_50", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audit_50 = jp.getValueAsString();
                if (object.px_audit_50 != null) object.px_audit_50 = object.px_audit_50.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audit_50 = in.readString();
                if (object.px_audit_50 != null) object.px_audit_50 = object.px_audit_50.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.px_audit_50);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audit_50";
            }
        });

        objectMap.put("px_audit_75", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audit_75 = jp.getValueAsString();
                if (object.px_audit_75 != null) object.px_audit_75 = object.px_audit_75.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audit_75 = in.readString();
                if (object.px_audit_75 != null) object.px_audit_75 = object.px_audit_75.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.px_audit_75);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audit_75";
            }
        });

        // Last of the single-String px_audit_ entries; 'c' sorts after the digits, placing it
        // after px_audit_75.
        objectMap.put("px_audit_click", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audit_click = jp.getValueAsString();
                if (object.px_audit_click != null) object.px_audit_click = object.px_audit_click.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audit_click = in.readString();
                if (object.px_audit_click != null) object.px_audit_click = object.px_audit_click.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.px_audit_click);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audit_click";
            }
        });

        // First of four String[] entries whose suffixes match the single-String px_audit_ entries
        // above; px_audits_100 sorts after px_audit_click because '_' precedes 's'.
        objectMap.put("px_audits_100", new JacksonJsoner.FieldInfo<Adv, String[]>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audits_100 = JacksonJsoner.readArray(jp,node, String.class).toArray(new String[0]);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audits_100 = Serializer.readStringArray(in);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.writeStringArray(out, object.px_audits_100);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audits_100";
            }
        });

        objectMap.put("px_audits_25", new JacksonJsoner.FieldInfo<Adv, String[]>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audits_25 = JacksonJsoner.readArray(jp,node, String.class).toArray(new String[0]);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audits_25 = Serializer.readStringArray(in);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.writeStringArray(out, object.px_audits_25);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audits_25";
            }
        });

        objectMap.put("px_audits_50", new JacksonJsoner.FieldInfo<Adv, String[]>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audits_50 = JacksonJsoner.readArray(jp,node, String.class).toArray(new String[0]);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audits_50 = Serializer.readStringArray(in);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.writeStringArray(out, object.px_audits_50);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audits_50";
            }
        });

        // Ends the px_audits_ group; all four use readArray with String on the JSON path,
        // readStringArray and writeStringArray on the Parcel path, and no interning of elements.
        objectMap.put("px_audits_75", new JacksonJsoner.FieldInfo<Adv, String[]>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.px_audits_75 = JacksonJsoner.readArray(jp,node, String.class).toArray(new String[0]);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.px_audits_75 = Serializer.readStringArray(in);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.writeStringArray(out, object.px_audits_75);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.px_audits_75";
            }
        });

        // Object entry with RpcAdvContext as the class token on all three paths; as with
        // advStatistics, node is forwarded so readObject can use the subtree.
        objectMap.put("rpcAdvContext", new JacksonJsoner.FieldInfo<Adv, RpcAdvContext>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.rpcAdvContext = JacksonJsoner.readObject(jp, node, RpcAdvContext.class);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.rpcAdvContext = Serializer.read(in, RpcAdvContext.class);
            }
            @Override
            public void write(Adv object, Parcel out) {
                Serializer.write(out, object.rpcAdvContext, RpcAdvContext.class);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.rpcAdvContext";
            }
        });

        // Boolean entry; since the read tests for exactly 1, a byte of any other non-zero value
        // would read back as false here.
        objectMap.put("save_show", new JacksonJsoner.FieldInfoBoolean<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.save_show = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.save_show = in.readByte() == 1;
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeByte((byte) (object.save_show ? 1 : 0));
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.save_show";
            }
        });

        // Int entry; as with percent_to_mark, no range check is made at this level.
        objectMap.put("sec_to_mark", new JacksonJsoner.FieldInfoInt<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.sec_to_mark = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.sec_to_mark = in.readInt();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeInt(object.sec_to_mark);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.sec_to_mark";
            }
        });

        // Boolean entry with the same 1/0 byte encoding; write emits exactly one byte whether the
        // value is true or false.
        objectMap.put("show_move_adv_site", new JacksonJsoner.FieldInfoBoolean<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.show_move_adv_site = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.show_move_adv_site = in.readByte() == 1;
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeByte((byte) (object.show_move_adv_site ? 1 : 0));
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.show_move_adv_site";
            }
        });

        // String entry, independent of can_skip and skipTime; each of the three is set only
        // through its own key.
        objectMap.put("skipAdd", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.skipAdd = jp.getValueAsString();
                if (object.skipAdd != null) object.skipAdd = object.skipAdd.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.skipAdd = in.readString();
                if (object.skipAdd != null) object.skipAdd = object.skipAdd.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.skipAdd);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.skipAdd";
            }
        });

        // Int entry parsed with tryParseInteger; on the Parcel path it is stored and restored
        // through the writeInt/readInt pair.
        objectMap.put("skipTime", new JacksonJsoner.FieldInfoInt<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.skipTime = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.skipTime = in.readInt();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeInt(object.skipTime);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.skipTime";
            }
        });

        // Int entry; no unit conversion happens here, and the parsed number is stored as is.
        objectMap.put("startTime", new JacksonJsoner.FieldInfoInt<Adv>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.startTime = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.startTime = in.readInt();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeInt(object.startTime);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.startTime";
            }
        });

        // Longest key in the map; the JSON key, field name and getName suffix match character for
        // character, underscores included.
        objectMap.put("third_party_adv_xml_link", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.third_party_adv_xml_link = jp.getValueAsString();
                if (object.third_party_adv_xml_link != null) object.third_party_adv_xml_link = object.third_party_adv_xml_link.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.third_party_adv_xml_link = in.readString();
                if (object.third_party_adv_xml_link != null) object.third_party_adv_xml_link = object.third_party_adv_xml_link.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.third_party_adv_xml_link);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.third_party_adv_xml_link";
            }
        });

        // String entry; interning pays off most for text repeated across many ads, since the pool
        // keeps one copy of each distinct value.
        objectMap.put("title", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.title = in.readString();
                if (object.title != null) object.title = object.title.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.title);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.title";
            }
        });

        // Last entry in key order; a field added after it should keep its key, field name and
        // getName suffix identical, as each entry here does, and pair matching Parcel read and
        // write calls.
        objectMap.put("type", new JacksonJsoner.FieldInfo<Adv, String>()	 {
            @Override
            public void read(Adv object, JsonParser jp, JsonNode node) throws IOException {
                object.type = jp.getValueAsString();
                if (object.type != null) object.type = object.type.intern();
            }
            @Override
            public void read(Adv object, Parcel in) {
                object.type = in.readString();
                if (object.type != null) object.type = object.type.intern();
            }
            @Override
            public void write(Adv object, Parcel out) {
                out.writeString(object.type);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.adv.Adv.type";
            }
        });
    }

    /**
     * Returns a fixed literal; nothing in this class derives it from the entries in fill, so
     * adding, removing or retyping a field leaves the returned number unchanged unless it is
     * edited here.
     */
    @Override
    public int getCurrentVersion() {
        return 130978887;
    }
}
