/*
 * Maps BillingPurchase fields between JSON and a Parcel: credit_id and purchase_id as ints,
 * redirect_url as an interned string, and status as a BillingObjectStatus enum. fill registers one
 * handler per field name. A reader calls a handler's JSON or Parcel read on an object from create,
 * and a writer calls write. Enum conversion is left to JacksonJsoner.readEnum for JSON and to the
 * Serializer enum pair for the Parcel, so the enum's Parcel form is whatever those two helpers
 * agree on.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.BillingObjectStatus;
import ru.valvonex.models.billing.BillingPurchase;

public final class BillingPurchaseObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> className) {
        // The class argument is ignored; every call gives a fresh BillingPurchase.
        return (T) new BillingPurchase();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(int length) {
        // All slots start null, so callers fill each one.
        return (T[]) new BillingPurchase[length];
    }

    @Override
    public int getCurrentVersion() {
        return 1376931469;
    }

    /**
     * Registers four handlers, keyed by the same snake_case names that the fields use.
     */
    @Override
    public void fill(Map map) {
        map.put("credit_id", new JacksonJsoner.FieldInfoInt<BillingPurchase>() {
            @Override
            public void read(BillingPurchase billingPurchase, JsonParser parser, JsonNode node) throws IOException {
                // Turning the current token into an int is delegated to tryParseInteger.
                billingPurchase.credit_id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(BillingPurchase billingPurchase, Parcel parcel) {
                // The four bytes read here must match the four that writeInt below writes.
                billingPurchase.credit_id = parcel.readInt();
            }

            @Override
            public void write(BillingPurchase billingPurchase, Parcel parcel) {
                parcel.writeInt(billingPurchase.credit_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.BillingPurchase.credit_id";
            }
        });

        // Same int pattern as credit_id, applied to purchase_id.
        map.put("purchase_id", new JacksonJsoner.FieldInfoInt<BillingPurchase>() {
            @Override
            public void read(BillingPurchase billingPurchase, JsonParser parser, JsonNode node) throws IOException {
                billingPurchase.purchase_id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(BillingPurchase billingPurchase, Parcel parcel) {
                billingPurchase.purchase_id = parcel.readInt();
            }

            @Override
            public void write(BillingPurchase billingPurchase, Parcel parcel) {
                parcel.writeInt(billingPurchase.purchase_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.BillingPurchase.purchase_id";
            }
        });

        map.put("redirect_url", new JacksonJsoner.FieldInfo<BillingPurchase, String>() {
            @Override
            public void read(BillingPurchase billingPurchase, JsonParser parser, JsonNode node) throws IOException {
                // A JSON null leaves redirect_url null, and the check that follows lets it through
                // without interning.
                billingPurchase.redirect_url = parser.getValueAsString();

                if (billingPurchase.redirect_url != null) {
                    billingPurchase.redirect_url = billingPurchase.redirect_url.intern();
                }
            }

            @Override
            public void read(BillingPurchase billingPurchase, Parcel parcel) {
                billingPurchase.redirect_url = parcel.readString();

                if (billingPurchase.redirect_url != null) {
                    billingPurchase.redirect_url = billingPurchase.redirect_url.intern();
                }
            }

            @Override
            public void write(BillingPurchase billingPurchase, Parcel parcel) {
                parcel.writeString(billingPurchase.redirect_url);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.BillingPurchase.redirect_url";
            }
        });

        // The handler's value type is the enum, so neither direction passes through a raw string
        // field.
        map.put("status", new JacksonJsoner.FieldInfo<BillingPurchase, BillingObjectStatus>() {
            @Override
            public void read(BillingPurchase billingPurchase, JsonParser parser, JsonNode node) throws IOException {
                // The enum is looked up from the token's text; what a null or unmatched text
                // produces is decided by readEnum.
                billingPurchase.status = JacksonJsoner.readEnum(parser.getValueAsString(), BillingObjectStatus.class);
            }

            @Override
            public void read(BillingPurchase billingPurchase, Parcel parcel) {
                // This must read back exactly what writeEnum below writes, so the two Serializer
                // calls have to change together.
                billingPurchase.status = Serializer.readEnum(parcel, BillingObjectStatus.class);
            }

            @Override
            public void write(BillingPurchase billingPurchase, Parcel parcel) {
                Serializer.writeEnum(parcel, billingPurchase.status);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.BillingPurchase.status";
            }
        });

    }
}
