/*
 * Converts VideoStatisticData objects between JSON and Parcel form, covering four boolean flags
 * and two int counters. fill registers one handler per field, keyed by the field's own name. Each
 * handler reads the field from a JsonParser, reads it from a Parcel, and writes it to a Parcel. A
 * Parcel holds each flag as a single byte and each counter as an int, so a handler's parcel read
 * and write must use the same encoding. create and createArray supply blank instances and arrays
 * to fill, and getCurrentVersion returns a fixed number.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.VideoStatisticData;

public final class VideoStatisticDataObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * Always builds a VideoStatisticData whatever class is passed. The unchecked cast only fails
     * where a caller uses the result as a different type.
     */
    @Override
    public <T> T create(Class<T> objectType) {
        return (T) new VideoStatisticData();
    }

    /**
     * Every slot in the returned array starts as null.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new VideoStatisticData[size];
    }

    @Override
    public void fill(final Map map) {
   map.put("IsCpaViewActionSent", new JacksonJsoner.FieldInfoBoolean<VideoStatisticData>() {
          @Override
          public void read(final VideoStatisticData obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // The flag is a primitive boolean, so the value from tryParseBoolean is assigned
                // directly.
                obj.IsCpaViewActionSent = JacksonJsoner.tryParseBoolean(jp);
              }
              @Override
              public void read(final VideoStatisticData obj, final Parcel parcel) {
                // Only a byte equal to 1 reads as true. For example, a byte of 0 or 2 both give
                // false, so any value other than the 1 written for true comes back as false.
                obj.IsCpaViewActionSent = parcel.readByte() == 1;
              }
              @Override
              public void write(VideoStatisticData obj, Parcel parcel) {
                
                  // true is written as byte 1 and false as byte 0, which is exactly the pair the
                  // read above tells apart.
                  parcel.writeByte( (byte) (obj.IsCpaViewActionSent ? 1 : 0));
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.VideoStatisticData.IsCpaViewActionSent";
              }
        });
   map.put("IsVideoFinishSent", new JacksonJsoner.FieldInfoBoolean<VideoStatisticData>() {
          @Override
          public void read(final VideoStatisticData obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.IsVideoFinishSent = JacksonJsoner.tryParseBoolean(jp);
              }
              @Override
              public void read(final VideoStatisticData obj, final Parcel parcel) {
                // Uses the same one-byte rule as the other flags: only the value 1 means true.
                obj.IsVideoFinishSent = parcel.readByte() == 1;
              }
              @Override
              public void write(VideoStatisticData obj, Parcel parcel) {
                
                  parcel.writeByte( (byte) (obj.IsVideoFinishSent ? 1 : 0));
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.VideoStatisticData.IsVideoFinishSent";
              }
        });
   map.put("IsVideoStartSent", new JacksonJsoner.FieldInfoBoolean<VideoStatisticData>() {
          @Override
          public void read(final VideoStatisticData obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.IsVideoStartSent = JacksonJsoner.tryParseBoolean(jp);
              }
              @Override
              public void read(final VideoStatisticData obj, final Parcel parcel) {
                // Reads the byte that write below produces for this flag, with 1 meaning true.
                obj.IsVideoStartSent = parcel.readByte() == 1;
              }
              @Override
              public void write(VideoStatisticData obj, Parcel parcel) {
                
                  parcel.writeByte( (byte) (obj.IsVideoStartSent ? 1 : 0));
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.VideoStatisticData.IsVideoStartSent";
              }
        });
   map.put("IsVideoWatchedSent", new JacksonJsoner.FieldInfoBoolean<VideoStatisticData>() {
          @Override
          public void read(final VideoStatisticData obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.IsVideoWatchedSent = JacksonJsoner.tryParseBoolean(jp);
              }
              @Override
              public void read(final VideoStatisticData obj, final Parcel parcel) {
                // As with the other flags, a stored 1 becomes true and any other byte becomes
                // false.
                obj.IsVideoWatchedSent = parcel.readByte() == 1;
              }
              @Override
              public void write(VideoStatisticData obj, Parcel parcel) {
                
                  parcel.writeByte( (byte) (obj.IsVideoWatchedSent ? 1 : 0));
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.VideoStatisticData.IsVideoWatchedSent";
              }
        });
   map.put("LastSec", new JacksonJsoner.FieldInfoInt< VideoStatisticData>() {
          @Override
          public void read(final VideoStatisticData obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // LastSec is a primitive int, so the parsed integer is stored directly.
                obj.LastSec = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final VideoStatisticData obj, final Parcel parcel) {
                // Reads the int that write below stores with writeInt.
                obj.LastSec = parcel.readInt();
              }
              @Override
              public void write(VideoStatisticData obj, Parcel parcel) {
                
                  parcel.writeInt(obj.LastSec);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.VideoStatisticData.LastSec";
              }
        });
   map.put("SecCount", new JacksonJsoner.FieldInfoInt< VideoStatisticData>() {
          @Override
          public void read(final VideoStatisticData obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // SecCount is filled the same way as LastSec, from the integer the parser yields.
                obj.SecCount = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final VideoStatisticData obj, final Parcel parcel) {
                obj.SecCount = parcel.readInt();
              }
              @Override
              public void write(VideoStatisticData obj, Parcel parcel) {
                
                  // Written with writeInt so that the readInt above gets it back unchanged.
                  parcel.writeInt(obj.SecCount);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.VideoStatisticData.SecCount";
              }
        });
  }

  @Override
  public int getCurrentVersion() {
      // A fixed constant returned unchanged on every call.
      return 144608160;
  }
}
