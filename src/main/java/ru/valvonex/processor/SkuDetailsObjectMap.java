/*
 * Maps SkuDetails objects between JSON and a Parcel for the description, price,
 * price_amount_micros, price_currency_code, productId, title and type fields. fill registers one
 * handler per JSON property name. Each handler reads its field from the parser or Parcel into an
 * existing SkuDetails, writes it back to a Parcel and names it through getName. Text fields are
 * interned after reading, the amount is carried as a long and type goes through enum helpers.
 * create and createArray provide the blank instances and arrays that the handlers fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.billing.SkuDetails;
import ru.valvonex.models.billing.SkuType;

public final class SkuDetailsObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * Ignores the class argument and returns a fresh SkuDetails for every call, cast unchecked to
     * T.
     */
    @Override
    public <T> T create(Class<T> type) {
        return (T) new SkuDetails();
    }

    /**
     * Creates a SkuDetails[] of size null entries; callers must expect that element type for the
     * cast to hold.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new SkuDetails[size];
    }

    @Override
    public int getCurrentVersion() {
        return 381867112;
    }

    @Override
    public void fill(Map result) {
        result.put("description", new JacksonJsoner.FieldInfo<SkuDetails, String>() {

            @Override
            public void read(SkuDetails object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // getValueAsString gives the token as text, or null when it has no text form.
                object.description = parser.getValueAsString();
                // Interning makes equal strings share one instance; the null check is required
                // because calling intern on null would throw a NullPointerException.
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void read(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                // The Parcel read interns too, so strings read from either source are pooled the
                // same way.
                object.description = parcel.readString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.SkuDetails.description";
            }

            @Override
            public void write(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                // writeString is the counterpart of readString above; a null description is handed
                // to the Parcel as is.
                parcel.writeString(object.description);
            }
        });
        result.put("price", new JacksonJsoner.FieldInfo<SkuDetails, String>() {

            @Override
            public void read(SkuDetails object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // Stored as the text the JSON carries, with no numeric parsing.
                object.price = parser.getValueAsString();
                if (object.price != null) object.price = object.price.intern();
            }

            @Override
            public void read(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                object.price = parcel.readString();
                // Interned only when present, as on the JSON path.
                if (object.price != null) object.price = object.price.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.SkuDetails.price";
            }

            @Override
            public void write(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.price);
            }
        });
        result.put("price_amount_micros", new JacksonJsoner.FieldInfoLong<SkuDetails>() {

            @Override
            public void read(SkuDetails object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // tryParseLong turns the current token into the long amount; the node argument is
                // not used.
                object.price_amount_micros = JacksonJsoner.tryParseLong(parser);
            }

            @Override
            public void read(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                // The amount crosses the Parcel as a long, so read and write must both keep to
                // readLong and writeLong.
                object.price_amount_micros = parcel.readLong();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.SkuDetails.price_amount_micros";
            }

            @Override
            public void write(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeLong(object.price_amount_micros);
            }
        });
        result.put("price_currency_code", new JacksonJsoner.FieldInfo<SkuDetails, String>() {

            @Override
            public void read(SkuDetails object, JsonParser parser, JsonNode node) throws java.io.IOException {
                object.price_currency_code = parser.getValueAsString();
                // Null is left as null rather than interned, which would throw.
                if (object.price_currency_code != null) object.price_currency_code = object.price_currency_code.intern();
            }

            @Override
            public void read(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                object.price_currency_code = parcel.readString();
                if (object.price_currency_code != null) object.price_currency_code = object.price_currency_code.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.SkuDetails.price_currency_code";
            }

            @Override
            public void write(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.price_currency_code);
            }
        });
        result.put("productId", new JacksonJsoner.FieldInfo<SkuDetails, String>() {

            @Override
            public void read(SkuDetails object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // productId is read as text and pooled below like the other strings.
                object.productId = parser.getValueAsString();
                if (object.productId != null) object.productId = object.productId.intern();
            }

            @Override
            public void read(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                // The Parcel copy of productId is interned as well, so repeated ids from either
                // source share storage.
                object.productId = parcel.readString();
                if (object.productId != null) object.productId = object.productId.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.SkuDetails.productId";
            }

            @Override
            public void write(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.productId);
            }
        });
        result.put("title", new JacksonJsoner.FieldInfo<SkuDetails, String>() {

            @Override
            public void read(SkuDetails object, JsonParser parser, JsonNode node) throws java.io.IOException {
                object.title = parser.getValueAsString();
                // Interned when not null, the same as every other text field here.
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void read(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.SkuDetails.title";
            }

            @Override
            public void write(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                // Plain string write, read back by readString in the Parcel reader.
                parcel.writeString(object.title);
            }
        });
        result.put("type", new JacksonJsoner.FieldInfo<SkuDetails, SkuType>() {

            @Override
            public void read(SkuDetails object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // The enum is looked up from the token's text with readEnum against SkuType, not
                // from an ordinal.
                object.type = JacksonJsoner.readEnum(parser.getValueAsString(), ru.valvonex.models.billing.SkuType.class);
            }

            @Override
            public void read(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                // The Parcel form goes through Serializer's enum helpers, so its encoding is
                // whatever writeEnum below produces, not the JSON text.
                object.type = ru.valvonex.mapping.Serializer.readEnum(parcel, ru.valvonex.models.billing.SkuType.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.SkuDetails.type";
            }

            @Override
            public void write(SkuDetails object, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with Serializer.readEnum above; changing the enum encoding on
                // one side alone would break Parcel round trips.
                ru.valvonex.mapping.Serializer.writeEnum(parcel, object.type);
            }
        });
    }
}
