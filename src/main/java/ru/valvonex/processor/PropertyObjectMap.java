/*
 * Maps a Property's four fields, two strings and two ints, between JSON, a Parcel and the object.
 * fill registers one handler per JSON key. Each string handler interns non-null values on both
 * read paths, and each int handler uses readInt and writeInt, so the reads and writes stay
 * symmetric. create and createArray supply the Property instances and arrays that the handlers
 * populate.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.Property;

public final class PropertyObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> cls) {
        // The cls argument is unused, and every call returns a fresh Property through an unchecked
        // cast.
        return (T) new Property();
    }

    @Override
    public <T> T[] createArray(int length) {
        return (T[]) new Property[length];
    }

    @Override
    public void fill(Map map) {
        map.put("property", new JacksonJsoner.FieldInfo<Property, String>() {
            @Override
            public void read(Property object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null gives null from getValueAsString, and the check below keeps it null;
                // any other text is interned.
                object.property = jp.getValueAsString();
                if (object.property != null) {
                    // Interning lets repeated property names share one String instance across many
                    // Property objects.
                    object.property = object.property.intern();
                }
            }

            @Override
            public void read(Property object, Parcel parcel) {
                // The Parcel read interns in the same way, so objects restored from a parcel match
                // parsed ones.
                object.property = parcel.readString();
                if (object.property != null) {
                    object.property = object.property.intern();
                }
            }

            @Override
            public void write(Property object, Parcel parcel) {
                parcel.writeString(object.property);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.Property.property";
            }
        });
        map.put("property_id", new JacksonJsoner.FieldInfoInt<Property>() {
            @Override
            public void read(Property object, JsonParser jp, JsonNode node) throws IOException {
                // property_id is parsed with tryParseInteger, independently of the property
                // string; nothing here checks that the two agree.
                object.property_id = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(Property object, Parcel parcel) {
                // readInt pairs with writeInt in write; both use four bytes, so the parcel
                // position stays aligned for later fields.
                object.property_id = parcel.readInt();
            }

            @Override
            public void write(Property object, Parcel parcel) {
                parcel.writeInt(object.property_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.Property.property_id";
            }
        });
        map.put("value", new JacksonJsoner.FieldInfo<Property, String>() {
            @Override
            public void read(Property object, JsonParser jp, JsonNode node) throws IOException {
                // Handled like property: null stays null, and any other value is interned.
                object.value = jp.getValueAsString();
                if (object.value != null) {
                    object.value = object.value.intern();
                }
            }

            @Override
            public void read(Property object, Parcel parcel) {
                object.value = parcel.readString();
                if (object.value != null) {
                    object.value = object.value.intern();
                }
            }

            @Override
            public void write(Property object, Parcel parcel) {
                parcel.writeString(object.value);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.Property.value";
            }
        });
        map.put("value_id", new JacksonJsoner.FieldInfoInt<Property>() {
            @Override
            public void read(Property object, JsonParser jp, JsonNode node) throws IOException {
                // value_id is kept separate from the value text, and each is filled only from its
                // own JSON key.
                object.value_id = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(Property object, Parcel parcel) {
                object.value_id = parcel.readInt();
            }

            @Override
            public void write(Property object, Parcel parcel) {
                parcel.writeInt(object.value_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.Property.value_id";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Returns a fixed constant with no derivation in this class.
        return 222880704;
    }
}
