/*
 * Converts VideoPersonBlock objects between JSON and Parcel form, one field at a time. fill
 * registers one handler per model field, keyed by that field's name. Each handler has three
 * methods: a JSON read that takes the current value from the JsonParser, a Parcel read, and a
 * Parcel write, and a parcel value only reads back correctly through the read paired with the
 * write that produced it. create and createArray supply empty instances and arrays for the mapping
 * layer to fill, and getCurrentVersion reports a fixed number for this mapping. The handlers hold
 * no state; every value lives on the object passed in.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.VideoPersonBlock;

public final class VideoPersonBlockObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * The objectType argument is ignored, so the result is always a new VideoPersonBlock. Because
     * the cast is unchecked, a caller asking for another type fails only where it uses the result
     * as that type.
     */
    @Override
    public <T> T create(Class<T> objectType) {
        return (T) new VideoPersonBlock();
    }

    /**
     * Returns an array of the requested length with every slot null, for the caller to fill. A
     * negative size throws NegativeArraySizeException.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new VideoPersonBlock[size];
    }

    @Override
    public void fill(final Map map) {
   map.put("catalogue", new JacksonJsoner.FieldInfo<VideoPersonBlock, ShortContentInfo[]>() {
          @Override
          public void read(final VideoPersonBlock obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // The zero-length array passed to toArray only fixes the element type, so the
                // result is a ShortContentInfo[] sized to the number of parsed elements.
                obj.catalogue = JacksonJsoner.readArray(jp, node, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
              }
              @Override
              public void read(final VideoPersonBlock obj, final Parcel parcel) {
                // The class token tells Serializer which element type to rebuild; this must stay
                // in step with the writeArray call in write below.
                obj.catalogue = Serializer.readArray(parcel, ShortContentInfo.class);
              }
              @Override
              public void write(VideoPersonBlock obj, Parcel parcel) {
                
                  Serializer.writeArray(parcel,obj.catalogue, ShortContentInfo.class);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.content.VideoPersonBlock.catalogue";
              }
        });
   map.put("description", new JacksonJsoner.FieldInfo<VideoPersonBlock, String>() {
          @Override
          public void read(final VideoPersonBlock obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.description = jp.getValueAsString();
                if (obj.description != null) {
                  // Interning makes repeated equal descriptions share one pooled String instance.
                  // The null check is needed because calling intern on null throws
                  // NullPointerException.
                  obj.description = obj.description.intern();
                }
              }
              @Override
              public void read(final VideoPersonBlock obj, final Parcel parcel) {
                obj.description = parcel.readString();
                if (obj.description != null) {
                  obj.description = obj.description.intern();
                }
              }
              @Override
              public void write(VideoPersonBlock obj, Parcel parcel) {
                
                  parcel.writeString( obj.description);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.content.VideoPersonBlock.description";
              }
        });
   map.put("id", new JacksonJsoner.FieldInfoInt< VideoPersonBlock>() {
          @Override
          public void read(final VideoPersonBlock obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // id is a primitive int, so the parsed integer is stored directly, with no null
                // case to handle.
                obj.id = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final VideoPersonBlock obj, final Parcel parcel) {
                // Reads the single int that write below stores with writeInt for this field.
                obj.id = parcel.readInt();
              }
              @Override
              public void write(VideoPersonBlock obj, Parcel parcel) {
                
                  parcel.writeInt(obj.id);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.content.VideoPersonBlock.id";
              }
        });
   map.put("title", new JacksonJsoner.FieldInfo<VideoPersonBlock, String>() {
          @Override
          public void read(final VideoPersonBlock obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.title = jp.getValueAsString();
                if (obj.title != null) {
                  obj.title = obj.title.intern();
                }
              }
              @Override
              public void read(final VideoPersonBlock obj, final Parcel parcel) {
                obj.title = parcel.readString();
                if (obj.title != null) {
                  obj.title = obj.title.intern();
                }
              }
              @Override
              public void write(VideoPersonBlock obj, Parcel parcel) {
                
                  parcel.writeString( obj.title);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.content.VideoPersonBlock.title";
              }
        });
  }

  @Override
  public int getCurrentVersion() {
      // A fixed constant returned on every call; nothing in this class derives or changes it.
      return -876528602;
  }
}
