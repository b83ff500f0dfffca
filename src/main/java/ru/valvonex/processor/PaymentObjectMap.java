/*
 * Maps the five fields of Payment between JSON and a Parcel. Each field gets its own accessor with
 * a JSON read, a Parcel read and a Parcel write. The int fields dateTime and isDelivered go
 * through tryParseInteger on the JSON side and travel as raw ints in the Parcel. The three String
 * fields are interned on both read paths when non-null. Every accessor sets only its own field on
 * the Payment it is given.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.Payment;

/**
 * Keeps no instance state, so every mapping is fully described by the entries that fill adds.
 */
public final class PaymentObjectMap extends
        JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public int getCurrentVersion() {
        return -849863429;
    }

    @Override
    public <T> T create(final Class<T> type) {
        // Returns a new, empty Payment whatever class is requested.
        return (T) new Payment();
    }

    @Override
    public <T> T[] createArray(final int size) {
        // Builds a Payment[] of the given length; its slots start as null until each one is
        // assigned an instance.
        return (T[]) new Payment[size];
    }

    @Override
    public void fill(final Map map) {
        // dateTime is an int, so it is read from JSON through tryParseInteger and carried in the
        // Parcel as four bytes.
        map.put("dateTime", new JacksonJsoner.FieldInfoInt<Payment>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.Payment.dateTime";
            }

            @Override
            public void read(final Payment object, final JsonParser parser, final JsonNode node) throws IOException {
                object.dateTime = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final Payment object, final Parcel parcel) {
                object.dateTime = parcel.readInt();
            }

            @Override
            public void write(final Payment object, final Parcel parcel) {
                parcel.writeInt(object.dateTime);
            }
        });

        // String field taken from the current JSON token's text; a JSON null leaves inappSignature
        // null.
        map.put("inappSignature", new JacksonJsoner.FieldInfo<Payment, String>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.Payment.inappSignature";
            }

            @Override
            public void read(final Payment object, final JsonParser parser, final JsonNode node) throws IOException {
                object.inappSignature = parser.getValueAsString();
                if (null != object.inappSignature) {
                    // intern is called only on a non-null value, since calling it on null would
                    // throw.
                    object.inappSignature = object.inappSignature.intern();
                }
            }

            @Override
            public void read(final Payment object, final Parcel parcel) {
                // A null string written by writeString is expected back as null here, which skips
                // interning.
                object.inappSignature = parcel.readString();
                if (null != object.inappSignature) {
                    object.inappSignature = object.inappSignature.intern();
                }
            }

            @Override
            public void write(final Payment object, final Parcel parcel) {
                parcel.writeString(object.inappSignature);
            }
        });

        // Same string handling as inappSignature, applied to inappSignedData.
        map.put("inappSignedData", new JacksonJsoner.FieldInfo<Payment, String>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.Payment.inappSignedData";
            }

            @Override
            public void read(final Payment object, final JsonParser parser, final JsonNode node) throws IOException {
                object.inappSignedData = parser.getValueAsString();
                if (null != object.inappSignedData) {
                    object.inappSignedData = object.inappSignedData.intern();
                }
            }

            @Override
            public void read(final Payment object, final Parcel parcel) {
                object.inappSignedData = parcel.readString();
                if (null != object.inappSignedData) {
                    object.inappSignedData = object.inappSignedData.intern();
                }
            }

            @Override
            public void write(final Payment object, final Parcel parcel) {
                parcel.writeString(object.inappSignedData);
            }
        });

        // isDelivered is stored as an int, not a boolean, so unlike one-byte flags any int value
        // survives the round trip, e.g. 2 is written and read back as 2.
        map.put("isDelivered", new JacksonJsoner.FieldInfoInt<Payment>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.Payment.isDelivered";
            }

            @Override
            public void read(final Payment object, final JsonParser parser, final JsonNode node) throws IOException {
                // Parsed with tryParseInteger, the same as dateTime.
                object.isDelivered = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final Payment object, final Parcel parcel) {
                object.isDelivered = parcel.readInt();
            }

            @Override
            public void write(final Payment object, final Parcel parcel) {
                parcel.writeInt(object.isDelivered);
            }
        });

        // Same string handling as inappSignature, so equal product ids read separately end up
        // sharing one String instance.
        map.put("productId", new JacksonJsoner.FieldInfo<Payment, String>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.Payment.productId";
            }

            @Override
            public void read(final Payment object, final JsonParser parser, final JsonNode node) throws IOException {
                object.productId = parser.getValueAsString();
                if (null != object.productId) {
                    object.productId = object.productId.intern();
                }
            }

            @Override
            public void read(final Payment object, final Parcel parcel) {
                object.productId = parcel.readString();
                if (null != object.productId) {
                    object.productId = object.productId.intern();
                }
            }

            @Override
            public void write(final Payment object, final Parcel parcel) {
                parcel.writeString(object.productId);
            }
        });
    }
}
