/*
 * Describes the two fields of FaqInfo, the detail array and the status string, to the
 * JacksonJsoner mapping layer. create and createArray supply the instances and arrays that get
 * filled. fill stores one handler per field name in the map it receives. Each handler pairs a JSON
 * reader with a Parcel reader and a Parcel writer, so what write puts into a parcel is what the
 * matching read takes back.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.faq.FaqInfo;
import ru.valvonex.models.faq.FaqInfoDetail;

public final class FaqInfoObjectMap extends JacksonJsoner.ObjectMap<String,JacksonJsoner.IFieldInfo> {

    /**
     * Ignores the type argument and always returns a new FaqInfo, so the unchecked cast is correct
     * only when the caller asks for FaqInfo.
     */
    @Override
    public <T>T create(Class<T> type) {
        return (T)new ru.valvonex.models.faq.FaqInfo();
    }

    @Override
    public <T>T[] createArray(int size) {
        return (T[]) new ru.valvonex.models.faq.FaqInfo[size];
    }

    @Override
    public void fill(Map map) {
        map.put("data",
                new JacksonJsoner.FieldInfo<FaqInfo, FaqInfoDetail[]>() {
                    @Override
                    public void read(FaqInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        // readArray yields a collection that is copied into an exactly sized
                        // FaqInfoDetail array; the zero-length array argument only fixes the
                        // element type.
                        object.data = JacksonJsoner.readArray(jp, jsonNode, ru.valvonex.models.faq.FaqInfoDetail.class).toArray(new ru.valvonex.models.faq.FaqInfoDetail[0]);
                    }
                    @Override
                    public void read(FaqInfo object, ru.valvonex.mapping.Parcel parcel) {
                        object.data = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.faq.FaqInfoDetail.class);
                    }
                    @Override
                    public void write(FaqInfo object, ru.valvonex.mapping.Parcel parcel) {
                        ru.valvonex.mapping.Serializer.writeArray(parcel, object.data, ru.valvonex.models.faq.FaqInfoDetail.class);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.faq.FaqInfo.data";
                    }
                }
        );
        map.put("status",
                new JacksonJsoner.FieldInfo<FaqInfo, String>() {
                    @Override
                    public void read(FaqInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                        object.status = jp.getValueAsString();
                        // Interning lets equal status strings share one instance; the null check
                        // keeps a missing status as null instead of throwing on intern.
                        if (object.status != null) object.status = object.status.intern();
                    }
                    @Override
                    public void read(FaqInfo object, ru.valvonex.mapping.Parcel parcel) {
                        object.status = parcel.readString();
                        if (object.status != null) object.status = object.status.intern();
                    }
                    @Override
                    public void write(FaqInfo object, ru.valvonex.mapping.Parcel parcel) {
                        parcel.writeString(object.status);
                    }
                    @Override
                    public String getName() {
                        return "ru.valvonex.models.faq.FaqInfo.status";
                    }
                }
        );
    }

    @Override
    public int getCurrentVersion() {
        // Fixed literal returned as is; it is not derived from the fields registered in fill.
        return -350260291;
    }
}
