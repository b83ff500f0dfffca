/*
 * Registers field handlers for IviCertificate, one per JSON key, so the mapping layer can fill a
 * certificate from JSON and copy it to and from a Parcel. Handlers come in four kinds. Int, long
 * and float fields are parsed by JacksonJsoner and copied as raw primitives. Strings are taken
 * from the parser's text and interned. Enums are matched from their JSON text and passed through
 * Serializer's enum methods. The nested discount object is handed to the Discount mapping. Every
 * JSON key here equals the model field it fills, and each handler's parcel read mirrors its write
 * in type.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.CertificateType;
import ru.valvonex.models.billing.Discount;
import ru.valvonex.models.billing.IviCertificate;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.OwnershipType;

public final class IviCertificateObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public <T> T create(Class<T> clazz) {
        // Ignores clazz and always builds an IviCertificate. The unchecked cast means a mismatched
        // T surfaces as a ClassCastException at the caller.
        return (T) new IviCertificate();
    }

    @Override
    public <T> T[] createArray(int size) {
        // All slots start null; a negative size throws NegativeArraySizeException.
        return (T[]) new IviCertificate[size];
    }

    @Override
    public void fill(Map infos) {
        // balance is a float, so FieldInfoFloat is used and the JSON value goes through
        // tryParseFloat rather than a string getter.
        infos.put("balance", new JacksonJsoner.FieldInfoFloat<IviCertificate>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                object.balance = JacksonJsoner.tryParseFloat(parser);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                // Must meet the value written by writeFloat below at the same position in the
                // parcel.
                object.balance = parcel.readFloat();
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                parcel.writeFloat(object.balance);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.balance";
            }
        });
        infos.put("certificate_type", new JacksonJsoner.FieldInfo<IviCertificate, CertificateType>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                // The constant is looked up from the token's text. A JSON null makes
                // getValueAsString return null, and that null is what readEnum receives.
                object.certificate_type = JacksonJsoner.readEnum(parser.getValueAsString(), CertificateType.class);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.certificate_type = Serializer.readEnum(parcel, CertificateType.class);
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                // writeEnum takes no class, while the readEnum above needs CertificateType.class
                // to rebuild the constant.
                Serializer.writeEnum(parcel, object.certificate_type);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.certificate_type";
            }
        });
        infos.put("currency", new JacksonJsoner.FieldInfo<IviCertificate, String>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                object.currency = parser.getValueAsString();
                // Equal currency texts across certificates share one instance; the null guard
                // keeps an absent value null.
                if (object.currency != null) object.currency = object.currency.intern();
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.currency = parcel.readString();
                if (object.currency != null) object.currency = object.currency.intern();
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                parcel.writeString(object.currency);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.currency";
            }
        });
        infos.put("discount_program", new JacksonJsoner.FieldInfo<IviCertificate, Discount>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                // discount_program is a nested object, so the parser and its parent node are
                // handed on and the Discount mapping fills it.
                object.discount_program = JacksonJsoner.readObject(parser, parent, Discount.class);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.discount_program = Serializer.read(parcel, Discount.class);
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                // Uses the same class as the read above, keeping the nested parcel layout
                // symmetric.
                Serializer.write(parcel, object.discount_program, Discount.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.discount_program";
            }
        });
        infos.put("duration_days", new JacksonJsoner.FieldInfoInt<IviCertificate>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                // duration_days is an int parsed by tryParseInteger; its parcel form uses readInt
                // and writeInt.
                object.duration_days = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.duration_days = parcel.readInt();
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                parcel.writeInt(object.duration_days);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.duration_days";
            }
        });
        // finish_time stays a long in all three paths (tryParseLong, readLong and writeLong), so
        // the JSON parse and the parcel copy agree in width.
        infos.put("finish_time", new JacksonJsoner.FieldInfoLong<IviCertificate>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                object.finish_time = JacksonJsoner.tryParseLong(parser);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                // Must meet the long written by writeLong below; an int read here would consume
                // the wrong amount.
                object.finish_time = parcel.readLong();
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                parcel.writeLong(object.finish_time);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.finish_time";
            }
        });
        infos.put("key", new JacksonJsoner.FieldInfo<IviCertificate, String>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                object.key = parser.getValueAsString();
                // Same pattern as currency: text from the parser, interned unless null.
                if (object.key != null) object.key = object.key.intern();
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.key = parcel.readString();
                if (object.key != null) object.key = object.key.intern();
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                parcel.writeString(object.key);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.key";
            }
        });
        infos.put("message", new JacksonJsoner.FieldInfo<IviCertificate, String>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                // Same pattern again: message text is interned unless the parser yields null.
                object.message = parser.getValueAsString();
                if (object.message != null) object.message = object.message.intern();
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.message = parcel.readString();
                if (object.message != null) object.message = object.message.intern();
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                parcel.writeString(object.message);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.message";
            }
        });
        infos.put("object_id", new JacksonJsoner.FieldInfoInt<IviCertificate>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                // object_id follows the int pattern of duration_days, parsed from JSON and copied
                // as a raw int.
                object.object_id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.object_id = parcel.readInt();
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                parcel.writeInt(object.object_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.object_id";
            }
        });
        infos.put("object_type", new JacksonJsoner.FieldInfo<IviCertificate, ObjectType>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                // The enum is resolved from text by JacksonJsoner.readEnum, with ObjectType as the
                // target type.
                object.object_type = JacksonJsoner.readEnum(parser.getValueAsString(), ObjectType.class);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.object_type = Serializer.readEnum(parcel, ObjectType.class);
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.object_type);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.object_type";
            }
        });
        infos.put("ownership_type", new JacksonJsoner.FieldInfo<IviCertificate, OwnershipType>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                // Same text-to-enum lookup as certificate_type, against OwnershipType.
                object.ownership_type = JacksonJsoner.readEnum(parser.getValueAsString(), OwnershipType.class);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.ownership_type = Serializer.readEnum(parcel, OwnershipType.class);
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.ownership_type);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.ownership_type";
            }
        });
        infos.put("price", new JacksonJsoner.FieldInfoFloat<IviCertificate>() {
            @Override
            public void read(IviCertificate object, JsonParser parser, JsonNode parent) throws IOException {
                // price is a float like balance and goes through tryParseFloat.
                object.price = JacksonJsoner.tryParseFloat(parser);
            }

            @Override
            public void read(IviCertificate object, Parcel parcel) {
                object.price = parcel.readFloat();
            }

            @Override
            public void write(IviCertificate object, Parcel parcel) {
                // Paired with readFloat above, so the price survives a parcel round trip as a
                // float.
                parcel.writeFloat(object.price);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.billing.IviCertificate.price";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return -221345771;
    }
}
