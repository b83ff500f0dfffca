/*
 * Maps the fields of a VersionInfo object to per-field handlers, so that one object can be filled
 * from JSON and copied into and out of a Parcel. fill registers one anonymous handler per field
 * under the field's JSON key. Each handler reads its field from a Jackson parser, reads it from a
 * Parcel, writes it to a Parcel, and reports a qualified name. create and createArray give the
 * surrounding machinery fresh VersionInfo instances and arrays to fill. Each handler's Parcel read
 * uses the same encoding as its Parcel write, so a field written by one handler must be read back
 * by that same handler.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.DeviceSettings;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.AdvCampaign;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.player.settings.PlayerSettings;

/**
 * The key type String is the bare JSON property name and the value type is the handler. The class
 * declares no fields of its own, so every call works only on its arguments and on the VersionInfo
 * objects passed to the handlers.
 */
public final class VersionInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public int getCurrentVersion() {
        // Returns one fixed literal on every call, with no state or arithmetic behind it in this
        // class.
        return -1362811621;
    }

    @Override
    public <T> T create(Class<T> type) {
        // The Class argument is ignored, and the result is always a new VersionInfo. Because of
        // erasure the cast to T is unchecked, so asking for some other type does not fail here; a
        // ClassCastException would surface only where the caller assigns the result.
        return (T)new VersionInfo();
    }

    @Override
    public <T> T[] createArray(int length) {
        // Always builds a VersionInfo array of the requested length with every slot null, whatever
        // T the caller names. A length of 0 gives an empty array, and a negative length throws
        // NegativeArraySizeException. As with create, a mismatched T fails only at the caller's
        // assignment.
        return (T[])new VersionInfo[length];
    }

    @Override
    public void fill(Map map) {
        // The map is a raw Map, so nothing checks the types put into it. Each key appears once in
        // this method, so no registration overwrites another. Object-typed fields such as this one
        // hand both JSON and Parcel work to the JacksonJsoner and Serializer helpers, with the
        // field's class as a token.
        map.put("AdvCampaign", new JacksonJsoner.FieldInfo<VersionInfo, AdvCampaign>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // Both the parser and the node already read are handed to readObject together with
                // the target class. The assignment replaces whatever reference the field held
                // before.
                object.AdvCampaign = JacksonJsoner.readObject(jp, node, AdvCampaign.class);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // Serializer.read is given the same class token that write uses below, which keeps
                // the Parcel encoding of this field symmetric.
                object.AdvCampaign = Serializer.read(parcel, AdvCampaign.class);
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                // The field is passed as it is, including a null reference; how that is encoded is
                // up to Serializer.write, and Serializer.read above is its counterpart.
                Serializer.write(parcel, object.AdvCampaign, AdvCampaign.class);
            }

            @Override
            public String getName() {
                // The returned name is the declaring class's qualified name plus the field name,
                // so it differs from the bare map key used in put.
                return "ru.valvonex.models.VersionInfo.AdvCampaign";
            }
        });
        // Follows the same pattern as AdvCampaign: a nested DeviceSettings is parsed from JSON by
        // class token and passed through the Serializer with that same token in both Parcel
        // directions.
        map.put("DeviceSettings", new JacksonJsoner.FieldInfo<VersionInfo, DeviceSettings>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.DeviceSettings = JacksonJsoner.readObject(jp, node, DeviceSettings.class);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // Assigning the result replaces the whole DeviceSettings reference rather than
                // updating the existing object.
                object.DeviceSettings = Serializer.read(parcel, DeviceSettings.class);
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                Serializer.write(parcel, object.DeviceSettings, DeviceSettings.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.DeviceSettings";
            }
        });
        // PlayerSettings is handled like the other nested objects. Both the JSON read and the
        // Parcel read assign a new reference to the field outright.
        map.put("PlayerSettings", new JacksonJsoner.FieldInfo<VersionInfo, PlayerSettings>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.PlayerSettings = JacksonJsoner.readObject(jp, node, PlayerSettings.class);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.PlayerSettings = Serializer.read(parcel, PlayerSettings.class);
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                Serializer.write(parcel, object.PlayerSettings, PlayerSettings.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.PlayerSettings";
            }
        });
        // String fields follow one pattern. The JSON read takes the current token's text, the
        // Parcel read takes a string, and on both paths a non-null result is interned.
        map.put("abtest_exoplayer_for_mp4", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString returns the text of a string token and the textual
                // form of other scalar tokens, so a JSON true becomes "true". It returns null for
                // a JSON null, an object or an array.
                object.abtest_exoplayer_for_mp4 = jp.getValueAsString();
                // The null check is needed because calling intern on null would throw
                // NullPointerException. A null from either source is stored as null.
                if (object.abtest_exoplayer_for_mp4 != null) {
                    // intern returns the canonical instance, so equal values read many times share
                    // one String object instead of separate copies.
                    object.abtest_exoplayer_for_mp4 = object.abtest_exoplayer_for_mp4.intern();
                }
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // The Parcel path repeats the intern step, so a string restored from a Parcel is
                // the same canonical instance as one parsed from JSON with the same text.
                object.abtest_exoplayer_for_mp4 = parcel.readString();
                if (object.abtest_exoplayer_for_mp4 != null) {
                    object.abtest_exoplayer_for_mp4 = object.abtest_exoplayer_for_mp4.intern();
                }
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                // writeString receives the field unchanged, null included; readString above must
                // be its exact counterpart for the value to come back.
                parcel.writeString(object.abtest_exoplayer_for_mp4);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.abtest_exoplayer_for_mp4";
            }
        });
        // Boolean fields use FieldInfoBoolean and store one byte in a Parcel: 1 for true and 0 for
        // false.
        map.put("allow_google_plus", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // tryParseBoolean works from the parser's current token; the node argument is not
                // used by boolean handlers.
                object.allow_google_plus = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // Only a byte equal to 1 reads as true, and any other value, such as 0 or 2, reads
                // as false. Because the write below produces only 0 or 1, a value round-trips
                // exactly.
                object.allow_google_plus = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                // The conditional maps true to 1 and false to 0 before the narrowing cast, so the
                // written byte is one of just those two values.
                parcel.writeByte((byte)(object.allow_google_plus ? 1 : 0));
            }

            @Override
            public String getName() {
                // Each getName result embeds its own field name, so no two handlers in this method
                // report the same name.
                return "ru.valvonex.models.VersionInfo.allow_google_plus";
            }
        });
        // Uses the same one-byte boolean encoding as allow_google_plus. The byte means this field
        // only when both the write and the read go through this handler.
        map.put("allow_sms_registration", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.allow_sms_registration = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.allow_sms_registration = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                // Writing one byte per boolean keeps the Parcel form independent of how Java
                // stores booleans internally.
                parcel.writeByte((byte)(object.allow_sms_registration ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.allow_sms_registration";
            }
        });
        // Another boolean flag with the 0/1 byte encoding. The JSON value is converted by
        // tryParseBoolean rather than taken as a raw token.
        map.put("connectsdk_disabled", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.connectsdk_disabled = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // The same strict comparison with 1 applies here, so a byte value of 2 or 255
                // reads as false.
                object.connectsdk_disabled = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.connectsdk_disabled ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.connectsdk_disabled";
            }
        });
        // Integer fields use FieldInfoInt. JSON goes through tryParseInteger, and the Parcel
        // carries the value with writeInt and readInt, with no range check or conversion in
        // between.
        map.put("cookie_lifetime", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // Whatever int tryParseInteger returns is stored unchanged; no bounds or units are
                // applied here.
                object.cookie_lifetime = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // readInt must consume exactly what writeInt below produced, so the two calls
                // mirror each other.
                object.cookie_lifetime = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                // Negative values and zero are written as they are; nothing in this handler treats
                // them specially.
                parcel.writeInt(object.cookie_lifetime);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.cookie_lifetime";
            }
        });
        // critical_update uses the boolean pattern, and its Parcel read accepts only 1 as true,
        // matching the 0/1 byte written below.
        map.put("critical_update", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // The flag is set from JSON only through tryParseBoolean, the same helper every
                // boolean handler in this method uses.
                object.critical_update = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.critical_update = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.critical_update ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.critical_update";
            }
        });
        // default_mediaplayer is another byte-encoded boolean whose JSON input passes through
        // tryParseBoolean.
        map.put("default_mediaplayer", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.default_mediaplayer = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.default_mediaplayer = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.default_mediaplayer ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.default_mediaplayer";
            }
        });
        // description follows the string pattern: the current token's text is taken, null is kept,
        // and non-null values are interned on both read paths.
        map.put("description", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON object or array in this position makes getValueAsString return null,
                // which leaves the field null instead of throwing.
                object.description = jp.getValueAsString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // Interning on the Parcel path makes a restored description the same instance as a
                // parsed one with the same text.
                object.description = parcel.readString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeString(object.description);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.description";
            }
        });
        // This boolean handler has the same shape as the others of its kind, differing only in
        // which VersionInfo field it reads and writes.
        map.put("disable_fake_bufs_filter", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.disable_fake_bufs_filter = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.disable_fake_bufs_filter = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.disable_fake_bufs_filter ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.disable_fake_bufs_filter";
            }
        });
        // disabled_rebilling, enable_mraid and enable_vigo all use the same 0/1 byte Parcel form
        // and tryParseBoolean for JSON.
        map.put("disabled_rebilling", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.disabled_rebilling = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.disabled_rebilling = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.disabled_rebilling ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.disabled_rebilling";
            }
        });
        // enable_mraid has its own handler and key, so it is read and written independently of the
        // neighbouring flags.
        map.put("enable_mraid", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.enable_mraid = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.enable_mraid = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.enable_mraid ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.enable_mraid";
            }
        });
        // enable_vigo is the last of this run of booleans before the integer fields.
        map.put("enable_vigo", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.enable_vigo = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.enable_vigo = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.enable_vigo ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.enable_vigo";
            }
        });
        // The three endscreen integer fields that follow are stored as plain ints. Each is read
        // from JSON with tryParseInteger and written to the Parcel with writeInt.
        map.put("endscreen_nextvideo_timer", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.endscreen_nextvideo_timer = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.endscreen_nextvideo_timer = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.endscreen_nextvideo_timer);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.endscreen_nextvideo_timer";
            }
        });
        // Uses the same integer handling as endscreen_nextvideo_timer: the value is copied through
        // both paths unchanged.
        map.put("endscreen_rating_timer", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.endscreen_rating_timer = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.endscreen_rating_timer = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.endscreen_rating_timer);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.endscreen_rating_timer";
            }
        });
        // endscreen_variant is also an int, so any int value, negatives included, passes through
        // both directions unchanged.
        map.put("endscreen_variant", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.endscreen_variant = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.endscreen_variant = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.endscreen_variant);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.endscreen_variant";
            }
        });
        // This is the only array-valued field. The JSON helper collects the strings and they are
        // turned into a String array, while the Parcel side uses the Serializer's dedicated
        // string-array calls.
        map.put("excluded_cast_receivers", new JacksonJsoner.FieldInfo<VersionInfo, String[]>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // With a zero-length array as its argument, the Collection form of toArray
                // allocates a result sized to the element count, so three strings give a String[3]
                // and an empty JSON array gives a String[0].
                object.excluded_cast_receivers = JacksonJsoner.readArray(jp, node, String.class).toArray(new String[0]);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // readStringArray and writeStringArray below form a pair. This handler does not
                // intern the elements, unlike the single-string fields.
                object.excluded_cast_receivers = Serializer.readStringArray(parcel);
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                // The array reference is handed over as it is; how a null or empty array is
                // encoded is up to the Serializer pair.
                Serializer.writeStringArray(parcel, object.excluded_cast_receivers);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.excluded_cast_receivers";
            }
        });
        // extended_logging is a boolean stored as a 0 or 1 byte.
        map.put("extended_logging", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.extended_logging = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.extended_logging = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.extended_logging ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.extended_logging";
            }
        });
        // failed_version follows the same boolean pattern; true is written as 1, and only 1 reads
        // back as true.
        map.put("failed_version", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.failed_version = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.failed_version = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.failed_version ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.failed_version";
            }
        });
        // The two fz_ flags that follow are ordinary booleans with the 0/1 byte encoding, and
        // nothing in this class ties them to each other.
        map.put("fz_show_payment_credentials_form", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.fz_show_payment_credentials_form = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.fz_show_payment_credentials_form = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.fz_show_payment_credentials_form ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.fz_show_payment_credentials_form";
            }
        });
        map.put("fz_show_payment_statement_button", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.fz_show_payment_statement_button = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.fz_show_payment_statement_button = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.fz_show_payment_statement_button ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.fz_show_payment_statement_button";
            }
        });
        // ga_id is a string field handled with the intern pattern, so a numeric JSON value is
        // accepted and stored as its text.
        map.put("ga_id", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // As with the other strings, getValueAsString returns null for objects and arrays,
                // so only scalar values produce a stored string.
                object.ga_id = jp.getValueAsString();
                if (object.ga_id != null) {
                    object.ga_id = object.ga_id.intern();
                }
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.ga_id = parcel.readString();
                if (object.ga_id != null) {
                    object.ga_id = object.ga_id.intern();
                }
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeString(object.ga_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.ga_id";
            }
        });
        // hit_lifetime and last_version_id are int fields copied through tryParseInteger and
        // readInt/writeInt without any transformation.
        map.put("hit_lifetime", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.hit_lifetime = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.hit_lifetime = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.hit_lifetime);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.hit_lifetime";
            }
        });
        // Follows the same int pattern as hit_lifetime.
        map.put("last_version_id", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.last_version_id = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.last_version_id = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                // The int is written as is, so readInt above returns the identical value.
                parcel.writeInt(object.last_version_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.last_version_id";
            }
        });
        // The key here is the field name mAdvTimeoutParams as written, prefix included.
        map.put("mAdvTimeoutParams", new JacksonJsoner.FieldInfo<VersionInfo, AdvTimeoutParams>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // As with the other nested objects, readObject builds AdvTimeoutParams from the
                // parser and node, with the class as the target.
                object.mAdvTimeoutParams = JacksonJsoner.readObject(jp, node, AdvTimeoutParams.class);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // The Parcel read and write both pass AdvTimeoutParams.class, so the Serializer
                // decodes the same type it encoded.
                object.mAdvTimeoutParams = Serializer.read(parcel, AdvTimeoutParams.class);
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                Serializer.write(parcel, object.mAdvTimeoutParams, AdvTimeoutParams.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.mAdvTimeoutParams";
            }
        });
        // paywall is a byte-encoded boolean: 1 for true and 0 for false.
        map.put("paywall", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.paywall = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.paywall = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.paywall ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.paywall";
            }
        });
        // player_log_level is stored as an int with no clamping; any int the JSON helper returns
        // is kept.
        map.put("player_log_level", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.player_log_level = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.player_log_level = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.player_log_level);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.player_log_level";
            }
        });
        // The three promo_count fields below share the int pattern. Each has its own handler and
        // key, so each is read and written independently.
        map.put("promo_count_blockbusters", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.promo_count_blockbusters = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.promo_count_blockbusters = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.promo_count_blockbusters);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.promo_count_blockbusters";
            }
        });
        map.put("promo_count_main", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.promo_count_main = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.promo_count_main = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.promo_count_main);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.promo_count_main";
            }
        });
        map.put("promo_count_subscription", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.promo_count_subscription = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.promo_count_subscription = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.promo_count_subscription);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.promo_count_subscription";
            }
        });
        // publication_date is kept as a string and not parsed into a date. Its text is stored
        // exactly as getValueAsString returns it, then interned.
        map.put("publication_date", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // A non-string scalar here would be stored as its textual form, with no date
                // validation.
                object.publication_date = jp.getValueAsString();
                if (object.publication_date != null) {
                    object.publication_date = object.publication_date.intern();
                }
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.publication_date = parcel.readString();
                if (object.publication_date != null) {
                    object.publication_date = object.publication_date.intern();
                }
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeString(object.publication_date);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.publication_date";
            }
        });
        // show_adv_refusing_button is a boolean with the 0/1 byte encoding.
        map.put("show_adv_refusing_button", new JacksonJsoner.FieldInfoBoolean<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.show_adv_refusing_button = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.show_adv_refusing_button = parcel.readByte() == 1;
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeByte((byte)(object.show_adv_refusing_button ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.show_adv_refusing_button";
            }
        });
        // startscreen_promo_period and subsite_id are plain ints passed through unchanged.
        map.put("startscreen_promo_period", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.startscreen_promo_period = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.startscreen_promo_period = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.startscreen_promo_period);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.startscreen_promo_period";
            }
        });
        map.put("subsite_id", new JacksonJsoner.FieldInfoInt<VersionInfo>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.subsite_id = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.subsite_id = parcel.readInt();
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeInt(object.subsite_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.subsite_id";
            }
        });
        // userecho_token is a string with the intern pattern, and a null value stays null in both
        // directions.
        map.put("userecho_token", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.userecho_token = jp.getValueAsString();
                if (object.userecho_token != null) {
                    object.userecho_token = object.userecho_token.intern();
                }
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                // This applies the same canonicalization as the JSON path above.
                object.userecho_token = parcel.readString();
                if (object.userecho_token != null) {
                    object.userecho_token = object.userecho_token.intern();
                }
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                parcel.writeString(object.userecho_token);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionInfo.userecho_token";
            }
        });
        // version is the last registration. Like every single-string field here, it is interned
        // when non-null on both read paths.
        map.put("version", new JacksonJsoner.FieldInfo<VersionInfo, String>() {
            @Override
            public void read(VersionInfo object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON number in this position would be stored as its text, so 5 becomes "5".
                object.version = jp.getValueAsString();
                if (object.version != null) {
                    object.version = object.version.intern();
                }
            }

            @Override
            public void read(VersionInfo object, Parcel parcel) {
                object.version = parcel.readString();
                if (object.version != null) {
                    object.version = object.version.intern();
                }
            }

            @Override
            public void write(VersionInfo object, Parcel parcel) {
                // writeString gets the field unchanged, null included, mirroring readString above.
                parcel.writeString(object.version);
            }

            @Override
            public String getName() {
                // The qualified name combines the class and the field, so it is unique among all
                // the handlers registered in this method.
                return "ru.valvonex.models.VersionInfo.version";
            }
        });
    }
}
