/*
 * Maps RpcContext between JSON, a Parcel and fresh instances. create and createArray build empty
 * objects or arrays, getCurrentVersion returns a fixed number, and fill puts one handler per JSON
 * key into the map it is given. Each handler owns one field and offers three paths: read from a
 * Jackson parser positioned on that key's value, read from a Parcel, and write to a Parcel, plus
 * getName for a label. fill has to run on a map before any key can be looked up in it. Each
 * handler's Parcel read takes back the same kind of value that its write put in: an int, a string,
 * an int array or a nested object.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.rpc.RpcContext;

/**
 * The type parameters pair JSON field names with field handlers; fill receives a raw Map, so that
 * pairing is kept only by what fill puts into it.
 */
public final class RpcContextObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * tClass is never consulted, and every call returns a new RpcContext. Because T is erased,
     * asking for another type still compiles, and the mismatch only fails with ClassCastException
     * where the caller uses the result.
     */
    public <T> T create(@SuppressWarnings("UnusedParameters") Class<T> tClass) {
        return (T) new RpcContext();
    }

    /**
     * Returns an RpcContext array of the requested length with every slot null. A length of 0
     * gives an empty array, and a negative length throws NegativeArraySizeException. The cast to
     * T[] is unchecked, so a caller expecting another element type fails at its own assignment
     * rather than here.
     */
    public <T> T[] createArray(int length) {
        return (T[]) new RpcContext[length];
    }

    /**
     * A literal constant; nothing in this class derives it from the handlers that fill registers,
     * so changing those handlers leaves it as it is.
     */
    public int getCurrentVersion() {
        return 737663534;
    }

    /**
     * Registers fourteen handlers under fourteen distinct keys, so no put replaces an earlier one.
     * Because map is raw, each put is an unchecked call, and the annotation silences that warning.
     */
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        // Int handlers hand JSON parsing to JacksonJsoner.tryParseInteger and move the value
        // through the Parcel with a matching readInt and writeInt pair. A value such as 5 written
        // by write therefore comes back as 5 from read when both run at the same Parcel position.
        map.put("actualAppVersion", new JacksonJsoner.FieldInfoInt<RpcContext>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.actualAppVersion = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.actualAppVersion = parcel.readInt();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeInt(object.actualAppVersion);
            }

            @Override
            public String getName() {
                // The label is the model's qualified class name followed by the map key; for this
                // handler the key equals the field name.
                return "ru.valvonex.models.rpc.RpcContext.actualAppVersion";
            }
        });
        map.put("actualSubsiteId", new JacksonJsoner.FieldInfoInt<RpcContext>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.actualSubsiteId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.actualSubsiteId = parcel.readInt();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeInt(object.actualSubsiteId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.actualSubsiteId";
            }
        });
        map.put("baseAppVersion", new JacksonJsoner.FieldInfoInt<RpcContext>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.baseAppVersion = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.baseAppVersion = parcel.readInt();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeInt(object.baseAppVersion);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.baseAppVersion";
            }
        });
        map.put("castAppVersion", new JacksonJsoner.FieldInfoInt<RpcContext>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.castAppVersion = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.castAppVersion = parcel.readInt();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeInt(object.castAppVersion);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.castAppVersion";
            }
        });
        map.put("castSubsiteId", new JacksonJsoner.FieldInfoInt<RpcContext>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.castSubsiteId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.castSubsiteId = parcel.readInt();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeInt(object.castSubsiteId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.castSubsiteId";
            }
        });
        // The key and the field are both the all-lowercase contentid, so JSON must use exactly
        // that spelling.
        map.put("contentid", new JacksonJsoner.FieldInfoInt<RpcContext>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.contentid = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.contentid = parcel.readInt();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeInt(object.contentid);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.contentid";
            }
        });
        // String handlers take the parser's text for the current token. A JSON string comes back
        // as it is, a number or boolean comes back as its text (42 becomes "42"), and a JSON null
        // or an object or array token yields null, which leaves the field null.
        map.put("device", new JacksonJsoner.FieldInfo<RpcContext, String>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.device = parser.getValueAsString();
                // intern makes equal values share one pooled String instance. The null check is
                // needed because calling intern on null would throw NullPointerException, so a
                // missing value simply stays null.
                if (object.device != null) object.device = object.device.intern();
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.device = parcel.readString();
                // The Parcel path interns too, so strings from either source end up as canonical
                // instances in the same way.
                if (object.device != null) object.device = object.device.intern();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                // The field goes to writeString as it is, null included, and the matching
                // readString above takes it back.
                parcel.writeString(object.device);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.device";
            }
        });
        map.put("iviuid", new JacksonJsoner.FieldInfo<RpcContext, String>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.iviuid = parser.getValueAsString();
                if (object.iviuid != null) object.iviuid = object.iviuid.intern();
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.iviuid = parcel.readString();
                if (object.iviuid != null) object.iviuid = object.iviuid.intern();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeString(object.iviuid);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.iviuid";
            }
        });
        // The JSON key serial_video_ids differs from the Java field serialVideoIds. Lookups must
        // use the underscore form, and getName reports the key rather than the field name.
        map.put("serial_video_ids", new JacksonJsoner.FieldInfo<RpcContext, int[]>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                // The whole array value is parsed by JacksonJsoner.readIntArray. On the Parcel
                // side, Serializer's readIntArray and writeIntArray form the matching pair for
                // this field.
                object.serialVideoIds = JacksonJsoner.readIntArray(parser);
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.serialVideoIds = Serializer.readIntArray(parcel);
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                Serializer.writeIntArray(parcel, object.serialVideoIds);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.serial_video_ids";
            }
        });
        map.put("session", new JacksonJsoner.FieldInfo<RpcContext, String>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.session = parser.getValueAsString();
                if (object.session != null) object.session = object.session.intern();
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.session = parcel.readString();
                if (object.session != null) object.session = object.session.intern();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeString(object.session);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.session";
            }
        });
        map.put("uid", new JacksonJsoner.FieldInfo<RpcContext, String>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.uid = parser.getValueAsString();
                if (object.uid != null) object.uid = object.uid.intern();
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.uid = parcel.readString();
                if (object.uid != null) object.uid = object.uid.intern();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeString(object.uid);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.uid";
            }
        });
        map.put("urlPart", new JacksonJsoner.FieldInfo<RpcContext, String>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.urlPart = parser.getValueAsString();
                if (object.urlPart != null) object.urlPart = object.urlPart.intern();
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.urlPart = parcel.readString();
                if (object.urlPart != null) object.urlPart = object.urlPart.intern();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeString(object.urlPart);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.urlPart";
            }
        });
        // The nested object is read from JSON through readObject, using both the parser and the
        // jsonNode plus the target class. The Parcel path passes the same VersionInfo class to
        // Serializer.read and Serializer.write, so both directions must name that class for the
        // value to round-trip.
        map.put("versionInfo", new JacksonJsoner.FieldInfo<RpcContext, VersionInfo>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.versionInfo = JacksonJsoner.readObject(parser, jsonNode, VersionInfo.class);
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.versionInfo = Serializer.read(parcel, VersionInfo.class);
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                Serializer.write(parcel, object.versionInfo, VersionInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.versionInfo";
            }
        });
        // This is the last registration. A new field needs another put with its key, its parser
        // read, its Parcel read and write pair, and getName, all kept consistent with one another.
        map.put("watchid", new JacksonJsoner.FieldInfo<RpcContext, String>() {
            @Override
            public void read(RpcContext object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.watchid = parser.getValueAsString();
                if (object.watchid != null) object.watchid = object.watchid.intern();
            }

            @Override
            public void read(RpcContext object, Parcel parcel) {
                object.watchid = parcel.readString();
                if (object.watchid != null) object.watchid = object.watchid.intern();
            }

            @Override
            public void write(RpcContext object, Parcel parcel) {
                parcel.writeString(object.watchid);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.rpc.RpcContext.watchid";
            }
        });
    }
}
