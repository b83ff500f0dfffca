/*
 * Converts three MediaFile fields between JSON and a Parcel: one boolean and two strings. fill
 * stores a handler under each JSON key. Every handler has a JSON read, a Parcel read, a Parcel
 * write, and a getName returning the field's fully qualified name. The boolean is carried in a
 * Parcel as one byte. Both strings are interned on every read, on the JSON path and the Parcel
 * path alike.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.files.MediaFile;

public final class MediaFileObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // The clazz argument is ignored and every call returns a new MediaFile. The unchecked cast
        // holds only when T is MediaFile.
        return (T) new MediaFile();
    }

    @Override
    public <T> T[] createArray(int size) {
        // Returns an array of nulls of the requested size. A negative size throws
        // NegativeArraySizeException.
        return (T[]) new MediaFile[size];
    }

    @Override
    public void fill(Map map) {
        map.put("isLocal", new JacksonJsoner.FieldInfoBoolean<MediaFile>() {
            @Override
            public void read(MediaFile mediaFile, JsonParser parser, JsonNode node) throws IOException {
                mediaFile.isLocal = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(MediaFile mediaFile, Parcel parcel) {
                // Only a stored 1 gives true; every other byte value gives false.
                mediaFile.isLocal = parcel.readByte() == 1;
            }

            @Override
            public void write(MediaFile mediaFile, Parcel parcel) {
                // Writes 1 for true and 0 for false, the single byte the read above consumes.
                parcel.writeByte((byte)(mediaFile.isLocal ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.files.MediaFile.isLocal";
            }
        });
        map.put("mdrm_asset_id", new JacksonJsoner.FieldInfo<MediaFile, String>() {
            @Override
            public void read(MediaFile mediaFile, JsonParser parser, JsonNode node) throws IOException {
                mediaFile.mdrm_asset_id = parser.getValueAsString();
                // Interning lets equal identifiers across many MediaFile objects share one String.
                // The null check skips intern for a missing value, which would otherwise throw
                // NullPointerException.
                if (mediaFile.mdrm_asset_id != null) mediaFile.mdrm_asset_id = mediaFile.mdrm_asset_id.intern();
            }

            @Override
            public void read(MediaFile mediaFile, Parcel parcel) {
                mediaFile.mdrm_asset_id = parcel.readString();
                // The Parcel read interns exactly as the JSON read does, so restored objects hold
                // the same canonical instances as parsed ones.
                if (mediaFile.mdrm_asset_id != null) mediaFile.mdrm_asset_id = mediaFile.mdrm_asset_id.intern();
            }

            @Override
            public void write(MediaFile mediaFile, Parcel parcel) {
                parcel.writeString(mediaFile.mdrm_asset_id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.files.MediaFile.mdrm_asset_id";
            }
        });
        map.put("sessionId", new JacksonJsoner.FieldInfo<MediaFile, String>() {
            @Override
            public void read(MediaFile mediaFile, JsonParser parser, JsonNode node) throws IOException {
                mediaFile.sessionId = parser.getValueAsString();
                if (mediaFile.sessionId != null) mediaFile.sessionId = mediaFile.sessionId.intern();
            }

            @Override
            public void read(MediaFile mediaFile, Parcel parcel) {
                mediaFile.sessionId = parcel.readString();
                // Same null-safe interning as mdrm_asset_id. A null written by writeString comes
                // back as null here and is left as is.
                if (mediaFile.sessionId != null) mediaFile.sessionId = mediaFile.sessionId.intern();
            }

            @Override
            public void write(MediaFile mediaFile, Parcel parcel) {
                parcel.writeString(mediaFile.sessionId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.files.MediaFile.sessionId";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Constant integer returned for this mapping; nothing in the class derives or updates it.
        return 2134232818;
    }
}
