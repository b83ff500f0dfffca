/*
 * Converts WatchHistory objects between JSON and Parcel form. fill registers one handler per
 * field, keyed by the field's name. Four fields (duration, id, watch_duration and watch_time) are
 * ints, read with tryParseInteger and stored with readInt/writeInt. watch_date is a long, read
 * with tryParseLong and stored with readLong/writeLong. Each handler's parcel read must use the
 * same width as its write. create, createArray and getCurrentVersion supply new instances,
 * null-filled arrays, and a fixed number.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.WatchHistory;

public final class WatchHistoryObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * Always returns a new WatchHistory regardless of the class passed, through an unchecked cast.
     */
    @Override
    public <T> T create(Class<T> objectType) {
        return (T) new WatchHistory();
    }

    /**
     * The array starts with every slot null.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new WatchHistory[size];
    }

    @Override
    public void fill(final Map map) {
   map.put("duration", new JacksonJsoner.FieldInfoInt< WatchHistory>() {
          @Override
          public void read(final WatchHistory obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // duration is a primitive int, so the parsed integer is stored directly.
                obj.duration = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final WatchHistory obj, final Parcel parcel) {
                obj.duration = parcel.readInt();
              }
              @Override
              public void write(WatchHistory obj, Parcel parcel) {
                
                  // writeInt here is paired with readInt in the parcel read above.
                  parcel.writeInt(obj.duration);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.WatchHistory.duration";
              }
        });
   map.put("id", new JacksonJsoner.FieldInfoInt< WatchHistory>() {
          @Override
          public void read(final WatchHistory obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // id is parsed as an int like the other int fields of this model.
                obj.id = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final WatchHistory obj, final Parcel parcel) {
                obj.id = parcel.readInt();
              }
              @Override
              public void write(WatchHistory obj, Parcel parcel) {
                
                  parcel.writeInt(obj.id);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.WatchHistory.id";
              }
        });
   map.put("watch_date", new JacksonJsoner.FieldInfoLong<WatchHistory>() {
          @Override
          public void read(final WatchHistory obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // watch_date is the only long field in this model, so it uses tryParseLong and the
                // long parcel calls.
                obj.watch_date = JacksonJsoner.tryParseLong(jp);
              }
              @Override
              public void read(final WatchHistory obj, final Parcel parcel) {
                // Must read a long to match writeLong below; using readInt would leave the parcel
                // out of step.
                obj.watch_date = parcel.readLong();
              }
              @Override
              public void write(WatchHistory obj, Parcel parcel) {
                
                  parcel.writeLong(obj.watch_date);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.WatchHistory.watch_date";
              }
        });
   map.put("watch_duration", new JacksonJsoner.FieldInfoInt< WatchHistory>() {
          @Override
          public void read(final WatchHistory obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // watch_duration is read with the int parser, the same as duration.
                obj.watch_duration = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final WatchHistory obj, final Parcel parcel) {
                obj.watch_duration = parcel.readInt();
              }
              @Override
              public void write(WatchHistory obj, Parcel parcel) {
                
                  // Written as an int, mirroring readInt in the parcel read above.
                  parcel.writeInt(obj.watch_duration);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.WatchHistory.watch_duration";
              }
        });
   map.put("watch_time", new JacksonJsoner.FieldInfoInt< WatchHistory>() {
          @Override
          public void read(final WatchHistory obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                // watch_time is a primitive int filled from the parsed integer.
                obj.watch_time = JacksonJsoner.tryParseInteger(jp);
              }
              @Override
              public void read(final WatchHistory obj, final Parcel parcel) {
                obj.watch_time = parcel.readInt();
              }
              @Override
              public void write(WatchHistory obj, Parcel parcel) {
                
                  // Written with writeInt to match readInt.
                  parcel.writeInt(obj.watch_time);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.WatchHistory.watch_time";
              }
        });
  }

  @Override
  public int getCurrentVersion() {
      // A fixed constant returned unchanged on every call.
      return 281738428;
  }
}
