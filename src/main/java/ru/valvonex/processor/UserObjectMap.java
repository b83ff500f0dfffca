/*
 * Describes how a User is created and how each of its fields moves between JSON and a Parcel, as a
 * table of per-field handlers keyed by JSON property name. create and createArray supply an empty
 * User or User array, and fill registers one anonymous handler per field. Each handler has a JSON
 * read, a Parcel read, a Parcel write and a getName, and it touches only its own User field, so
 * the handlers share no state beyond the User passed in. Each field's Parcel write and Parcel read
 * use matching calls: writeString/readString for text, writeFloat/readFloat, writeInt/readInt, one
 * byte for booleans, and Serializer for nested objects. Those pairs must stay matched, or the
 * value read back will differ from the one written.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.user.PaymentCredentials;
import ru.valvonex.models.user.Properties;
import ru.valvonex.models.user.User;

/**
 * The type arguments declare String keys mapped to IFieldInfo handlers, but fill receives the map
 * as a raw Map, so the compiler checks neither the keys nor the handlers put into it.
 */
public final class UserObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * The requested class is never consulted, and a new User is returned whatever cls is. Because
     * of the unchecked cast, a call made with another class only fails with a ClassCastException
     * where the caller uses the result as that class.
     */
    @Override
    public <T> T create(Class<T> cls) {
        return (T) new User();
    }

    /**
     * Allocates a User array of the given length with every slot null. A size of 0 gives an empty
     * array, and a negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new User[size];
    }

    /**
     * Returns a fixed constant. Nothing in this class derives it from the registered fields, so
     * adding, removing or re-encoding a field leaves the number as it is unless it is edited here.
     */
    @Override
    public int getCurrentVersion() {
        return -1255220351;
    }

    /**
     * Each put keys a handler by its JSON property name. Map.put replaces an existing entry, so
     * registering the same name twice keeps only the later handler. Nothing is cleared first, so
     * entries already present under other names remain.
     */
    @Override
    public void fill(Map map) {


        // This is the pattern for every String field: avatar, basic_currency, birthday, email,
        // firstname, lastname, msisdn and session. Each one reads the text, stores it, then swaps
        // in the interned copy, so equal values held by many User objects share one String
        // instance.
        map.put("avatar", new JacksonJsoner.FieldInfo<User, String>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                // With Jackson, getValueAsString yields null for a JSON null and for object or
                // array tokens, so the field can end up null here.
                final String value = jp.getValueAsString();
                object.avatar = value;
                // Calling intern on null would throw NullPointerException; the guard leaves an
                // absent value as null instead.
                if (object.avatar != null) {
                    object.avatar = object.avatar.intern();
                }
            }

            @Override
            public void read(User object, Parcel parcel) {
                // The Parcel path repeats the same guard, so a null returned by readString is
                // stored as null rather than failing in intern.
                final String value = parcel.readString();
                object.avatar = value;
                if (object.avatar != null) {
                    object.avatar = object.avatar.intern();
                }
            }

            @Override
            public void write(User object, Parcel parcel) {
                // Writes the field as it stands. The read above must stay readString for this
                // field to round-trip.
                parcel.writeString(object.avatar);
            }

            @Override
            public String getName() {
                // Returns the owning class path plus the Java field name rather than the JSON key.
                // In this map every name is that class path followed by the same text as its key.
                return "ru.valvonex.models.user.User.avatar";
            }

        });

        // The float fields (basic and bonus) are primitives, so they need no null check. How a
        // JSON null or a non-numeric token is turned into a float is decided inside tryParseFloat,
        // not here.
        map.put("basic", new JacksonJsoner.FieldInfoFloat<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final float value = JacksonJsoner.tryParseFloat(jp);
                object.basic = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                // readFloat here and writeFloat below must stay the same primitive kind, or the
                // number read back will not be the float that was written.
                final float value = parcel.readFloat();
                object.basic = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeFloat(object.basic);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.basic";
            }

        });

        // basic_currency is stored apart from the basic amount, and nothing in these handlers
        // checks one against the other.
        map.put("basic_currency", new JacksonJsoner.FieldInfo<User, String>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                // The currency is kept as the raw text, with no check against any list of codes,
                // before it is interned below.
                final String value = jp.getValueAsString();
                object.basic_currency = value;
                if (object.basic_currency != null) {
                    object.basic_currency = object.basic_currency.intern();
                }
            }

            @Override
            public void read(User object, Parcel parcel) {
                final String value = parcel.readString();
                object.basic_currency = value;
                if (object.basic_currency != null) {
                    object.basic_currency = object.basic_currency.intern();
                }
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeString(object.basic_currency);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.basic_currency";
            }

        });

        // The birthday is carried as plain text on both paths. No date parsing happens, so any
        // format in the JSON passes through unchanged and is interned like the other strings.
        map.put("birthday", new JacksonJsoner.FieldInfo<User, String>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final String value = jp.getValueAsString();
                object.birthday = value;
                if (object.birthday != null) {
                    object.birthday = object.birthday.intern();
                }
            }

            @Override
            public void read(User object, Parcel parcel) {
                final String value = parcel.readString();
                object.birthday = value;
                if (object.birthday != null) {
                    object.birthday = object.birthday.intern();
                }
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeString(object.birthday);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.birthday";
            }

        });

        // bonus is handled exactly like basic: tryParseFloat for JSON and a float for the Parcel,
        // with no range check, so a negative value is stored as given.
        map.put("bonus", new JacksonJsoner.FieldInfoFloat<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final float value = JacksonJsoner.tryParseFloat(jp);
                object.bonus = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                final float value = parcel.readFloat();
                object.bonus = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeFloat(object.bonus);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.bonus";
            }

        });

        // The int fields (confirmed, email_real, gender and id) hold primitive ints and so are
        // never null. The conversion from JSON, including what a missing or null value becomes,
        // lives in tryParseInteger.
        map.put("confirmed", new JacksonJsoner.FieldInfoInt<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final int value = JacksonJsoner.tryParseInteger(jp);
                object.confirmed = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                // readInt pairs with writeInt below; both directions must use the int form for
                // this field.
                final int value = parcel.readInt();
                object.confirmed = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeInt(object.confirmed);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.confirmed";
            }

        });

        map.put("email", new JacksonJsoner.FieldInfo<User, String>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final String value = jp.getValueAsString();
                object.email = value;
                if (object.email != null) {
                    object.email = object.email.intern();
                }
            }

            @Override
            public void read(User object, Parcel parcel) {
                final String value = parcel.readString();
                object.email = value;
                if (object.email != null) {
                    object.email = object.email.intern();
                }
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeString(object.email);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.email";
            }

        });

        // Although it looks like a flag, email_real is carried as an int on both paths. Any
        // integer survives a round trip unchanged; for example, 2 comes back as 2 and is not
        // folded to 1.
        map.put("email_real", new JacksonJsoner.FieldInfoInt<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final int value = JacksonJsoner.tryParseInteger(jp);
                object.email_real = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                final int value = parcel.readInt();
                object.email_real = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeInt(object.email_real);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.email_real";
            }

        });

        map.put("firstname", new JacksonJsoner.FieldInfo<User, String>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final String value = jp.getValueAsString();
                object.firstname = value;
                if (object.firstname != null) {
                    object.firstname = object.firstname.intern();
                }
            }

            @Override
            public void read(User object, Parcel parcel) {
                final String value = parcel.readString();
                object.firstname = value;
                if (object.firstname != null) {
                    object.firstname = object.firstname.intern();
                }
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeString(object.firstname);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.firstname";
            }

        });

        // gender is a plain int, and no allowed range is enforced here, so any integer from JSON
        // or the Parcel is stored as given.
        map.put("gender", new JacksonJsoner.FieldInfoInt<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final int value = JacksonJsoner.tryParseInteger(jp);
                object.gender = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                final int value = parcel.readInt();
                object.gender = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeInt(object.gender);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.gender";
            }

        });

        // id uses the same int handling. Nothing here checks for uniqueness or positivity, so 0 or
        // a negative number is accepted.
        map.put("id", new JacksonJsoner.FieldInfoInt<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final int value = JacksonJsoner.tryParseInteger(jp);
                object.id = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                final int value = parcel.readInt();
                object.id = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.id";
            }

        });

        // The boolean fields (is_debug, is_personalizable and subscribed) read JSON through
        // tryParseBoolean but go into the Parcel as a single byte rather than an int.
        map.put("is_debug", new JacksonJsoner.FieldInfoBoolean<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final boolean value = JacksonJsoner.tryParseBoolean(jp);
                object.is_debug = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                // Only the byte value 1 reads as true. Both 0 and every other value read as false,
                // so a stray byte of 2 comes back false.
                final boolean value = parcel.readByte() == 1;
                object.is_debug = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                // Writes 1 for true and 0 for false, the two values the Parcel read above tells
                // apart.
                parcel.writeByte((byte)(object.is_debug ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.is_debug";
            }

        });

        // is_personalizable follows the same one-byte boolean encoding, so its write and read must
        // stay in step in the same way.
        map.put("is_personalizable", new JacksonJsoner.FieldInfoBoolean<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final boolean value = JacksonJsoner.tryParseBoolean(jp);
                object.is_personalizable = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                final boolean value = parcel.readByte() == 1;
                object.is_personalizable = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeByte((byte)(object.is_personalizable ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.is_personalizable";
            }

        });

        map.put("lastname", new JacksonJsoner.FieldInfo<User, String>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final String value = jp.getValueAsString();
                object.lastname = value;
                if (object.lastname != null) {
                    object.lastname = object.lastname.intern();
                }
            }

            @Override
            public void read(User object, Parcel parcel) {
                final String value = parcel.readString();
                object.lastname = value;
                if (object.lastname != null) {
                    object.lastname = object.lastname.intern();
                }
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeString(object.lastname);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.lastname";
            }

        });

        // msisdn is held as text rather than a number. When the JSON supplies it as a string,
        // characters such as a leading plus sign or leading zeros are preserved.
        map.put("msisdn", new JacksonJsoner.FieldInfo<User, String>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final String value = jp.getValueAsString();
                object.msisdn = value;
                if (object.msisdn != null) {
                    object.msisdn = object.msisdn.intern();
                }
            }

            @Override
            public void read(User object, Parcel parcel) {
                final String value = parcel.readString();
                object.msisdn = value;
                if (object.msisdn != null) {
                    object.msisdn = object.msisdn.intern();
                }
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeString(object.msisdn);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.msisdn";
            }

        });

        // Handlers for nested objects pass the parser and the parent node to
        // JacksonJsoner.readObject for the JSON side, and use Serializer with the
        // PaymentCredentials class for the Parcel side. There is no null check here: a null field
        // goes straight to Serializer.write, and whatever Serializer.read returns is stored.
        map.put("payment_credentials", new JacksonJsoner.FieldInfo<User, PaymentCredentials>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final PaymentCredentials value = JacksonJsoner.readObject(jp, parent, PaymentCredentials.class);
                object.payment_credentials = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                final PaymentCredentials value = Serializer.read(parcel, PaymentCredentials.class);
                object.payment_credentials = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                // Both this write and the Parcel read above name PaymentCredentials.class, which
                // keeps the two directions on the same declared type.
                Serializer.write(parcel, object.payment_credentials, PaymentCredentials.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.payment_credentials";
            }

        });

        // properties is read and written the same way as payment_credentials, using the Properties
        // class for both the JSON read and the Parcel read and write.
        map.put("properties", new JacksonJsoner.FieldInfo<User, Properties>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final Properties value = JacksonJsoner.readObject(jp, parent, Properties.class);
                object.properties = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                final Properties value = Serializer.read(parcel, Properties.class);
                object.properties = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                // The Properties class passed here must match the one used in the Parcel read
                // above, or the data written and the object read back would refer to different
                // types.
                Serializer.write(parcel, object.properties, Properties.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.properties";
            }

        });

        // session is treated as ordinary text and interned like the other string fields, with the
        // same null guard on both read paths.
        map.put("session", new JacksonJsoner.FieldInfo<User, String>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final String value = jp.getValueAsString();
                object.session = value;
                if (object.session != null) {
                    object.session = object.session.intern();
                }
            }

            @Override
            public void read(User object, Parcel parcel) {
                final String value = parcel.readString();
                object.session = value;
                if (object.session != null) {
                    object.session = object.session.intern();
                }
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeString(object.session);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.session";
            }

        });

        // subscribed is the last registered handler and uses the same single-byte boolean
        // encoding, so only a byte of 1 reads back as true.
        map.put("subscribed", new JacksonJsoner.FieldInfoBoolean<User>(){
            @Override
            public void read(User object, JsonParser jp, JsonNode parent) throws IOException {
                final boolean value = JacksonJsoner.tryParseBoolean(jp);
                object.subscribed = value;
            }

            @Override
            public void read(User object, Parcel parcel) {
                final boolean value = parcel.readByte() == 1;
                object.subscribed = value;
            }

            @Override
            public void write(User object, Parcel parcel) {
                parcel.writeByte((byte)(object.subscribed ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.User.subscribed";
            }

        });

    }
}
