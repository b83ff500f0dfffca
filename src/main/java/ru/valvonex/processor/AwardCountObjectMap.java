/*
 * Maps the two int counters of an AwardCount between JSON and a Parcel. fill registers one handler
 * per JSON key. Each handler sets its field from the current JSON token, reads it from a Parcel
 * with readInt and writes it with writeInt, so a field's Parcel read mirrors its write. create and
 * createArray supply the objects and arrays that the handlers fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.AwardCount;

public final class AwardCountObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    public int getCurrentVersion() {
        return -1183758944;
    }

    /**
     * The clazz argument is ignored and the result is always a new AwardCount, so T must be
     * AwardCount or a supertype or the unchecked cast fails where the value is used.
     */
    public <T> T create(Class<T> clazz) {
        return (T) new AwardCount();
    }

    public <T> T[] createArray(int size) {
        return (T[]) new AwardCount[size];
    }

    public void fill(Map map) {
        // Keys are JSON property names, and each value holds the read, write and naming logic for
        // one field.
        map.put("awards", new JacksonJsoner.FieldInfoInt<AwardCount>() {
            public void read(AwardCount input, JsonParser jp, JsonNode object) throws IOException {
                input.awards = JacksonJsoner.tryParseInteger(jp);
            }

            public void read(AwardCount input, Parcel in) {
                input.awards = in.readInt();
            }

            public void write(AwardCount output, Parcel out) {
                out.writeInt(output.awards);
            }

            public String getName() {
                return "ru.valvonex.models.content.AwardCount.awards";
            }
        });
        map.put("nominations", new JacksonJsoner.FieldInfoInt<AwardCount>() {
            public void read(AwardCount input, JsonParser jp, JsonNode object) throws IOException {
                input.nominations = JacksonJsoner.tryParseInteger(jp);
            }

            public void read(AwardCount input, Parcel in) {
                input.nominations = in.readInt();
            }

            public void write(AwardCount output, Parcel out) {
                out.writeInt(output.nominations);
            }

            public String getName() {
                return "ru.valvonex.models.content.AwardCount.nominations";
            }
        });
    }
}
