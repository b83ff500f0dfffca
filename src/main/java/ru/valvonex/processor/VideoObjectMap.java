/*
 * Binds the JSON keys of a Video to handlers that set a field from a Jackson parser, read it from
 * a Parcel or write it to a Parcel. Ints go through tryParseInteger and readInt/writeInt, strings
 * are read and then interned when non-null, and Image arrays go through the generic array readers
 * and writers. create gives the empty target, and fill adds one handler per key to the caller's
 * map.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.Video;

public final class VideoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type){
        // The requested class is not checked. A new Video is always returned, and the unchecked
        // cast is only tested where the caller assigns it.
        return (T) new Video();
    }
    @Override
    public <T> T[] createArray(int size){
        // Gives a Video[] with size null slots.
        return (T[]) new Video[size];
    }
    @Override
    public void fill(Map<String, JacksonJsoner.IFieldInfo> map){
        // In Video the compilation key holds an int, whereas VideoFull reads a key of the same
        // name into a String, so the key alone does not fix the type.
        map.put("compilation", new JacksonJsoner.FieldInfoInt<Video>() {
            @Override
            public void read(Video object, JsonParser jp, JsonNode root) throws IOException {
                object.compilation = JacksonJsoner.tryParseInteger(jp);

            }

            @Override
            public void read(Video object, Parcel parcel) {
                object.compilation = parcel.readInt();

            }

            @Override
            public void write(Video object, Parcel parcel) {
                parcel.writeInt(object.compilation);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Video.compilation";
            }
        });
        map.put("compilation_title", new JacksonJsoner.FieldInfo<Video, String>() {
            @Override
            public void read(Video object, JsonParser jp, JsonNode root) throws IOException {
                object.compilation_title = jp.getValueAsString();
                // A null from getValueAsString, as for a JSON null, object or array, skips
                // interning. Any other value is replaced by its pooled String instance.
                if (object.compilation_title != null) {
                    object.compilation_title = object.compilation_title.intern();
                }

            }

            @Override
            public void read(Video object, Parcel parcel) {
                object.compilation_title = parcel.readString();
                if (object.compilation_title != null) {
                    object.compilation_title = object.compilation_title.intern();
                }

            }

            @Override
            public void write(Video object, Parcel parcel) {
                parcel.writeString(object.compilation_title);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Video.compilation_title";
            }
        });
        // episode is an int field handled like compilation.
        map.put("episode", new JacksonJsoner.FieldInfoInt<Video>() {
            @Override
            public void read(Video object, JsonParser jp, JsonNode root) throws IOException {
                object.episode = JacksonJsoner.tryParseInteger(jp);

            }

            @Override
            public void read(Video object, Parcel parcel) {
                object.episode = parcel.readInt();

            }

            @Override
            public void write(Video object, Parcel parcel) {
                parcel.writeInt(object.episode);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Video.episode";
            }
        });
        // The poster array is read into a collection by readArray and copied into an Image[] of
        // the same length, so two posters give an array of length 2.
        map.put("poster", new JacksonJsoner.FieldInfo<Video, Image[]>() {
            @Override
            public void read(Video object, JsonParser jp, JsonNode root) throws IOException {
                object.poster = JacksonJsoner.<Image>readArray(jp, root, Image.class).toArray(new Image[0]);

            }

            @Override
            public void read(Video object, Parcel parcel) {
                // Serializer receives Image.class so it can build the typed array, and writeArray
                // below takes the same class.
                object.poster = Serializer.readArray(parcel, Image.class);

            }

            @Override
            public void write(Video object, Parcel parcel) {
                Serializer.writeArray(parcel, object.poster, Image.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Video.poster";
            }
        });
        // season follows the same int handling as episode.
        map.put("season", new JacksonJsoner.FieldInfoInt<Video>() {
            @Override
            public void read(Video object, JsonParser jp, JsonNode root) throws IOException {
                object.season = JacksonJsoner.tryParseInteger(jp);

            }

            @Override
            public void read(Video object, Parcel parcel) {
                object.season = parcel.readInt();

            }

            @Override
            public void write(Video object, Parcel parcel) {
                parcel.writeInt(object.season);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Video.season";
            }
        });
        // The JSON key thumb_originals fills the Java field thumb. Renaming the key changes which
        // JSON member is read, and getName below follows the key.
        map.put("thumb_originals", new JacksonJsoner.FieldInfo<Video, Image[]>() {
            @Override
            public void read(Video object, JsonParser jp, JsonNode root) throws IOException {
                object.thumb = JacksonJsoner.<Image>readArray(jp, root, Image.class).toArray(new Image[0]);

            }

            @Override
            public void read(Video object, Parcel parcel) {
                object.thumb = Serializer.readArray(parcel, Image.class);

            }

            @Override
            public void write(Video object, Parcel parcel) {
                Serializer.writeArray(parcel, object.thumb, Image.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Video.thumb_originals";
            }
        });
        // title_string is read and interned like compilation_title.
        map.put("title_string", new JacksonJsoner.FieldInfo<Video, String>() {
            @Override
            public void read(Video object, JsonParser jp, JsonNode root) throws IOException {
                object.title_string = jp.getValueAsString();
                if (object.title_string != null) {
                    object.title_string = object.title_string.intern();
                }

            }

            @Override
            public void read(Video object, Parcel parcel) {
                object.title_string = parcel.readString();
                if (object.title_string != null) {
                    object.title_string = object.title_string.intern();
                }

            }

            @Override
            public void write(Video object, Parcel parcel) {
                // Writes the value as stored, which is null when the source gave null.
                parcel.writeString(object.title_string);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Video.title_string";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // A constant reported as this map's current version, distinct from the constants in the
        // other maps.
        return -467120355;
    }
}
