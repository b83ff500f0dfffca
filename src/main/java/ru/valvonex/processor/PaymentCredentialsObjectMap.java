/*
 * Maps the two String fields of PaymentCredentials, email and msisdn, between JSON and a Parcel.
 * Each field gets its own accessor with a JSON read, a Parcel read and a Parcel write. Both read
 * paths intern any non-null string, so equal values read from different sources end up sharing one
 * String instance.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.user.PaymentCredentials;

public final class PaymentCredentialsObjectMap extends
        JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public int getCurrentVersion() {
        return -95092022;
    }

    @Override
    public <T> T create(final Class<T> type) {
        // Ignores the class argument and returns a new, empty PaymentCredentials.
        return (T) new PaymentCredentials();
    }

    @Override
    public <T> T[] createArray(final int size) {
        return (T[]) new PaymentCredentials[size];
    }

    @Override
    public void fill(final Map map) {
        // Takes the field's value as a string from the current JSON token; a JSON null leaves
        // email null.
        map.put("email", new JacksonJsoner.FieldInfo<PaymentCredentials, String>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.user.PaymentCredentials.email";
            }

            @Override
            public void read(final PaymentCredentials object, final JsonParser parser, final JsonNode node) throws IOException {
                object.email = parser.getValueAsString();
                // The null check is needed because calling intern on null would throw a
                // NullPointerException.
                if (null != object.email) {
                    // String.intern returns the pooled copy, e.g. two credentials both read with
                    // "a@b" then hold the same object, and == between them is true.
                    object.email = object.email.intern();
                }
            }

            @Override
            public void read(final PaymentCredentials object, final Parcel parcel) {
                // A null string written by writeString is expected to come back as null here, and
                // it then skips interning.
                object.email = parcel.readString();
                if (null != object.email) {
                    object.email = object.email.intern();
                }
            }

            @Override
            public void write(final PaymentCredentials object, final Parcel parcel) {
                parcel.writeString(object.email);
            }
        });

        // Same string handling as email, including the null check before intern.
        map.put("msisdn", new JacksonJsoner.FieldInfo<PaymentCredentials, String>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.user.PaymentCredentials.msisdn";
            }

            @Override
            public void read(final PaymentCredentials object, final JsonParser parser, final JsonNode node) throws IOException {
                object.msisdn = parser.getValueAsString();
                if (null != object.msisdn) {
                    object.msisdn = object.msisdn.intern();
                }
            }

            @Override
            public void read(final PaymentCredentials object, final Parcel parcel) {
                object.msisdn = parcel.readString();
                if (null != object.msisdn) {
                    object.msisdn = object.msisdn.intern();
                }
            }

            @Override
            public void write(final PaymentCredentials object, final Parcel parcel) {
                parcel.writeString(object.msisdn);
            }
        });
    }
}
