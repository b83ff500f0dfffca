/*
 * Tells a Jackson and Parcel mapping layer how to fill and store the WhoAmI model: an int app
 * version, three strings and an array of AbTest entries. fill registers one handler per JSON key,
 * each with a JSON read, a Parcel read and a Parcel write for its field, while create and
 * createArray give the framework blank instances. String fields are interned on both read paths,
 * so repeated values share one instance.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.AbTest;
import ru.valvonex.models.WhoAmI;

public final class WhoAmIObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type) {
        // Always builds a WhoAmI regardless of the Class passed in; the unchecked cast is only
        // correct when WhoAmI is what the caller wants.
        return (T) new WhoAmI();
    }

    @Override
    public <T> T[] createArray(int count) {
        return (T[]) new WhoAmI[count];
    }

    @Override
    public void fill(Map map) {
        // actual_app_version is later used by IviPlayerModel as the key of its VersionInfo cache,
        // so the value parsed here decides which cached entry a player request reuses.
        map.put("actual_app_version", new JacksonJsoner.FieldInfoInt<WhoAmI>() {
            @Override
            public void read(WhoAmI object, JsonParser parser, JsonNode node) throws IOException {
                // Parsed through tryParseInteger from the current token; on the Parcel side the
                // value is a single int, read and written in the same slot.
                object.actual_app_version = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(WhoAmI object, Parcel parcel) {
                object.actual_app_version = parcel.readInt();
            }

            @Override
            public void write(WhoAmI object, Parcel parcel) {
                parcel.writeInt(object.actual_app_version);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.WhoAmI.actual_app_version";
            }
        });
        map.put("country_code", new JacksonJsoner.FieldInfo<WhoAmI, String>() {
            @Override
            public void read(WhoAmI object, JsonParser parser, JsonNode node) throws IOException {
                object.country_code = parser.getValueAsString();
                // intern returns the JVM's canonical String for this text, so many WhoAmI objects
                // with the same country code share one instance. The null check is required
                // because a missing or JSON-null value yields null, and intern cannot be called on
                // it.
                if (object.country_code != null) object.country_code = object.country_code.intern();
            }

            @Override
            public void read(WhoAmI object, Parcel parcel) {
                object.country_code = parcel.readString();
                // Interning is repeated after a Parcel read so objects restored from a Parcel
                // share instances the same way as those parsed from JSON.
                if (object.country_code != null) object.country_code = object.country_code.intern();
            }

            @Override
            public void write(WhoAmI object, Parcel parcel) {
                parcel.writeString(object.country_code);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.WhoAmI.country_code";
            }
        });
        map.put("country_name", new JacksonJsoner.FieldInfo<WhoAmI, String>() {
            @Override
            public void read(WhoAmI object, JsonParser parser, JsonNode node) throws IOException {
                object.country_name = parser.getValueAsString();
                if (object.country_name != null) object.country_name = object.country_name.intern();
            }

            @Override
            public void read(WhoAmI object, Parcel parcel) {
                object.country_name = parcel.readString();
                if (object.country_name != null) object.country_name = object.country_name.intern();
            }

            @Override
            public void write(WhoAmI object, Parcel parcel) {
                parcel.writeString(object.country_name);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.WhoAmI.country_name";
            }
        });
        map.put("user_ab_bucket", new JacksonJsoner.FieldInfo<WhoAmI, String>() {
            @Override
            public void read(WhoAmI object, JsonParser parser, JsonNode node) throws IOException {
                // Same interning rule as the country fields, applied to the bucket string.
                object.user_ab_bucket = parser.getValueAsString();
                if (object.user_ab_bucket != null) object.user_ab_bucket = object.user_ab_bucket.intern();
            }

            @Override
            public void read(WhoAmI object, Parcel parcel) {
                object.user_ab_bucket = parcel.readString();
                if (object.user_ab_bucket != null) object.user_ab_bucket = object.user_ab_bucket.intern();
            }

            @Override
            public void write(WhoAmI object, Parcel parcel) {
                parcel.writeString(object.user_ab_bucket);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.WhoAmI.user_ab_bucket";
            }
        });
        map.put("user_ab_tests", new JacksonJsoner.FieldInfo<WhoAmI, ru.valvonex.models.AbTest[]>() {
            @Override
            public void read(WhoAmI object, JsonParser parser, JsonNode node) throws IOException {
                // The AbTest elements are parsed by readArray into a collection and copied into a
                // correctly typed array; the zero-length argument only supplies the element type.
                object.user_ab_tests = JacksonJsoner.readArray(parser, node, AbTest.class).toArray(new AbTest[0]);
            }

            @Override
            public void read(WhoAmI object, Parcel parcel) {
                // Serializer.readArray and writeArray take the element class so the array is
                // rebuilt with AbTest elements. The two calls must stay paired for the Parcel
                // layout to match.
                object.user_ab_tests = Serializer.readArray(parcel, AbTest.class);
            }

            @Override
            public void write(WhoAmI object, Parcel parcel) {
                Serializer.writeArray(parcel, object.user_ab_tests, AbTest.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.WhoAmI.user_ab_tests";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return 1229626746;
    }
}
