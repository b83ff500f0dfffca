/*
 * Maps the two boolean flags and two nested Video objects of a BaseContentInfo between JSON and a
 * Parcel. fill registers four handlers keyed by JSON name. In a Parcel each flag is a single byte.
 * The video and videoForPlayer fields are handed off whole: to JacksonJsoner.readObject for JSON
 * and to Serializer for the Parcel, each given Video.class to name the nested type. Each handler's
 * Parcel read must mirror its write so the stream stays aligned.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.BaseContentInfo;
import ru.valvonex.models.content.Video;

public final class BaseContentInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    public int getCurrentVersion() {
        return -487165024;
    }

    public <T> T create(Class<T> clazz) {
        return (T) new BaseContentInfo();
    }

    public <T> T[] createArray(int size) {
        return (T[]) new BaseContentInfo[size];
    }

    public void fill(Map map) {
        map.put("needReload", new JacksonJsoner.FieldInfoBoolean<BaseContentInfo>() {
            public void read(BaseContentInfo input, JsonParser jp, JsonNode object) throws IOException {
                input.needReload = JacksonJsoner.tryParseBoolean(jp);
            }

            public void read(BaseContentInfo input, Parcel in) {
                // Only a byte equal to 1 reads as true. write emits 1 or 0, and any other byte,
                // such as 2, reads back as false.
                input.needReload = in.readByte() == 1;
            }

            public void write(BaseContentInfo output, Parcel out) {
                out.writeByte((byte) (output.needReload ? 1 : 0));
            }

            public String getName() {
                return "ru.valvonex.models.content.BaseContentInfo.needReload";
            }
        });
        // Uses the same byte encoding as needReload: true is written as 1 and false as 0.
        map.put("needReloadPaidType", new JacksonJsoner.FieldInfoBoolean<BaseContentInfo>() {
            public void read(BaseContentInfo input, JsonParser jp, JsonNode object) throws IOException {
                input.needReloadPaidType = JacksonJsoner.tryParseBoolean(jp);
            }

            public void read(BaseContentInfo input, Parcel in) {
                input.needReloadPaidType = in.readByte() == 1;
            }

            public void write(BaseContentInfo output, Parcel out) {
                out.writeByte((byte) (output.needReloadPaidType ? 1 : 0));
            }

            public String getName() {
                return "ru.valvonex.models.content.BaseContentInfo.needReloadPaidType";
            }
        });
        map.put("video", new JacksonJsoner.FieldInfo<BaseContentInfo, Video>() {
            public void read(BaseContentInfo input, JsonParser jp, JsonNode object) throws IOException {
                // The shared readObject helper builds the nested Video from the parser and node,
                // with Video.class naming the target type.
                input.video = JacksonJsoner.readObject(jp, object, Video.class);
            }

            public void read(BaseContentInfo input, Parcel in) {
                input.video = Serializer.read(in, Video.class);
            }

            public void write(BaseContentInfo output, Parcel out) {
                // Writes video through the generic Serializer with the same Video.class that the
                // read passes, so both directions use one nested mapping.
                Serializer.write(out, output.video, Video.class);
            }

            public String getName() {
                return "ru.valvonex.models.content.BaseContentInfo.video";
            }
        });
        // Handled exactly like video, but stored in a separate field, so the two Video values are
        // read and written independently.
        map.put("videoForPlayer", new JacksonJsoner.FieldInfo<BaseContentInfo, Video>() {
            public void read(BaseContentInfo input, JsonParser jp, JsonNode object) throws IOException {
                input.videoForPlayer = JacksonJsoner.readObject(jp, object, Video.class);
            }

            public void read(BaseContentInfo input, Parcel in) {
                input.videoForPlayer = Serializer.read(in, Video.class);
            }

            public void write(BaseContentInfo output, Parcel out) {
                Serializer.write(out, output.videoForPlayer, Video.class);
            }

            public String getName() {
                return "ru.valvonex.models.content.BaseContentInfo.videoForPlayer";
            }
        });
    }
}
