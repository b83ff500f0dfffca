/*
 * Maps SubtitlesFile objects between JSON and a Parcel for three text fields: description, lang
 * and lang_short_name. fill registers one handler per JSON property name. Each handler reads its
 * string from the parser or Parcel into an existing SubtitlesFile, interns it when not null,
 * writes it back with writeString and reports the field's qualified name. create and createArray
 * supply the empty instances and arrays to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.files.SubtitlesFile;

public final class SubtitlesFileObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public <T> T create(Class<T> type) {
        // Returns a new SubtitlesFile whatever class is passed, through an unchecked cast.
        return (T) new SubtitlesFile();
    }

    @Override
    public <T> T[] createArray(int size) {
        // The array is a SubtitlesFile[] of null slots, so T must fit that element type.
        return (T[]) new SubtitlesFile[size];
    }

    @Override
    public int getCurrentVersion() {
        return -245865169;
    }

    @Override
    public void fill(Map result) {
        result.put("description", new JacksonJsoner.FieldInfo<SubtitlesFile, String>() {

            @Override
            public void read(SubtitlesFile object, JsonParser parser, JsonNode node) throws java.io.IOException {
                // A token without a text form gives null here, which the next line leaves
                // untouched.
                object.description = parser.getValueAsString();
                // intern pools equal descriptions into one shared instance; skipping it for null
                // avoids a NullPointerException.
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void read(SubtitlesFile object, ru.valvonex.mapping.Parcel parcel) {
                object.description = parcel.readString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.files.SubtitlesFile.description";
            }

            @Override
            public void write(SubtitlesFile object, ru.valvonex.mapping.Parcel parcel) {
                // The plain write pairs with readString, so a description written here comes back
                // through the Parcel read above.
                parcel.writeString(object.description);
            }
        });
        result.put("lang", new JacksonJsoner.FieldInfo<SubtitlesFile, String>() {

            @Override
            public void read(SubtitlesFile object, JsonParser parser, JsonNode node) throws java.io.IOException {
                object.lang = parser.getValueAsString();
                // Language strings are interned so repeated values share one instance.
                if (object.lang != null) object.lang = object.lang.intern();
            }

            @Override
            public void read(SubtitlesFile object, ru.valvonex.mapping.Parcel parcel) {
                object.lang = parcel.readString();
                // The Parcel read keeps the same null-then-intern rule as the JSON read.
                if (object.lang != null) object.lang = object.lang.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.files.SubtitlesFile.lang";
            }

            @Override
            public void write(SubtitlesFile object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.lang);
            }
        });
        result.put("lang_short_name", new JacksonJsoner.FieldInfo<SubtitlesFile, String>() {

            @Override
            public void read(SubtitlesFile object, JsonParser parser, JsonNode node) throws java.io.IOException {
                object.lang_short_name = parser.getValueAsString();
                // Pooled the same way as lang when present.
                if (object.lang_short_name != null) object.lang_short_name = object.lang_short_name.intern();
            }

            @Override
            public void read(SubtitlesFile object, ru.valvonex.mapping.Parcel parcel) {
                object.lang_short_name = parcel.readString();
                if (object.lang_short_name != null) object.lang_short_name = object.lang_short_name.intern();
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.files.SubtitlesFile.lang_short_name";
            }

            @Override
            public void write(SubtitlesFile object, ru.valvonex.mapping.Parcel parcel) {
                // Written unchanged and read back by readString in the Parcel reader above.
                parcel.writeString(object.lang_short_name);
            }
        });
    }
}
