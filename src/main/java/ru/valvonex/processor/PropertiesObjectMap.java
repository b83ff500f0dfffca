/*
 * Maps the two boolean flags of a user Properties object between JSON, a Parcel and the object
 * itself. fill registers one handler per JSON key, and create and createArray supply the empty
 * instances that those handlers fill. In the parcel, each flag takes one byte, written as 1 or 0.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.user.Properties;

public final class PropertiesObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> cls) {
        // The requested class is ignored, and each call returns a new Properties through an
        // unchecked cast.
        return (T) new Properties();
    }

    @Override
    public <T> T[] createArray(int length) {
        return (T[]) new Properties[length];
    }

    @Override
    public void fill(Map map) {
        map.put("is_buyer", new JacksonJsoner.FieldInfoBoolean<Properties>() {
            @Override
            public void read(Properties object, JsonParser jp, JsonNode node) throws IOException {
                object.is_buyer = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(Properties object, Parcel parcel) {
                // Only a byte equal to 1 reads as true; 0 and any other value give false.
                object.is_buyer = parcel.readByte() == 1;
            }

            @Override
            public void write(Properties object, Parcel parcel) {
                // One byte per flag; is_personalizable uses the same encoding, so the two flags
                // take two bytes in total.
                parcel.writeByte(object.is_buyer ? (byte)1 : (byte)0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.Properties.is_buyer";
            }
        });
        map.put("is_personalizable", new JacksonJsoner.FieldInfoBoolean<Properties>() {
            @Override
            public void read(Properties object, JsonParser jp, JsonNode node) throws IOException {
                // The JSON value goes through tryParseBoolean, the same helper that is_buyer uses.
                object.is_personalizable = JacksonJsoner.tryParseBoolean(jp);
            }

            @Override
            public void read(Properties object, Parcel parcel) {
                object.is_personalizable = parcel.readByte() == 1;
            }

            @Override
            public void write(Properties object, Parcel parcel) {
                parcel.writeByte(object.is_personalizable ? (byte)1 : (byte)0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.Properties.is_personalizable";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Returns a fixed constant that is not derived from the fields registered above.
        return 1035830016;
    }
}
