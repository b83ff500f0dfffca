/*
 * Binds the PriceRanges model to two encodings: JSON, read through a Jackson parser, and a Parcel
 * stream that is both read and written. create and createArray supply empty instances and arrays
 * for a caller to populate. fill registers four field handlers keyed by JSON property name. Every
 * handler pairs a JSON reader, a Parcel reader, a Parcel writer and a descriptive name. The two
 * nested Price values are not decoded here but handed to JacksonJsoner.readObject and Serializer
 * with Price.class as the target.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.Price;
import ru.valvonex.models.billing.PriceRanges;

public final class PriceRangesObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // The clazz argument is ignored, so a PriceRanges is returned whatever type is asked for.
        // Because the cast to T is unchecked, a caller expecting another type fails with
        // ClassCastException only where it uses the result.
        return (T) new PriceRanges();
    }

    @Override
    public <T> T[] createArray(int size) {
        // A real PriceRanges[] is allocated, so the array's runtime type matches the model. A size
        // of zero gives an empty array, and a negative size throws NegativeArraySizeException.
        return (T[]) new PriceRanges[size];
    }

    @Override
    public int getCurrentVersion() {
        // Fixed per-class constant reported as the mapping's current version; it is returned as is
        // and is not computed from the registered fields.
        return -1697286518;
    }

    @Override public void fill(Map map) {
        map.put("currency", new JacksonJsoner.FieldInfo<PriceRanges, String>() {
            @Override public void read(PriceRanges obj, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null, which is why the intern below is
                // guarded. A value such as "RUB" is swapped for the pooled String instance, so
                // repeated currencies share one object.
                obj.currency = jp.getValueAsString();
                if (obj.currency != null) {
                    obj.currency = obj.currency.intern();
                }
            }

            @Override public void read(PriceRanges obj, Parcel parcel) {
                // Must stay paired with the writeString call in write below; changing the type on
                // one side alone would break the Parcel round trip.
                obj.currency = parcel.readString();
                if (obj.currency != null) {
                    obj.currency = obj.currency.intern();
                }
            }

            @Override public void write(PriceRanges obj, Parcel parcel) {
                parcel.writeString(obj.currency);
            }

            @Override public String getName() {
                return "ru.valvonex.models.billing.PriceRanges.currency";
            }
        });
        map.put("discount_on_cheapest_price", new JacksonJsoner.FieldInfoInt<PriceRanges>() {
            @Override public void read(PriceRanges obj, JsonParser jp, JsonNode node) throws IOException {
                // Read through tryParseInteger rather than a plain int getter. On the Parcel side
                // the field is a bare int, paired with writeInt below.
                obj.discount_on_cheapest_price = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PriceRanges obj, Parcel parcel) {
                obj.discount_on_cheapest_price = parcel.readInt();
            }

            @Override public void write(PriceRanges obj, Parcel parcel) {
                parcel.writeInt(obj.discount_on_cheapest_price);
            }

            @Override public String getName() {
                return "ru.valvonex.models.billing.PriceRanges.discount_on_cheapest_price";
            }
        });
        map.put("price", new JacksonJsoner.FieldInfo<PriceRanges, Price>() {
            @Override public void read(PriceRanges obj, JsonParser jp, JsonNode node) throws IOException {
                // Nested object: both the parser and the already-read node are passed on, and the
                // Price itself is decoded by readObject with Price.class as the target.
                obj.price = JacksonJsoner.readObject(jp, node, Price.class);
            }

            @Override public void read(PriceRanges obj, Parcel parcel) {
                // Price.class selects how the nested value is read and must match the class passed
                // to the Serializer.write call below.
                obj.price = Serializer.read(parcel, Price.class);
            }

            @Override public void write(PriceRanges obj, Parcel parcel) {
                Serializer.write(parcel, obj.price, Price.class);
            }

            @Override public String getName() {
                return "ru.valvonex.models.billing.PriceRanges.price";
            }
        });
        map.put("user_price", new JacksonJsoner.FieldInfo<PriceRanges, Price>() {
            @Override public void read(PriceRanges obj, JsonParser jp, JsonNode node) throws IOException {
                // Same handling as price, but the result goes into the separate user_price field.
                obj.user_price = JacksonJsoner.readObject(jp, node, Price.class);
            }

            @Override public void read(PriceRanges obj, Parcel parcel) {
                obj.user_price = Serializer.read(parcel, Price.class);
            }

            @Override public void write(PriceRanges obj, Parcel parcel) {
                Serializer.write(parcel, obj.user_price, Price.class);
            }

            @Override public String getName() {
                // The name joins the model's qualified class name to the JSON key, not to a Java
                // field name.
                return "ru.valvonex.models.billing.PriceRanges.user_price";
            }
        });
    }
}
