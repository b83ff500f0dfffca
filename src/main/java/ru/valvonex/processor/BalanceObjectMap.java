/*
 * Maps the float amount and currency string of a Balance between JSON and a Parcel. fill puts a
 * float handler under "balance" and a string handler under "currency". Each handler pairs its JSON
 * read with a Parcel read and write of the same primitive kind, so a balance written with
 * writeFloat is read back with readFloat.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.user.Balance;

public final class BalanceObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    public int getCurrentVersion() {
        return 966140097;
    }

    public <T> T create(Class<T> clazz) {
        return (T) new Balance();
    }

    public <T> T[] createArray(int size) {
        return (T[]) new Balance[size];
    }

    public void fill(Map map) {
        map.put("balance", new JacksonJsoner.FieldInfoFloat<Balance>() {
            public void read(Balance input, JsonParser jp, JsonNode object) throws IOException {
                // The JSON value goes through the shared tryParseFloat helper, while the Parcel
                // side reads and writes the float directly.
                input.balance = JacksonJsoner.tryParseFloat(jp);
            }

            public void read(Balance input, Parcel in) {
                input.balance = in.readFloat();
            }

            public void write(Balance output, Parcel out) {
                out.writeFloat(output.balance);
            }

            public String getName() {
                return "ru.valvonex.models.user.Balance.balance";
            }
        });
        map.put("currency", new JacksonJsoner.FieldInfo<Balance, String>() {
            public void read(Balance input, JsonParser jp, JsonNode object) throws IOException {
                input.currency = jp.getValueAsString();
                // A non-null currency code is interned, so balances with the same currency string
                // share one instance. Null stays null because intern needs a non-null receiver.
                if (input.currency != null) {
                    input.currency = input.currency.intern();
                }
            }

            public void read(Balance input, Parcel in) {
                input.currency = in.readString();
                if (input.currency != null) {
                    input.currency = input.currency.intern();
                }
            }

            public void write(Balance output, Parcel out) {
                out.writeString(output.currency);
            }

            public String getName() {
                return "ru.valvonex.models.user.Balance.currency";
            }
        });
    }
}
