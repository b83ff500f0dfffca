/*
 * Converts VigoNetworkStatus objects between JSON and Parcel form. fill registers one handler per
 * field, keyed by the field's name: an int bitrate, a nested VigoQuality object, a boolean
 * supported flag, and a long validity_time. Primitive fields are read and written directly. The
 * nested object is handed to JacksonJsoner.readObject for JSON and to Serializer for parcels, with
 * the class token naming the nested type. Each handler's parcel read must mirror its write, and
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
import ru.valvonex.models.vigo.VigoNetworkStatus;
import ru.valvonex.models.vigo.VigoQuality;

public final class VigoNetworkStatusObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * The requested class is ignored; a VigoNetworkStatus is always returned through an unchecked
     * cast.
     */
    @Override
    public <T> T create(Class<T> objectType) {
        return (T) new VigoNetworkStatus();
    }

    /**
     * Returns a null-filled array of the requested length.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new VigoNetworkStatus[size];
    }

    @Override
    public void fill(final Map map) {
   map.put("bitrate", new JacksonJsoner.FieldInfoInt< VigoNetworkStatus>() {
          @Override
          public void read(final VigoNetworkStatus obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // bitrate is a primitive int and takes the parsed integer directly.
                obj.bitrate = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final VigoNetworkStatus obj, final Parcel parcel) {
                obj.bitrate = parcel.readInt();
              }
              @Override
              public void write(VigoNetworkStatus obj, Parcel parcel) {
                
                  // Written with writeInt so that the readInt above reads it back.
                  parcel.writeInt(obj.bitrate);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.vigo.VigoNetworkStatus.bitrate";
              }
        });
   map.put("quality", new JacksonJsoner.FieldInfo<VigoNetworkStatus, VigoQuality>() {
          @Override
          public void read(final VigoNetworkStatus obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // The nested object is built by passing both the parser and the current node along
                // with VigoQuality.class. The result replaces whatever quality the object held
                // before.
                obj.quality = JacksonJsoner.readObject(jp, node, VigoQuality.class);
              }
              @Override
              public void read(final VigoNetworkStatus obj, final Parcel parcel) {
                // This must stay paired with Serializer.write below, which uses the same class
                // token, so the nested value is read back as the type it was written as.
                obj.quality = Serializer.read(parcel, VigoQuality.class);
              }
              @Override
              public void write(VigoNetworkStatus obj, Parcel parcel) {
                
                  Serializer.write(parcel,obj.quality, VigoQuality.class);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.vigo.VigoNetworkStatus.quality";
              }
        });
   map.put("supported", new JacksonJsoner.FieldInfoBoolean<VigoNetworkStatus>() {
          @Override
          public void read(final VigoNetworkStatus obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.supported = JacksonJsoner.tryParseBoolean(jp);
              }
              @Override
              public void read(final VigoNetworkStatus obj, final Parcel parcel) {
                // Only a byte equal to 1 gives true; for example, a stored 0 or 3 gives false.
                obj.supported = parcel.readByte() == 1;
              }
              @Override
              public void write(VigoNetworkStatus obj, Parcel parcel) {
                
                  // true goes out as byte 1 and false as byte 0.
                  parcel.writeByte( (byte) (obj.supported ? 1 : 0));
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.vigo.VigoNetworkStatus.supported";
              }
        });
   map.put("validity_time", new JacksonJsoner.FieldInfoLong<VigoNetworkStatus>() {
          @Override
          public void read(final VigoNetworkStatus obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // validity_time is a primitive long, so it is parsed with tryParseLong rather than
                // the int parser.
                obj.validity_time = JacksonJsoner.tryParseLong(jp);
              }
              @Override
              public void read(final VigoNetworkStatus obj, final Parcel parcel) {
                // Must be readLong to match the writeLong below; reading an int here would leave
                // the parcel out of step.
                obj.validity_time = parcel.readLong();
              }
              @Override
              public void write(VigoNetworkStatus obj, Parcel parcel) {
                
                  parcel.writeLong(obj.validity_time);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.vigo.VigoNetworkStatus.validity_time";
              }
        });
  }

  @Override
  public int getCurrentVersion() {
      // A fixed constant; no code in this class derives or changes it.
      return -1240328483;
  }
}
