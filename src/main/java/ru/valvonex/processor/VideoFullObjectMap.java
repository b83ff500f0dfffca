/*
 * Binds each JSON key of a VideoFull to a handler that sets one field from a Jackson parser, reads
 * the same field from a Parcel, or writes it to a Parcel. create supplies the empty target and
 * createArray a typed array, while fill puts one handler per key into the caller's map. The
 * handlers take a few shapes: booleans stored as one byte, ints and floats through the matching
 * Parcel calls, strings interned after reading, int arrays through their own helpers, and object
 * arrays passed to generic readers and writers along with the element class. In each handler the
 * Parcel read mirrors its write, so an edit to one needs the same edit to the other.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;

public final class VideoFullObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type){
        // Ignores the class argument and always returns a new VideoFull. The unchecked cast only
        // fails later, at the caller's assignment, if another type was asked for.
        return (T) new VideoFull();
    }
    @Override
    public <T> T[] createArray(int size){
        // The array has size null slots and its runtime type is VideoFull[], so storing any other
        // type in it throws ArrayStoreException.
        return (T[]) new VideoFull[size];
    }
    @Override
    public void fill(Map<String, JacksonJsoner.IFieldInfo> map){
        // JSON booleans go through tryParseBoolean, while the Parcel side stores a single byte
        // rather than using a boolean call.
        map.put("allow_download", new JacksonJsoner.FieldInfoBoolean<VideoFull>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.allow_download = JacksonJsoner.tryParseBoolean(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                // Only the byte 1 reads as true. A 0 or any other value reads as false, so a stray
                // 2 gives false.
                object.allow_download = parcel.readByte() == 1;

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                // Writes 1 for true and 0 for false, the two values the read above expects.
                parcel.writeByte((byte)(object.allow_download ? 1 : 0));

            }

            @Override
            public String getName() {
                // getName gives the fully qualified class name followed by the key, one string per
                // handler.
                return "ru.valvonex.models.content.VideoFull.allow_download";
            }
        });
        // Int arrays skip the generic object-array path: JSON uses readIntArray on the parser
        // alone, without the root node.
        map.put("category_ids", new JacksonJsoner.FieldInfo<VideoFull, int[]>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.category_ids = JacksonJsoner.readIntArray(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                // Must stay paired with writeIntArray below so that this field has the same Parcel
                // layout on both sides.
                object.category_ids = Serializer.readIntArray(parcel);

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                Serializer.writeIntArray(parcel, object.category_ids);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.category_ids";
            }
        });
        map.put("compilation", new JacksonJsoner.FieldInfo<VideoFull, String>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                // Jackson's getValueAsString yields the text of a string token and the textual
                // form of other scalars, so a number 42 gives "42". It returns null for a JSON
                // null, object or array.
                object.compilation = jp.getValueAsString();
                if (object.compilation != null) {
                    // Interning returns the JVM's pooled instance, so equal compilation strings
                    // across many objects share one String. The null check is needed because
                    // calling intern on null throws NullPointerException.
                    object.compilation = object.compilation.intern();
                }

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                // The Parcel path applies the same interning, so strings from either source end up
                // as pooled instances.
                object.compilation = parcel.readString();
                if (object.compilation != null) {
                    object.compilation = object.compilation.intern();
                }

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                // Writes the current value, which is null when the JSON held null or a non-scalar.
                parcel.writeString(object.compilation);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.compilation";
            }
        });
        // compilation_id is an int field separate from the compilation string above. Ints use
        // tryParseInteger for JSON and readInt/writeInt for the Parcel.
        map.put("compilation_id", new JacksonJsoner.FieldInfoInt<VideoFull>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.compilation_id = JacksonJsoner.tryParseInteger(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                // readInt here pairs with writeInt below, and changing one without the other
                // misreads this field.
                object.compilation_id = parcel.readInt();

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeInt(object.compilation_id);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.compilation_id";
            }
        });
        map.put("copyright_overlay", new JacksonJsoner.FieldInfo<VideoFull, String>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.copyright_overlay = jp.getValueAsString();
                if (object.copyright_overlay != null) {
                    object.copyright_overlay = object.copyright_overlay.intern();
                }

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.copyright_overlay = parcel.readString();
                if (object.copyright_overlay != null) {
                    object.copyright_overlay = object.copyright_overlay.intern();
                }

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeString(object.copyright_overlay);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.copyright_overlay";
            }
        });
        // credits_begin_time uses the same int handling as compilation_id, with JSON going through
        // tryParseInteger and the Parcel through readInt and writeInt.
        map.put("credits_begin_time", new JacksonJsoner.FieldInfoInt<VideoFull>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.credits_begin_time = JacksonJsoner.tryParseInteger(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.credits_begin_time = parcel.readInt();

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeInt(object.credits_begin_time);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.credits_begin_time";
            }
        });
        // duration is another plain int field with the same three paths.
        map.put("duration", new JacksonJsoner.FieldInfoInt<VideoFull>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.duration = JacksonJsoner.tryParseInteger(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.duration = parcel.readInt();

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeInt(object.duration);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.duration";
            }
        });
        // Object arrays are parsed by readArray with the parser, root node and element class.
        map.put("files", new JacksonJsoner.FieldInfo<VideoFull, MediaFile[]>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                // toArray(new MediaFile[0]) lets the collection allocate a MediaFile[] of exactly
                // its size, so three parsed entries give an array of length 3.
                object.files = JacksonJsoner.<MediaFile>readArray(jp, root, MediaFile.class).toArray(new MediaFile[0]);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                // The element class is passed so that Serializer can read each MediaFile and
                // return the typed array. The matching writeArray below takes the same class.
                object.files = Serializer.readArray(parcel, MediaFile.class);

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                Serializer.writeArray(parcel, object.files, MediaFile.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.files";
            }
        });
        // The key genry_ids must match the incoming JSON name exactly, so changing this string
        // changes which JSON member fills the field.
        map.put("genry_ids", new JacksonJsoner.FieldInfo<VideoFull, int[]>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.genry_ids = JacksonJsoner.readIntArray(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.genry_ids = Serializer.readIntArray(parcel);

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                Serializer.writeIntArray(parcel, object.genry_ids);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.genry_ids";
            }
        });
        // Localization entries use the same object-array path as files: generic readArray for
        // JSON, and Serializer readArray and writeArray for the Parcel.
        map.put("localizations", new JacksonJsoner.FieldInfo<VideoFull, Localization[]>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.localizations = JacksonJsoner.<Localization>readArray(jp, root, Localization.class).toArray(new Localization[0]);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.localizations = Serializer.readArray(parcel, Localization.class);

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                Serializer.writeArray(parcel, object.localizations, Localization.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.localizations";
            }
        });
        // max_pauserolls is a plain int field handled like duration.
        map.put("max_pauserolls", new JacksonJsoner.FieldInfoInt<VideoFull>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.max_pauserolls = JacksonJsoner.tryParseInteger(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.max_pauserolls = parcel.readInt();

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeInt(object.max_pauserolls);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.max_pauserolls";
            }
        });
        // midroll is another int array, so it uses readIntArray rather than the generic
        // object-array reader.
        map.put("midroll", new JacksonJsoner.FieldInfo<VideoFull, int[]>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.midroll = JacksonJsoner.readIntArray(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.midroll = Serializer.readIntArray(parcel);

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                Serializer.writeIntArray(parcel, object.midroll);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.midroll";
            }
        });
        // Floats use tryParseFloat for JSON and readFloat/writeFloat for the Parcel, so the value
        // stays a float on every path.
        map.put("percent_to_mark", new JacksonJsoner.FieldInfoFloat<VideoFull>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.percent_to_mark = JacksonJsoner.tryParseFloat(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                // readFloat pairs with writeFloat below for this field.
                object.percent_to_mark = parcel.readFloat();

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeFloat(object.percent_to_mark);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.percent_to_mark";
            }
        });
        // The JSON key is pixelaudit while the Java field is pixelAudits. The key decides what is
        // matched, and getName below uses the key's spelling.
        map.put("pixelaudit", new JacksonJsoner.FieldInfo<VideoFull, PixelAudit[]>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.pixelAudits = JacksonJsoner.<PixelAudit>readArray(jp, root, PixelAudit.class).toArray(new PixelAudit[0]);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.pixelAudits = Serializer.readArray(parcel, PixelAudit.class);

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                Serializer.writeArray(parcel, object.pixelAudits, PixelAudit.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.pixelaudit";
            }
        });
        // Uses the same one-byte encoding as allow_download, with only a stored 1 read back as
        // true.
        map.put("sharing_disabled", new JacksonJsoner.FieldInfoBoolean<VideoFull>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.sharing_disabled = JacksonJsoner.tryParseBoolean(jp);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.sharing_disabled = parcel.readByte() == 1;

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeByte((byte)(object.sharing_disabled ? 1 : 0));

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.sharing_disabled";
            }
        });
        // Subtitles arrive as an array of SubtitlesFile objects through the generic reader and are
        // stored as a SubtitlesFile[].
        map.put("subtitles", new JacksonJsoner.FieldInfo<VideoFull, SubtitlesFile[]>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.subtitles = JacksonJsoner.<SubtitlesFile>readArray(jp, root, SubtitlesFile.class).toArray(new SubtitlesFile[0]);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.subtitles = Serializer.readArray(parcel, SubtitlesFile.class);

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                Serializer.writeArray(parcel, object.subtitles, SubtitlesFile.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.subtitles";
            }
        });
        // title is interned on both read paths like compilation, so repeated titles share one
        // instance.
        map.put("title", new JacksonJsoner.FieldInfo<VideoFull, String>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeString(object.title);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.title";
            }
        });
        // tns_id follows the string pattern: getValueAsString or readString, then intern when
        // non-null.
        map.put("tns_id", new JacksonJsoner.FieldInfo<VideoFull, String>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.tns_id = jp.getValueAsString();
                if (object.tns_id != null) {
                    object.tns_id = object.tns_id.intern();
                }

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.tns_id = parcel.readString();
                if (object.tns_id != null) {
                    object.tns_id = object.tns_id.intern();
                }

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeString(object.tns_id);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.tns_id";
            }
        });
        // watchid uses the same string handling, so a JSON null leaves the field null and skips
        // interning.
        map.put("watchid", new JacksonJsoner.FieldInfo<VideoFull, String>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.watchid = jp.getValueAsString();
                if (object.watchid != null) {
                    object.watchid = object.watchid.intern();
                }

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.watchid = parcel.readString();
                if (object.watchid != null) {
                    object.watchid = object.watchid.intern();
                }

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                parcel.writeString(object.watchid);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.watchid";
            }
        });
        // The singular key watermark still maps to a Watermark[], read through the object-array
        // path.
        map.put("watermark", new JacksonJsoner.FieldInfo<VideoFull, Watermark[]>() {
            @Override
            public void read(VideoFull object, JsonParser jp, JsonNode root) throws IOException {
                object.watermark = JacksonJsoner.<Watermark>readArray(jp, root, Watermark.class).toArray(new Watermark[0]);

            }

            @Override
            public void read(VideoFull object, Parcel parcel) {
                object.watermark = Serializer.readArray(parcel, Watermark.class);

            }

            @Override
            public void write(VideoFull object, Parcel parcel) {
                Serializer.writeArray(parcel, object.watermark, Watermark.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.VideoFull.watermark";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // A fixed value that this map reports from getCurrentVersion, separate from the constants
        // in the other object maps.
        return -1522516889;
    }
}
