/*
 * Binds the JSON property names of a content record to per-field handlers that move each value
 * between a BaseContent instance and two forms: a Jackson token stream and a Parcel stream. fill
 * registers one anonymous handler per key in the caller's map. Each handler has four jobs: it
 * reads from JSON, reads from a Parcel, writes to a Parcel, and reports a qualified field name.
 * create and createArray supply the empty instances and arrays that the handlers populate. On the
 * Parcel side, each handler's read must consume exactly what its own write produced, so that a
 * value survives a write-then-read round trip.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.BaseContent;
import ru.valvonex.models.content.ContentPaidType;

/**
 * The map's key is the property name as it appears in input, while getName on each value gives the
 * Java field path, so one field is known by two different strings.
 */
public final class BaseContentObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
  @Override
  public <T> T create(Class<T> clazz) {
    // The clazz argument is not consulted, so every call returns a fresh BaseContent. Because of
    // the unchecked cast, a caller that asks for an unrelated type gets a ClassCastException where
    // it uses the result.
    return (T) new BaseContent();
  }

  @Override
  public <T> T[] createArray(int size) {
    // Returns a BaseContent array of the requested length with every slot null. The cast to T[]
    // holds only when T is BaseContent or one of its supertypes, and a negative size throws
    // NegativeArraySizeException.
    return (T[])new BaseContent[size];
  }

  @Override
  public void fill(Map map) {
    // The map is raw, so keys and values go in unchecked. Every put below uses a distinct key, so
    // no handler replaces another. Boolean fields travel through a Parcel as one byte: write emits
    // 1 for true and 0 for false, and read treats only 1 as true, so any other byte, such as 2,
    // reads back as false.
    map.put("airplay_availability",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        // The JSON path converts the parser's current token into the field value; the node
        // argument is ignored by this handler and by every other scalar handler here.
        object.airplay_availability  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.airplay_availability  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeByte(object.airplay_availability  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        // The returned name is the declaring class's qualified name plus the field name, which
        // differs from the map key only by that prefix. When a field is renamed, both strings must
        // be changed together.
        return "ru.valvonex.models.content.BaseContent.airplay_availability";
      }
    });
    map.put("allow_download",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.allow_download  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        // Read and write here form a matched pair: true is written as 1, and reading 1 back
        // restores true; any other byte restores false.
        object.allow_download  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeByte(object.allow_download  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.allow_download";
      }
    });
    // Int arrays go through the shared Serializer helpers in both directions, so the Parcel read
    // and write agree on the array's layout. On the JSON side a separate helper parses the array
    // from the token stream.
    map.put("categories",new JacksonJsoner.FieldInfo<BaseContent, int[]>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.categories  = JacksonJsoner.readIntArray(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.categories  = Serializer.readIntArray(parcel);
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        Serializer.writeIntArray(parcel, object.categories);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.categories";
      }
    });
    // ContentPaidType.class is passed to each of the three helpers so that values can be mapped to
    // and from that enum's constants. The JSON helper and the Parcel helpers are separate, so the
    // two encodings need not match.
    map.put("content_paid_types",new JacksonJsoner.FieldInfo<BaseContent, ru.valvonex.models.content.ContentPaidType[]>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.content_paid_types  = JacksonJsoner.readEnumArray(jp,ContentPaidType.class);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.content_paid_types  = Serializer.readEnumArray(parcel,ContentPaidType.class);
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        Serializer.writeEnumArray(parcel,object.content_paid_types,ContentPaidType.class);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.content_paid_types";
      }
    });
    // Int fields use the Parcel's readInt and writeInt as a pair; for example, a country of 7
    // written with writeInt comes back as 7 from readInt when the stream is read in the same
    // order.
    map.put("country",new JacksonJsoner.FieldInfoInt<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.country  = JacksonJsoner.tryParseInteger(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.country  = parcel.readInt();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeInt(object.country );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.country";
      }
    });
    map.put("description",new JacksonJsoner.FieldInfo<BaseContent, String>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        // Jackson's getValueAsString returns null when the current token is JSON null or a
        // structural token such as an object start. The guard on the next line keeps that null
        // instead of calling intern on it.
        object.description  = jp.getValueAsString();
              // intern makes equal strings share one instance, so a description repeated across
              // many parsed items is held in memory once.
              if(object.description  != null) object.description  = object.description .intern();
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.description  = parcel.readString();
              // The Parcel path applies the same null check and intern as the JSON path, so a
              // string gets the same treatment whichever source it came from.
              if(object.description  != null) object.description  = object.description .intern();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        // writeString receives the field as is, including null; how null is encoded is left to the
        // Parcel.
        parcel.writeString(object.description );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.description";
      }
    });
    map.put("duration_minutes",new JacksonJsoner.FieldInfoInt<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.duration_minutes  = JacksonJsoner.tryParseInteger(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.duration_minutes  = parcel.readInt();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeInt(object.duration_minutes );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.duration_minutes";
      }
    });
    map.put("er_allow_download",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.er_allow_download  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.er_allow_download  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeByte(object.er_allow_download  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.er_allow_download";
      }
    });
    map.put("fake",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.fake  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.fake  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeByte(object.fake  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.fake";
      }
    });
    map.put("genres",new JacksonJsoner.FieldInfo<BaseContent, int[]>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        // Uses the same helpers as categories, so both int-array fields share one encoding on each
        // path.
        object.genres  = JacksonJsoner.readIntArray(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.genres  = Serializer.readIntArray(parcel);
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        Serializer.writeIntArray(parcel, object.genres);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.genres";
      }
    });
    map.put("id",new JacksonJsoner.FieldInfoInt<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.id  = JacksonJsoner.tryParseInteger(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.id  = parcel.readInt();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeInt(object.id );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.id";
      }
    });
    // Float fields follow the int pattern through readFloat and writeFloat; for example, a rating
    // of 7.5 written this way reads back as exactly 7.5, because a float holds that value without
    // rounding.
    map.put("imdb_rating",new JacksonJsoner.FieldInfoFloat<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.imdb_rating  = JacksonJsoner.tryParseFloat(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.imdb_rating  = parcel.readFloat();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeFloat(object.imdb_rating );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.imdb_rating";
      }
    });
    // Unlike most entries, this key is in camel case. A String key equals only an identical
    // string, so this entry picks up an isVideo property but not is_video.
    map.put("isVideo",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.isVideo  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.isVideo  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeByte(object.isVideo  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.isVideo";
      }
    });
    map.put("ivi_rating_10",new JacksonJsoner.FieldInfoFloat<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.ivi_rating_10  = JacksonJsoner.tryParseFloat(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.ivi_rating_10  = parcel.readFloat();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeFloat(object.ivi_rating_10 );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.ivi_rating_10";
      }
    });
    map.put("kind",new JacksonJsoner.FieldInfoInt<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.kind  = JacksonJsoner.tryParseInteger(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.kind  = parcel.readInt();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeInt(object.kind );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.kind";
      }
    });
    map.put("kp_rating",new JacksonJsoner.FieldInfoFloat<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.kp_rating  = JacksonJsoner.tryParseFloat(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.kp_rating  = parcel.readFloat();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeFloat(object.kp_rating );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.kp_rating";
      }
    });
    // This is also a camel-case key, so the incoming property must be spelled exactly
    // lightAllowedDownload to reach this handler.
    map.put("lightAllowedDownload",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.lightAllowedDownload  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.lightAllowedDownload  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeByte(object.lightAllowedDownload  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.lightAllowedDownload";
      }
    });
    map.put("orig_title",new JacksonJsoner.FieldInfo<BaseContent, String>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        // The null guard and intern mirror the description handler, so a missing or null original
        // title stays null rather than failing.
        object.orig_title  = jp.getValueAsString();
              if(object.orig_title  != null) object.orig_title  = object.orig_title .intern();
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.orig_title  = parcel.readString();
              if(object.orig_title  != null) object.orig_title  = object.orig_title .intern();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeString(object.orig_title );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.orig_title";
      }
    });
    map.put("preorderable",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.preorderable  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.preorderable  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeByte(object.preorderable  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.preorderable";
      }
    });
    // The nested ProductOptions value is delegated in full: JSON reading passes both the parser
    // and the node to readObject, and the Parcel path gives the class to Serializer.read and
    // Serializer.write as the type to build and encode.
    map.put("productOptions",new JacksonJsoner.FieldInfo<BaseContent, ru.valvonex.models.billing.ProductOptions>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        // This is the only handler in this map that forwards node, because building a nested
        // object may need the parsed subtree rather than a single token.
        object.productOptions  = JacksonJsoner.readObject(jp, node, ru.valvonex.models.billing.ProductOptions.class);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.productOptions  = Serializer.read(parcel, ru.valvonex.models.billing.ProductOptions.class);
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        Serializer.write(parcel,object.productOptions,ru.valvonex.models.billing.ProductOptions.class);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.productOptions";
      }
    });
    map.put("restrict",new JacksonJsoner.FieldInfoInt<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.restrict  = JacksonJsoner.tryParseInteger(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.restrict  = parcel.readInt();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeInt(object.restrict );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.restrict";
      }
    });
    map.put("title",new JacksonJsoner.FieldInfo<BaseContent, String>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        // The title is interned like the other string fields, so identical titles across parsed
        // items share one String instance.
        object.title  = jp.getValueAsString();
              if(object.title  != null) object.title  = object.title .intern();
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.title  = parcel.readString();
              if(object.title  != null) object.title  = object.title .intern();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeString(object.title );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.title";
      }
    });
    map.put("unavailable_on_current_subsite",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.unavailable_on_current_subsite  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.unavailable_on_current_subsite  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        // The boolean byte encoding is the same here as in every other boolean entry, so 1 means
        // true and any other byte means false.
        parcel.writeByte(object.unavailable_on_current_subsite  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.unavailable_on_current_subsite";
      }
    });
    map.put("vr_allow_download",new JacksonJsoner.FieldInfoBoolean<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.vr_allow_download  = JacksonJsoner.tryParseBoolean(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.vr_allow_download  = parcel.readByte() == 1;
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeByte(object.vr_allow_download  ? (byte)1 : (byte)0);
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.vr_allow_download";
      }
    });
    map.put("watch_time",new JacksonJsoner.FieldInfoInt<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.watch_time  = JacksonJsoner.tryParseInteger(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.watch_time  = parcel.readInt();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        parcel.writeInt(object.watch_time );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.watch_time";
      }
    });
    map.put("year",new JacksonJsoner.FieldInfoInt<BaseContent>() {

      @Override
      public void read(BaseContent object, JsonParser jp, JsonNode node) throws IOException {
        object.year  = JacksonJsoner.tryParseInteger(jp);
      }

      @Override
      public void read(BaseContent object, Parcel parcel) {
        object.year  = parcel.readInt();
      }

      @Override
      public void write(BaseContent object, Parcel parcel) {
        // As the last registered handler, year follows the same int pattern, with writeInt and
        // readInt as a symmetric pair.
        parcel.writeInt(object.year );
      }

      @Override
      public String getName() {
        return "ru.valvonex.models.content.BaseContent.year";
      }
    });
  }

  @Override
  public int getCurrentVersion() {
    // Returns a fixed constant; nothing in this class derives it from the registered fields, so
    // editing fill leaves it unchanged.
    return -574137888;
  }
}
