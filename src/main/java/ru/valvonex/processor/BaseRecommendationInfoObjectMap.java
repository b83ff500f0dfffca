/*
 * Maps the two string properties of a recommendation record between JSON, a Parcel stream, and
 * BaseRecommendationInfo fields. fill registers one handler per JSON key, and create and
 * createArray supply the instances the handlers fill. Each value is interned after reading, and a
 * null string stays null on either input path.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.BaseRecommendationInfo;

public final class BaseRecommendationInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
  @Override
  public <T> T create(Class<T> clazz) {
    // The clazz argument is ignored: each call yields a new BaseRecommendationInfo, and the cast
    // to T fails at the caller if T is an unrelated type.
    return (T) new BaseRecommendationInfo();
  }

  @Override
  public <T> T[] createArray(int size) {
    return (T[])new BaseRecommendationInfo[size];
  }

  @Override
  public void fill(Map map) {
    map.put("recommendationId",new JacksonJsoner.FieldInfo<BaseRecommendationInfo, String>() {

      @Override
      public void read(BaseRecommendationInfo object, JsonParser jp, JsonNode node) throws IOException {
        object.recommendationId  = jp.getValueAsString();
              // The guard keeps a null from getValueAsString, such as one from a JSON null,
              // instead of calling intern on it.
              if(object.recommendationId  != null) object.recommendationId  = object.recommendationId .intern();
      }

      @Override
      public void read(BaseRecommendationInfo object, Parcel parcel) {
        object.recommendationId  = parcel.readString();
              if(object.recommendationId  != null) object.recommendationId  = object.recommendationId .intern();
      }

      @Override
      public void write(BaseRecommendationInfo object, Parcel parcel) {
        // The field is written as is, including null, and the read above interns whatever non-null
        // string readString returns.
        parcel.writeString(object.recommendationId );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseRecommendationInfo.recommendationId";
      }
    });
    map.put("scenarioId",new JacksonJsoner.FieldInfo<BaseRecommendationInfo, String>() {

      @Override
      public void read(BaseRecommendationInfo object, JsonParser jp, JsonNode node) throws IOException {
        object.scenarioId  = jp.getValueAsString();
              if(object.scenarioId  != null) object.scenarioId  = object.scenarioId .intern();
      }

      @Override
      public void read(BaseRecommendationInfo object, Parcel parcel) {
        object.scenarioId  = parcel.readString();
              if(object.scenarioId  != null) object.scenarioId  = object.scenarioId .intern();
      }

      @Override
      public void write(BaseRecommendationInfo object, Parcel parcel) {
        parcel.writeString(object.scenarioId );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseRecommendationInfo.scenarioId";
      }
    });
  }

  @Override
  public int getCurrentVersion() {
    // Returns a fixed constant that nothing in this class derives from its two registered fields.
    return -95092022;
  }
}
