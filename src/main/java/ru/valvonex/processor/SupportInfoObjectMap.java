/*
 * Maps SupportInfo objects between JSON and a Parcel for three text fields: email, phone and site.
 * fill registers one handler per JSON property name. Each handler reads its string from the parser
 * or Parcel into an existing SupportInfo, interns it when present, writes it back with writeString
 * and returns the field's qualified name from getName. create and createArray supply the empty
 * SupportInfo instances and arrays to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.SupportInfo;

public final class SupportInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public <T> T create(Class<T> type) {
        // Every call builds a new SupportInfo, whatever type argument is passed, and casts it
        // unchecked to T.
        return (T) new SupportInfo();
    }

    @Override
    public <T> T[] createArray(int size) {
        // A SupportInfo[] of null slots; the cast holds only if T matches that element type.
        return (T[]) new SupportInfo[size];
    }

    @Override
    public int getCurrentVersion() {
        // Returns the same constant as SubtitlesFileObjectMap.
        return -245865169;
    }

    @Override
    public void fill(Map result) {
        result.put("email", new JacksonJsoner.FieldInfo<SupportInfo, String>() {

            @Override
            public void read(SupportInfo object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // A token with no text form gives null, which stays null.
                object.email = parser.getValueAsString();
                // Interning shares one instance among equal values; the null guard keeps intern
                // from being called on null.
                if (object.email != null) object.email = object.email.intern();
            }

            @Override
            public void read(SupportInfo object, ru.valvonex.mapping.Parcel parcel) {
                object.email = parcel.readString();
                // Parcel reads apply the same intern step, so both sources yield pooled strings.
                if (object.email != null) object.email = object.email.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SupportInfo.email";
            }

            @Override
            public void write(SupportInfo object, ru.valvonex.mapping.Parcel parcel) {
                // Paired with readString in the Parcel reader; the two must keep the same string
                // encoding.
                parcel.writeString(object.email);
            }
        });
        result.put("phone", new JacksonJsoner.FieldInfo<SupportInfo, String>() {

            @Override
            public void read(SupportInfo object, JsonParser parser, JsonNode node) throws java.io.IOException {
                object.phone = parser.getValueAsString();
                // Interned when present, following the same rule as email.
                if (object.phone != null) object.phone = object.phone.intern();
            }

            @Override
            public void read(SupportInfo object, ru.valvonex.mapping.Parcel parcel) {
                object.phone = parcel.readString();
                if (object.phone != null) object.phone = object.phone.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SupportInfo.phone";
            }

            @Override
            public void write(SupportInfo object, ru.valvonex.mapping.Parcel parcel) {
                // Written as a plain string for readString to restore.
                parcel.writeString(object.phone);
            }
        });
        result.put("site", new JacksonJsoner.FieldInfo<SupportInfo, String>() {

            @Override
            public void read(SupportInfo object, JsonParser parser, JsonNode node) throws java.io.IOException {
                object.site = parser.getValueAsString();
                // The site text is pooled after reading unless null.
                if (object.site != null) object.site = object.site.intern();
            }

            @Override
            public void read(SupportInfo object, ru.valvonex.mapping.Parcel parcel) {
                object.site = parcel.readString();
                if (object.site != null) object.site = object.site.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SupportInfo.site";
            }

            @Override
            public void write(SupportInfo object, ru.valvonex.mapping.Parcel parcel) {
                // Written unchanged; the Parcel read above restores and interns it.
                parcel.writeString(object.site);
            }
        });
    }
}
