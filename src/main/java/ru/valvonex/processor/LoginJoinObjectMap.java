/*
 * Builds the field table that lets LoginJoin be filled from JSON and copied to and from a Parcel
 * one field at a time. create and createArray supply blank instances and typed arrays. fill
 * registers one handler per JSON key, "external" and "type". Each handler reads its value from a
 * Jackson parser, reads it from a Parcel, writes it to a Parcel and reports the field's qualified
 * name. A handler's Parcel read must consume exactly what its own write produced, so the two
 * change together.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.user.LoginJoin;
import ru.valvonex.models.user.LoginJoinType;

public final class LoginJoinObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // The clazz argument is ignored and every call returns a new LoginJoin. The unchecked cast
        // only holds when the caller asks for LoginJoin.
        return (T) new LoginJoin();
    }

    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new LoginJoin[size];
    }

    @Override
    public void fill(Map map) {
        map.put("external", new JacksonJsoner.FieldInfo<LoginJoin, String>() {
            @Override
            public void read(LoginJoin LoginJoin, JsonParser parser, JsonNode node) throws IOException {
                LoginJoin.external = parser.getValueAsString();
                // Null stays null, because calling intern on it would throw. A non-null value is
                // replaced by its interned copy, so equal strings share one instance.
                if (LoginJoin.external != null) LoginJoin.external = LoginJoin.external.intern();
            }

            @Override
            public void read(LoginJoin LoginJoin, Parcel parcel) {
                LoginJoin.external = parcel.readString();
                if (LoginJoin.external != null) LoginJoin.external = LoginJoin.external.intern();
            }

            @Override
            public void write(LoginJoin LoginJoin, Parcel parcel) {
                parcel.writeString(LoginJoin.external);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.LoginJoin.external";
            }
        });
        map.put("type", new JacksonJsoner.FieldInfo<LoginJoin, LoginJoinType>() {
            @Override
            public void read(LoginJoin LoginJoin, JsonParser parser, JsonNode node) throws IOException {
                // The enum comes from the JSON value's text form, while the Parcel path below uses
                // Serializer's enum encoding.
                LoginJoin.type = JacksonJsoner.readEnum(parser.getValueAsString(), LoginJoinType.class);
            }

            @Override
            public void read(LoginJoin LoginJoin, Parcel parcel) {
                LoginJoin.type = Serializer.readEnum(parcel, LoginJoinType.class);
            }

            @Override
            public void write(LoginJoin LoginJoin, Parcel parcel) {
                Serializer.writeEnum(parcel, LoginJoin.type);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.user.LoginJoin.type";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return 1365914742;
    }
}
