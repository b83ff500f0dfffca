/*
 * Binds a Price's min and max bounds to JSON and to a Parcel, keeping both as strings rather than
 * numbers. Each accessor reads with getValueAsString or readString, interns non-null results, and
 * writes with writeString. create and createArray give callers empty Price objects and arrays to
 * populate.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.billing.Price;

public final class PriceObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public void fill(Map infos) {
        infos.put("max", new JacksonJsoner.FieldInfo<Price, String>() {
            @Override
            public void read(final Price object, final JsonParser jp, final JsonNode tree) throws IOException {
                // max is stored as text, not parsed as a number. Non-null values are interned so
                // repeated values share one instance, and null is left as is because calling
                // intern on it would throw.
                object.max = jp.getValueAsString();
                if (object.max != null) {
                    object.max = object.max.intern();
                }
            }
            @Override
            public void read(final Price object, final Parcel in) {
                // The Parcel read mirrors write below, with one readString for one writeString.
                object.max = in.readString();
                if (object.max != null) {
                    object.max = object.max.intern();
                }
            }
            @Override
            public void write(final Price object, final Parcel out) {
                out.writeString(object.max);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.billing.Price.max";
            }
        });

        // min follows the same text-and-intern pattern as max.
        infos.put("min", new JacksonJsoner.FieldInfo<Price, String>() {
            @Override
            public void read(final Price object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.min = jp.getValueAsString();
                if (object.min != null) {
                    object.min = object.min.intern();
                }
            }
            @Override
            public void read(final Price object, final Parcel in) {
                object.min = in.readString();
                if (object.min != null) {
                    object.min = object.min.intern();
                }
            }
            @Override
            public void write(final Price object, final Parcel out) {
                out.writeString(object.min);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.billing.Price.min";
            }
        });

    }

    @Override
    public int getCurrentVersion() {
        // A fixed constant, returned unchanged on every call.
        return -95092022;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final Class<T> cls) {
        // cls is ignored and a new Price is always returned, so a caller expecting another type
        // hits a ClassCastException on use.
        return (T) new Price();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(final int size) {
        // Elements start null, and a negative size throws NegativeArraySizeException.
        return (T[]) new Price[size];
    }

}
