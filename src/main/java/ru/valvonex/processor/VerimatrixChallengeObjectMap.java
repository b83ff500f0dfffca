/*
 * Maps a VerimatrixChallenge to and from JSON, read through a Jackson parser, and to and from a
 * Parcel. fill stores one handler per field under its JSON key. Each handler reads its field from
 * JSON, reads it from a Parcel, writes it to a Parcel and reports a class-qualified name. create
 * and createArray supply the empty instance and the array that the handlers then fill. In each
 * handler the Parcel read uses the same primitive type as the write, so a field written and read
 * back comes out as it went in.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.user.VerimatrixChallenge;

public final class VerimatrixChallengeObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * Returns a fixed constant as the version this mapper reports for VerimatrixChallenge.
     */
    @Override
    public int getCurrentVersion() {
        return 1609308113;
    }
    /**
     * Ignores targetClass and always builds a new VerimatrixChallenge. The unchecked cast to T
     * holds only when the caller asks for that class; any other T fails with a ClassCastException
     * where the result is used.
     */
    @Override
    public <T> T create(Class<T> targetClass) {
        return (T) new VerimatrixChallenge();
    }
    /**
     * Returns an array of size null slots; a negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new VerimatrixChallenge[size];
    }
    /**
     * Each put keys the handler by its JSON name, and a repeated key would replace the earlier
     * handler. getName returns the class-qualified name instead, which is not the key used in this
     * map.
     */
    @Override
    public void fill(Map m) {
        m.put("count", new JacksonJsoner.FieldInfoInt<VerimatrixChallenge>() {
            @Override
            public void read(VerimatrixChallenge object, JsonParser jp, JsonNode parentNode) throws IOException {
                // Parsing, including what happens on a missing or non-numeric value, is left to
                // JacksonJsoner.tryParseInteger. The Parcel methods below move count as a plain
                // int.
                object.count = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(VerimatrixChallenge object, Parcel in) {
                object.count = in.readInt();
            }
            @Override
            public void write(VerimatrixChallenge object, Parcel dest) {
                dest.writeInt(object.count);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.user.VerimatrixChallenge.count";
            }
        });
        m.put("seed", new JacksonJsoner.FieldInfo<VerimatrixChallenge, String>() {
            @Override
            public void read(VerimatrixChallenge object, JsonParser jp, JsonNode parentNode) throws IOException {
                // getValueAsString gives null for a JSON null, and the null check is needed
                // because calling intern on null would throw. A non-null value is swapped for its
                // pooled copy, so equal seed strings share one instance.
                object.seed = jp.getValueAsString();
                if (object.seed != null) {
                    object.seed = object.seed.intern();
                }
            }
            @Override
            public void read(VerimatrixChallenge object, Parcel in) {
                // Interned the same way as on the JSON path, so a seed restored from a Parcel also
                // shares the pooled instance.
                object.seed = in.readString();
                if (object.seed != null) {
                    object.seed = object.seed.intern();
                }
            }
            @Override
            public void write(VerimatrixChallenge object, Parcel dest) {
                dest.writeString(object.seed);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.user.VerimatrixChallenge.seed";
            }
        });
        m.put("sign", new JacksonJsoner.FieldInfo<VerimatrixChallenge, String>() {
            @Override
            public void read(VerimatrixChallenge object, JsonParser jp, JsonNode parentNode) throws IOException {
                object.sign = jp.getValueAsString();
                if (object.sign != null) {
                    object.sign = object.sign.intern();
                }
            }
            @Override
            public void read(VerimatrixChallenge object, Parcel in) {
                object.sign = in.readString();
                if (object.sign != null) {
                    object.sign = object.sign.intern();
                }
            }
            @Override
            public void write(VerimatrixChallenge object, Parcel dest) {
                dest.writeString(object.sign);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.user.VerimatrixChallenge.sign";
            }
        });
        m.put("size", new JacksonJsoner.FieldInfoInt<VerimatrixChallenge>() {
            @Override
            public void read(VerimatrixChallenge object, JsonParser jp, JsonNode parentNode) throws IOException {
                object.size = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(VerimatrixChallenge object, Parcel in) {
                object.size = in.readInt();
            }
            @Override
            public void write(VerimatrixChallenge object, Parcel dest) {
                dest.writeInt(object.size);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.user.VerimatrixChallenge.size";
            }
        });
        // valid_thru is a long on both paths, using writeLong and readLong, so the full 64-bit
        // value survives a Parcel round trip.
        m.put("valid_thru", new JacksonJsoner.FieldInfoLong<VerimatrixChallenge>() {
            @Override
            public void read(VerimatrixChallenge object, JsonParser jp, JsonNode parentNode) throws IOException {
                object.valid_thru = JacksonJsoner.tryParseLong(jp);
            }
            @Override
            public void read(VerimatrixChallenge object, Parcel in) {
                object.valid_thru = in.readLong();
            }
            @Override
            public void write(VerimatrixChallenge object, Parcel dest) {
                dest.writeLong(object.valid_thru);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.user.VerimatrixChallenge.valid_thru";
            }
        });
        m.put("verimatrix_id", new JacksonJsoner.FieldInfo<VerimatrixChallenge, String>() {
            @Override
            public void read(VerimatrixChallenge object, JsonParser jp, JsonNode parentNode) throws IOException {
                object.verimatrix_id = jp.getValueAsString();
                if (object.verimatrix_id != null) {
                    object.verimatrix_id = object.verimatrix_id.intern();
                }
            }
            @Override
            public void read(VerimatrixChallenge object, Parcel in) {
                object.verimatrix_id = in.readString();
                if (object.verimatrix_id != null) {
                    object.verimatrix_id = object.verimatrix_id.intern();
                }
            }
            @Override
            public void write(VerimatrixChallenge object, Parcel dest) {
                dest.writeString(object.verimatrix_id);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.user.VerimatrixChallenge.verimatrix_id";
            }
        });
        m.put("xored", new JacksonJsoner.FieldInfoBoolean<VerimatrixChallenge>() {
            @Override
            public void read(VerimatrixChallenge object, JsonParser jp, JsonNode parentNode) throws IOException {
                object.xored = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(VerimatrixChallenge object, Parcel in) {
                // Only a byte equal to 1 reads back as true. write stores 1 for true and 0 for
                // false, so true goes out as 1 and comes back true, while any other stored byte,
                // such as 2, reads as false.
                object.xored = in.readByte() == 1;
            }
            @Override
            public void write(VerimatrixChallenge object, Parcel dest) {
                dest.writeByte(object.xored ? (byte) 1 : (byte) 0);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.user.VerimatrixChallenge.xored";
            }
        });
    }
}
