/*
 * Maps HydraMovieRecommendationInfo by registering one field handler. That handler reads the JSON
 * array under the key "result" into the model's content field, and copies the array to and from a
 * Parcel through Serializer. Instances and arrays are also created here for the mapping layer.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.HydraMovieRecommendationInfo;
import ru.valvonex.models.content.ShortContentInfo;

public final class HydraMovieRecommendationInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public <T> T create(Class<T> clazz) {
        return (T) new HydraMovieRecommendationInfo();
    }

    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new HydraMovieRecommendationInfo[size];
    }

    @Override
    public void fill(Map infos) {
        // The JSON key is "result" but the target field is content, so the key, not the field
        // name, is what must match the incoming JSON.
        infos.put("result", new JacksonJsoner.FieldInfo<HydraMovieRecommendationInfo, ShortContentInfo[]>() {
            @Override
            public void read(HydraMovieRecommendationInfo object, JsonParser parser, JsonNode parent) throws IOException {
                // readArray yields a list, and toArray with an empty template allocates an array
                // of the list's exact size; for example, three elements read give a three-slot
                // array.
                object.content = JacksonJsoner.readArray(parser, parent, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
            }

            @Override
            public void read(HydraMovieRecommendationInfo object, Parcel parcel) {
                object.content = Serializer.readArray(parcel, ShortContentInfo.class);
            }

            @Override
            public void write(HydraMovieRecommendationInfo object, Parcel parcel) {
                // Passes the element class so the parcel form matches what Serializer.readArray
                // above expects.
                Serializer.writeArray(parcel, object.content, ShortContentInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.HydraMovieRecommendationInfo.result";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return -112702199;
    }
}
