/*
 * Converts VigoError objects, which have two string fields, between JSON and Parcel form. fill
 * registers a handler for description and one for error, each keyed by its field name. A JSON read
 * takes the parser's current value as a string, a Parcel read uses readString, and both intern any
 * non-null result. The matching write uses writeString. create, createArray and getCurrentVersion
 * supply new instances, null-filled arrays, and a fixed number.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.vigo.VigoError;

public final class VigoErrorObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * Always returns a new VigoError, whatever class is requested, through an unchecked cast.
     */
    @Override
    public <T> T create(Class<T> objectType) {
        return (T) new VigoError();
    }

    /**
     * Slots in the returned array are null until the caller fills them.
     */
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new VigoError[size];
    }

    @Override
    public void fill(final Map map) {
   map.put("description", new JacksonJsoner.FieldInfo<VigoError, String>() {
          @Override
          public void read(final VigoError obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.description = jp.getValueAsString();
                if (obj.description != null) {
                  // Interning lets equal descriptions share one pooled instance. Skipping null
                  // avoids the NullPointerException that intern would throw.
                  obj.description = obj.description.intern();
                }
              }
              @Override
              public void read(final VigoError obj, final Parcel parcel) {
                obj.description = parcel.readString();
                if (obj.description != null) {
                  obj.description = obj.description.intern();
                }
              }
              @Override
              public void write(VigoError obj, Parcel parcel) {
                
                  // writeString here is mirrored by readString in the parcel read above.
                  parcel.writeString( obj.description);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.vigo.VigoError.description";
              }
        });
   map.put("error", new JacksonJsoner.FieldInfo<VigoError, String>() {
          @Override
          public void read(final VigoError obj, final JsonParser jp, final JsonNode node) throws IOException {
              
                obj.error = jp.getValueAsString();
                if (obj.error != null) {
                  // Same intern-if-not-null rule as description, so a missing error stays null.
                  obj.error = obj.error.intern();
                }
              }
              @Override
              public void read(final VigoError obj, final Parcel parcel) {
                obj.error = parcel.readString();
                if (obj.error != null) {
                  obj.error = obj.error.intern();
                }
              }
              @Override
              public void write(VigoError obj, Parcel parcel) {
                
                  parcel.writeString( obj.error);
              }
              @Override
              public String getName() {
                return "ru.valvonex.models.vigo.VigoError.error";
              }
        });
  }

  @Override
  public int getCurrentVersion() {
      // A fixed constant returned unchanged on every call.
      return -95092022;
  }
}
