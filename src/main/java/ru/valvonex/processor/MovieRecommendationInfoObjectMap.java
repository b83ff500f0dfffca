/*
 * Maps MovieRecommendationInfo's one field, an array of ShortContentInfo, between JSON and a
 * Parcel. fill registers that single handler under the key "content". create and createArray
 * supply blank instances and typed arrays for the mapping layer.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.MovieRecommendationInfo;
import ru.valvonex.models.content.ShortContentInfo;

public final class MovieRecommendationInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // clazz is ignored; each call returns a new MovieRecommendationInfo, so the cast holds
        // only for that type.
        return (T) new MovieRecommendationInfo();
    }

    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new MovieRecommendationInfo[size];
    }

    @Override
    public void fill(Map map) {
        map.put("content", new JacksonJsoner.FieldInfo<MovieRecommendationInfo, ShortContentInfo[]>() {
            @Override
            public void read(MovieRecommendationInfo MovieRecommendationInfo, JsonParser parser, JsonNode node) throws IOException {
                // toArray with a zero-length ShortContentInfo array allocates a typed array of
                // exactly the parsed length; five parsed elements give a ShortContentInfo[5].
                MovieRecommendationInfo.content = JacksonJsoner.readArray(parser, node, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
            }

            @Override
            public void read(MovieRecommendationInfo MovieRecommendationInfo, Parcel parcel) {
                MovieRecommendationInfo.content = Serializer.readArray(parcel, ShortContentInfo.class);
            }

            @Override
            public void write(MovieRecommendationInfo MovieRecommendationInfo, Parcel parcel) {
                // The same element class is passed to writeArray and readArray, so both directions
                // agree on the element type.
                Serializer.writeArray(parcel, MovieRecommendationInfo.content, ShortContentInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MovieRecommendationInfo.content";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return -112702199;
    }
}
