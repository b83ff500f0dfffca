/*
 * Binds a PhoneCode to JSON and to a Parcel, with accessors registered in fill under JSON keys
 * that match the field names. Two text fields are interned after reading, and two int fields are
 * converted by tryParseInteger. In each accessor, read(Parcel) and write mirror each other for one
 * field. create and createArray let callers obtain empty PhoneCode objects and arrays to populate.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.PhoneCode;

public final class PhoneCodeObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public void fill(Map infos) {
        // code is a string, which is separate from the int phone_code below. It is interned so
        // equal values share one instance, and the null check avoids calling intern on null.
        infos.put("code", new JacksonJsoner.FieldInfo<PhoneCode, String>() {
            @Override
            public void read(final PhoneCode object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.code = jp.getValueAsString();
                if (object.code != null) {
                    object.code = object.code.intern();
                }
            }
            @Override
            public void read(final PhoneCode object, final Parcel in) {
                // readString here pairs with writeString in write, and the result is interned as
                // on the JSON path.
                object.code = in.readString();
                if (object.code != null) {
                    object.code = object.code.intern();
                }
            }
            @Override
            public void write(final PhoneCode object, final Parcel out) {
                out.writeString(object.code);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.PhoneCode.code";
            }
        });

        infos.put("phone_code", new JacksonJsoner.FieldInfoInt<PhoneCode>() {
            @Override
            public void read(final PhoneCode object, final JsonParser jp, final JsonNode tree) throws IOException {
                // phone_code is held as an int, so the JSON token is converted by tryParseInteger
                // and the Parcel form is a readInt/writeInt pair.
                object.phone_code = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(final PhoneCode object, final Parcel in) {
                object.phone_code = in.readInt();
            }
            @Override
            public void write(final PhoneCode object, final Parcel out) {
                out.writeInt(object.phone_code);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.PhoneCode.phone_code";
            }
        });

        // priority follows the same int pattern as phone_code.
        infos.put("priority", new JacksonJsoner.FieldInfoInt<PhoneCode>() {
            @Override
            public void read(final PhoneCode object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.priority = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(final PhoneCode object, final Parcel in) {
                object.priority = in.readInt();
            }
            @Override
            public void write(final PhoneCode object, final Parcel out) {
                out.writeInt(object.priority);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.PhoneCode.priority";
            }
        });

        // title follows the same intern-after-read pattern as code.
        infos.put("title", new JacksonJsoner.FieldInfo<PhoneCode, String>() {
            @Override
            public void read(final PhoneCode object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            @Override
            public void read(final PhoneCode object, final Parcel in) {
                object.title = in.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            @Override
            public void write(final PhoneCode object, final Parcel out) {
                out.writeString(object.title);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.PhoneCode.title";
            }
        });

    }

    @Override
    public int getCurrentVersion() {
        // A fixed constant, returned unchanged on every call.
        return 307456170;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final Class<T> cls) {
        // cls is ignored and a new PhoneCode is always returned. The unchecked cast makes a
        // mismatched caller fail with ClassCastException on use.
        return (T) new PhoneCode();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(final int size) {
        // Elements start null, and a negative size throws NegativeArraySizeException.
        return (T[]) new PhoneCode[size];
    }

}
