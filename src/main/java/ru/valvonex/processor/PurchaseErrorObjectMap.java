/*
 * Maps a billing PurchaseError's int code and String message between JSON, a Parcel and the
 * object. fill registers the two handlers under their JSON keys, and create and createArray supply
 * the instances and arrays they fill. The message is interned whenever it is non-null, on both the
 * JSON and the Parcel read paths.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.billing.PurchaseError;

public final class PurchaseErrorObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> cls) {
        // Ignores cls and always returns a new PurchaseError, cast unchecked to T.
        return (T) new PurchaseError();
    }

    @Override
    public <T> T[] createArray(int length) {
        return (T[]) new PurchaseError[length];
    }

    @Override
    public void fill(Map map) {
        map.put("code", new JacksonJsoner.FieldInfoInt<PurchaseError>() {
            @Override
            public void read(PurchaseError object, JsonParser jp, JsonNode node) throws IOException {
                // The code comes from tryParseInteger on the current token and is stored in the
                // int field as it is returned.
                object.code = JacksonJsoner.tryParseInteger(jp);
            }

            @Override
            public void read(PurchaseError object, Parcel parcel) {
                // readInt here must stay paired with writeInt in write, or the message read after
                // it from the same parcel would start at the wrong position.
                object.code = parcel.readInt();
            }

            @Override
            public void write(PurchaseError object, Parcel parcel) {
                parcel.writeInt(object.code);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.PurchaseError.code";
            }
        });
        map.put("message", new JacksonJsoner.FieldInfo<PurchaseError, String>() {
            @Override
            public void read(PurchaseError object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson yields null for a JSON null token, so a missing message stays null and
                // intern is skipped.
                object.message = jp.getValueAsString();
                if (object.message != null) {
                    object.message = object.message.intern();
                }
            }

            @Override
            public void read(PurchaseError object, Parcel parcel) {
                object.message = parcel.readString();
                if (object.message != null) {
                    object.message = object.message.intern();
                }
            }

            @Override
            public void write(PurchaseError object, Parcel parcel) {
                // The string is written as it is held, including null, and the parcel read returns
                // it before the null check.
                parcel.writeString(object.message);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.PurchaseError.message";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Returns a fixed constant that is not computed from the fields above.
        return -1513615276;
    }
}
