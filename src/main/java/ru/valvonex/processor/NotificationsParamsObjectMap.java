/*
 * Registers how each field of a NotificationsParams object is read from JSON, read from a Parcel
 * and written to a Parcel. fill puts one handler per field into the supplied map, under a key
 * equal to the field name, and each handler assigns straight to the public field of the object it
 * is handed. Booleans cross the parcel as a single byte, ints as ints and strings as strings, and
 * strings are interned after reading from either source. create and createArray supply blank
 * instances and arrays, and getCurrentVersion reports a fixed number for this map.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.notifications.NotificationsParams;

/**
 * Holds no fields, and its handlers capture no mutable state, so one instance can serve any number
 * of objects; all per-object data lives in the NotificationsParams passed to each handler.
 */
public final class NotificationsParamsObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type) {
        // The class argument is ignored and a NotificationsParams is returned for any T; because
        // generics are erased, a caller asking for an unrelated type only gets a
        // ClassCastException where it uses the result.
        return (T) new NotificationsParams();
    }

    @Override
    public <T> T[] createArray(int size) {
        // Returns an array of size null slots with runtime type NotificationsParams[]; a negative
        // size throws NegativeArraySizeException.
        return (T[]) new NotificationsParams[size];
    }

    @Override
    public int getCurrentVersion() {
        // A fixed constant, the same on every call; it carries no data from any object.
        return -1242396377;
    }

    @Override
    public void fill(Map<String, JacksonJsoner.IFieldInfo> map) {
        // Each key names the field its handler sets, and a second put with the same key would
        // replace the earlier handler, so every key here must stay distinct.
        map.put("auto", new JacksonJsoner.FieldInfoBoolean<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                // The JsonNode argument is not used by scalar handlers; only the parser's current
                // value is consumed.
                object.auto = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                // Only a byte equal to 1 yields true; 0 or any other value, say 2, yields false,
                // which matches write emitting exactly 1 or 0.
                object.auto = parcel.readByte() == 1;
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                // Example: auto true is written as byte 1 and read back as true, and auto false is
                // written as 0 and read back as false, so the pair round-trips.
                parcel.writeByte( ((byte)(object.auto ?1:0))  );
            }

            @Override
            public String getName() {
                // Qualified name of the target field: the model's full class name followed by the
                // field name.
                return "ru.valvonex.models.notifications.NotificationsParams.auto";
            }
        });
        // Same one-byte boolean encoding as auto; read and write must keep using readByte and
        // writeByte together, or what is read no longer matches what was written.
        map.put("buy", new JacksonJsoner.FieldInfoBoolean<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.buy = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.buy = parcel.readByte() == 1;
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.buy ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.notifications.NotificationsParams.buy";
            }
        });
        // String handler: after either read the field may be null, and a null is stored as it is.
        map.put("certificate_key", new JacksonJsoner.FieldInfo<NotificationsParams, java.lang.String>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                // Jackson's getValueAsString gives the text of a scalar token, so a JSON number 42
                // becomes "42", while a JSON null, object or array gives null.
                object.certificate_key = parser.getValueAsString();
                // The null check is needed because calling intern on null would throw
                // NullPointerException.
                if(object.certificate_key != null) {
                   // intern returns the pooled canonical instance, so equal strings read into many
                   // objects share one String object.
                   object.certificate_key = object.certificate_key.intern();
                }
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                // readString may produce null, so the same guard as on the JSON path comes before
                // intern.
                object.certificate_key = parcel.readString();
                if(object.certificate_key != null) {
                   object.certificate_key = object.certificate_key.intern();
                }
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                // Interning changes only which String instance is held, not its characters, so an
                // interned and a non-interned value are written alike.
                parcel.writeString(object.certificate_key);
            }

            
    @Override
    public String getName(){
         return "ru.valvonex.models.notifications.NotificationsParams.certificate_key";
    }
        });
        // Int handler: the parcel side uses readInt and writeInt, which mirror each other.
        map.put("id", new JacksonJsoner.FieldInfoInt<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                // How a non-numeric or null JSON token becomes an int is left to tryParseInteger.
                object.id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.notifications.NotificationsParams.id";
            }
        });
        // Same string pattern as certificate_key: read from JSON text or from the parcel, null
        // kept, non-null interned.
        map.put("ownership_type", new JacksonJsoner.FieldInfo<NotificationsParams, java.lang.String>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.ownership_type = parser.getValueAsString();
                if(object.ownership_type != null) {
                   object.ownership_type = object.ownership_type.intern();
                }
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.ownership_type = parcel.readString();
                if(object.ownership_type != null) {
                   object.ownership_type = object.ownership_type.intern();
                }
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeString(object.ownership_type);
            }

            
    @Override
    public String getName(){
         return "ru.valvonex.models.notifications.NotificationsParams.ownership_type";
    }
        });
        // Boolean field encoded like auto: 1 for true, 0 for false.
        map.put("play", new JacksonJsoner.FieldInfoBoolean<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.play = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.play = parcel.readByte() == 1;
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.play ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.notifications.NotificationsParams.play";
            }
        });
        // Boolean field; its JSON conversion goes through tryParseBoolean, the same helper every
        // boolean handler in this map uses.
        map.put("purchase_options", new JacksonJsoner.FieldInfoBoolean<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.purchase_options = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.purchase_options = parcel.readByte() == 1;
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.purchase_options ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.notifications.NotificationsParams.purchase_options";
            }
        });
        // String field with the same null-safe interning on both read paths.
        map.put("quality", new JacksonJsoner.FieldInfo<NotificationsParams, java.lang.String>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.quality = parser.getValueAsString();
                if(object.quality != null) {
                   // Interning helps values that repeat across many objects, because each distinct
                   // string is then kept once.
                   object.quality = object.quality.intern();
                }
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.quality = parcel.readString();
                if(object.quality != null) {
                   object.quality = object.quality.intern();
                }
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeString(object.quality);
            }

            
    @Override
    public String getName(){
         return "ru.valvonex.models.notifications.NotificationsParams.quality";
    }
        });
        // Boolean field encoded as one byte, like the other flags in this map.
        map.put("rate", new JacksonJsoner.FieldInfoBoolean<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.rate = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                // A byte of 1 gives true; anything else, including 0, gives false.
                object.rate = parcel.readByte() == 1;
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.rate ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.notifications.NotificationsParams.rate";
            }
        });
        // Int field; tryParseInteger handles the JSON conversion, and readInt and writeInt handle
        // the parcel.
        map.put("season", new JacksonJsoner.FieldInfoInt<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.season = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.season = parcel.readInt();
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeInt(object.season);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.notifications.NotificationsParams.season";
            }
        });
        // Boolean flag kept apart from the int trailer_id below; each has its own key and handler.
        map.put("trailer", new JacksonJsoner.FieldInfoBoolean<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.trailer = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.trailer = parcel.readByte() == 1;
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.trailer ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.notifications.NotificationsParams.trailer";
            }
        });
        // Int field read and written independently of trailer; nothing in these handlers ties the
        // two values together.
        map.put("trailer_id", new JacksonJsoner.FieldInfoInt<NotificationsParams>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                object.trailer_id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.trailer_id = parcel.readInt();
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                parcel.writeInt(object.trailer_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.notifications.NotificationsParams.trailer_id";
            }
        });
        // Last string field; it is handled the same way as certificate_key, ownership_type and
        // quality.
        map.put("url", new JacksonJsoner.FieldInfo<NotificationsParams, java.lang.String>() {
            @Override
            public void read(NotificationsParams object, JsonParser parser, JsonNode to) throws IOException {
                // A JSON string is taken as its text, with no decoding or validation of its
                // contents.
                object.url = parser.getValueAsString();
                if(object.url != null) {
                   object.url = object.url.intern();
                }
            }

            @Override
            public void read(NotificationsParams object, Parcel parcel) {
                object.url = parcel.readString();
                if(object.url != null) {
                   object.url = object.url.intern();
                }
            }

            @Override
            public void write(NotificationsParams object, Parcel parcel) {
                // Passes the field reference straight to the parcel, so a null url is handed over
                // unchanged.
                parcel.writeString(object.url);
            }

            
    @Override
    public String getName(){
         return "ru.valvonex.models.notifications.NotificationsParams.url";
    }
        });
    }
}
