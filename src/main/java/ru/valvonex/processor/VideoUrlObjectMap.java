/*
 * Converts VideoUrl objects between JSON and Parcel form. fill registers one handler per field,
 * keyed by the field's own name. The fields are three strings, which are interned when read, a
 * boolean flag stored in parcels as one byte, a raw byte array, and an int offset. Each handler
 * pairs a JSON read from the JsonParser with a Parcel read and write that must use the same
 * encoding. create and createArray supply empty instances and arrays to fill, and
 * getCurrentVersion returns a fixed number.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.files.VideoUrl;

public final class VideoUrlObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * The objectType argument is not consulted; a VideoUrl is always returned through an unchecked
     * cast.
     */
    @Override
    public <T> T create(Class<T> objectType) {
        return (T) new VideoUrl();
    }

    /**
     * Returns an array of nulls of the given length; a negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new VideoUrl[size];
    }

    @Override
    public void fill(final Map map) {
   map.put("contentFormat", new JacksonJsoner.FieldInfo<VideoUrl, String>() {
          @Override
          public void read(final VideoUrl obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.contentFormat = jp.getValueAsString();
                if (obj.contentFormat != null) {
                  // Interning lets equal contentFormat strings from many objects share one pooled
                  // instance. The null check is needed because intern on null throws
                  // NullPointerException.
                  obj.contentFormat = obj.contentFormat.intern();
                }
              }
              @Override
              public void read(final VideoUrl obj, final Parcel parcel) {
                obj.contentFormat = parcel.readString();
                if (obj.contentFormat != null) {
                  // The parcel path interns too, so strings read from JSON and from parcels are
                  // pooled alike.
                  obj.contentFormat = obj.contentFormat.intern();
                }
              }
              @Override
              public void write(VideoUrl obj, Parcel parcel) {
                
                  parcel.writeString( obj.contentFormat);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.files.VideoUrl.contentFormat";
              }
        });
   map.put("contentLanguage", new JacksonJsoner.FieldInfo<VideoUrl, String>() {
          @Override
          public void read(final VideoUrl obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.contentLanguage = jp.getValueAsString();
                if (obj.contentLanguage != null) {
                  // Same intern-if-not-null rule as contentFormat, applied to the language string.
                  obj.contentLanguage = obj.contentLanguage.intern();
                }
              }
              @Override
              public void read(final VideoUrl obj, final Parcel parcel) {
                obj.contentLanguage = parcel.readString();
                if (obj.contentLanguage != null) {
                  obj.contentLanguage = obj.contentLanguage.intern();
                }
              }
              @Override
              public void write(VideoUrl obj, Parcel parcel) {
                
                  parcel.writeString( obj.contentLanguage);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.files.VideoUrl.contentLanguage";
              }
        });
   map.put("isExpired", new JacksonJsoner.FieldInfoBoolean<VideoUrl>() {
          @Override
          public void read(final VideoUrl obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // isExpired is a primitive boolean and takes the parsed value directly.
                obj.isExpired = JacksonJsoner.tryParseBoolean(jp);
              }
              @Override
              public void read(final VideoUrl obj, final Parcel parcel) {
                // Only a byte of 1 reads as true; for example, a stored 0 or 5 both give false.
                obj.isExpired = parcel.readByte() == 1;
              }
              @Override
              public void write(VideoUrl obj, Parcel parcel) {
                
                  // Writes 1 for true and 0 for false, the values the read above expects.
                  parcel.writeByte( (byte) (obj.isExpired ? 1 : 0));
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.files.VideoUrl.isExpired";
              }
        });
   map.put("ivBytes", new JacksonJsoner.FieldInfo<VideoUrl, byte[]>() {
          @Override
          public void read(final VideoUrl obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // The byte array is not interned or copied here; whatever readByteArray returns is
                // stored as-is.
                obj.ivBytes = JacksonJsoner.readByteArray(jp);
              }
              @Override
              public void read(final VideoUrl obj, final Parcel parcel) {
                // Serializer reads the array back in the same form that writeByteArray in write
                // below lays it down.
                obj.ivBytes = Serializer.readByteArray(parcel);
              }
              @Override
              public void write(VideoUrl obj, Parcel parcel) {
                
                  Serializer.writeByteArray(parcel,obj.ivBytes);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.files.VideoUrl.ivBytes";
              }
        });
   map.put("offset", new JacksonJsoner.FieldInfoInt< VideoUrl>() {
          @Override
          public void read(final VideoUrl obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // offset is a primitive int filled from the integer the parser yields.
                obj.offset = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final VideoUrl obj, final Parcel parcel) {
                obj.offset = parcel.readInt();
              }
              @Override
              public void write(VideoUrl obj, Parcel parcel) {
                
                  // Written with writeInt to match the readInt above.
                  parcel.writeInt(obj.offset);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.files.VideoUrl.offset";
              }
        });
   map.put("url", new JacksonJsoner.FieldInfo<VideoUrl, String>() {
          @Override
          public void read(final VideoUrl obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.url = jp.getValueAsString();
                if (obj.url != null) {
                  // URLs follow the same rule as the other strings: non-null values are interned
                  // and null is kept as null.
                  obj.url = obj.url.intern();
                }
              }
              @Override
              public void read(final VideoUrl obj, final Parcel parcel) {
                obj.url = parcel.readString();
                if (obj.url != null) {
                  // Without the null check, a null url read from the parcel would throw
                  // NullPointerException when interned.
                  obj.url = obj.url.intern();
                }
              }
              @Override
              public void write(VideoUrl obj, Parcel parcel) {
                
                  parcel.writeString( obj.url);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.files.VideoUrl.url";
              }
        });
  }

  @Override
  public int getCurrentVersion() {
      // A fixed constant returned on every call; nothing in the class computes it.
      return -2114276020;
  }
}
