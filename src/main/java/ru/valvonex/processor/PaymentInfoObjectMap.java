/*
 * Maps the six fields of PaymentInfo between JSON and a Parcel: three Strings, two floats and two
 * enums. Each field is handled by its own accessor with a JSON read, a Parcel read and a Parcel
 * write. String values are interned when non-null, floats go through tryParseFloat on the JSON
 * side, and enums are resolved from their JSON string through readEnum. On the Parcel side, enums
 * use the Serializer pair, so the write and read for a field must stay matched.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.PaymentInfo;
import ru.valvonex.models.billing.PsKey;
import ru.valvonex.models.billing.PsMethod;

/**
 * Keeps no instance state; every field value lives on the PaymentInfo passed to each accessor.
 */
public final class PaymentInfoObjectMap extends
        JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public int getCurrentVersion() {
        return 750660600;
    }

    @Override
    public <T> T create(final Class<T> type) {
        // Returns a new, empty PaymentInfo no matter which class is passed in.
        return (T) new PaymentInfo();
    }

    @Override
    public <T> T[] createArray(final int size) {
        return (T[]) new PaymentInfo[size];
    }

    @Override
    public void fill(final Map map) {
        // String field read from the current JSON token's text value, and left null when there is
        // none.
        map.put("currency", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.billing.PaymentInfo.currency";
            }

            @Override
            public void read(final PaymentInfo object, final JsonParser parser, final JsonNode node) throws IOException {
                object.currency = parser.getValueAsString();
                if (null != object.currency) {
                    // Interning only after the null check avoids a NullPointerException; equal
                    // currency strings then share one instance.
                    object.currency = object.currency.intern();
                }
            }

            @Override
            public void read(final PaymentInfo object, final Parcel parcel) {
                object.currency = parcel.readString();
                if (null != object.currency) {
                    object.currency = object.currency.intern();
                }
            }

            @Override
            public void write(final PaymentInfo object, final Parcel parcel) {
                parcel.writeString(object.currency);
            }
        });

        // Float field; JSON goes through tryParseFloat, while the Parcel carries the raw float.
        map.put("price", new JacksonJsoner.FieldInfoFloat<PaymentInfo>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.billing.PaymentInfo.price";
            }

            @Override
            public void read(final PaymentInfo object, final JsonParser parser, final JsonNode node) throws IOException {
                object.price = JacksonJsoner.tryParseFloat(parser);
            }

            @Override
            public void read(final PaymentInfo object, final Parcel parcel) {
                // Reads exactly one float, matching the single writeFloat below, so the fields
                // that follow are not shifted.
                object.price = parcel.readFloat();
            }

            @Override
            public void write(final PaymentInfo object, final Parcel parcel) {
                parcel.writeFloat(object.price);
            }
        });

        // Same string handling as currency, applied to ps_display_name.
        map.put("ps_display_name", new JacksonJsoner.FieldInfo<PaymentInfo, String>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.billing.PaymentInfo.ps_display_name";
            }

            @Override
            public void read(final PaymentInfo object, final JsonParser parser, final JsonNode node) throws IOException {
                object.ps_display_name = parser.getValueAsString();
                if (null != object.ps_display_name) {
                    object.ps_display_name = object.ps_display_name.intern();
                }
            }

            @Override
            public void read(final PaymentInfo object, final Parcel parcel) {
                object.ps_display_name = parcel.readString();
                if (null != object.ps_display_name) {
                    object.ps_display_name = object.ps_display_name.intern();
                }
            }

            @Override
            public void write(final PaymentInfo object, final Parcel parcel) {
                parcel.writeString(object.ps_display_name);
            }
        });

        // Enum field: on the JSON side it is resolved from the token's string value, which is null
        // for a JSON null.
        map.put("ps_key", new JacksonJsoner.FieldInfo<PaymentInfo, PsKey>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.billing.PaymentInfo.ps_key";
            }

            @Override
            public void read(final PaymentInfo object, final JsonParser parser, final JsonNode node) throws IOException {
                // The enum constant is looked up from its string form through readEnum, with
                // PsKey.class naming the enum type to search.
                object.ps_key = JacksonJsoner.readEnum(parser.getValueAsString(), PsKey.class);
            }

            @Override
            public void read(final PaymentInfo object, final Parcel parcel) {
                // Uses the same Serializer enum helpers as the write below, so both sides share
                // one encoding.
                object.ps_key = Serializer.readEnum(parcel, PsKey.class);
            }

            @Override
            public void write(final PaymentInfo object, final Parcel parcel) {
                Serializer.writeEnum(parcel, object.ps_key);
            }
        });

        // Same enum handling as ps_key, but against PsMethod.
        map.put("ps_method", new JacksonJsoner.FieldInfo<PaymentInfo, PsMethod>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.billing.PaymentInfo.ps_method";
            }

            @Override
            public void read(final PaymentInfo object, final JsonParser parser, final JsonNode node) throws IOException {
                object.ps_method = JacksonJsoner.readEnum(parser.getValueAsString(), PsMethod.class);
            }

            @Override
            public void read(final PaymentInfo object, final Parcel parcel) {
                object.ps_method = Serializer.readEnum(parcel, PsMethod.class);
            }

            @Override
            public void write(final PaymentInfo object, final Parcel parcel) {
                Serializer.writeEnum(parcel, object.ps_method);
            }
        });

        // Second float field, handled exactly like price but stored in user_price.
        map.put("user_price", new JacksonJsoner.FieldInfoFloat<PaymentInfo>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.billing.PaymentInfo.user_price";
            }

            @Override
            public void read(final PaymentInfo object, final JsonParser parser, final JsonNode node) throws IOException {
                object.user_price = JacksonJsoner.tryParseFloat(parser);
            }

            @Override
            public void read(final PaymentInfo object, final Parcel parcel) {
                object.user_price = parcel.readFloat();
            }

            @Override
            public void write(final PaymentInfo object, final Parcel parcel) {
                parcel.writeFloat(object.user_price);
            }
        });
    }
}
