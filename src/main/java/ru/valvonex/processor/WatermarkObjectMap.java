/*
 * Describes how the Watermark model's duration, files and position fields move between JSON, read
 * through Jackson, and a Parcel. The framework calls fill to receive one handler per JSON key.
 * Each handler reads its field from a parser or a Parcel and writes it back to a Parcel, while
 * create and createArray supply the instances those handlers fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.content.WatermarkPosition;
import ru.valvonex.models.files.ContentFile;

public final class WatermarkObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type) {
        // The requested Class is ignored: every call returns a new Watermark, so the unchecked
        // cast only holds when the caller asks for Watermark.
        return (T) new Watermark();
    }

    @Override
    public <T> T[] createArray(int count) {
        // A count of zero yields an empty array; a negative count makes Java throw
        // NegativeArraySizeException.
        return (T[]) new Watermark[count];
    }

    @Override
    public void fill(Map map) {
        // Keys are the JSON property names. For each field the Parcel read must consume exactly
        // what the matching write produced, here one int.
        map.put("duration", new JacksonJsoner.FieldInfoInt<Watermark>() {
            @Override
            public void read(Watermark object, JsonParser parser, JsonNode node) throws IOException {
                object.duration = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(Watermark object, Parcel parcel) {
                object.duration = parcel.readInt();
            }

            @Override
            public void write(Watermark object, Parcel parcel) {
                parcel.writeInt(object.duration);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Watermark.duration";
            }
        });
        map.put("files", new JacksonJsoner.FieldInfo<Watermark, ru.valvonex.models.files.ContentFile[]>() {
            @Override
            public void read(Watermark object, JsonParser parser, JsonNode node) throws IOException {
                // The empty ContentFile array only fixes the element type for toArray, so the
                // result length equals the size of the collection readArray returns.
                object.files = JacksonJsoner.readArray(parser, node, ContentFile.class).toArray(new ContentFile[0]);
            }

            @Override
            public void read(Watermark object, Parcel parcel) {
                object.files = Serializer.readArray(parcel, ContentFile.class);
            }

            @Override
            public void write(Watermark object, Parcel parcel) {
                Serializer.writeArray(parcel, object.files, ContentFile.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Watermark.files";
            }
        });
        map.put("position", new JacksonJsoner.FieldInfo<Watermark, ru.valvonex.models.content.WatermarkPosition>() {
            @Override
            public void read(Watermark object, JsonParser parser, JsonNode node) throws IOException {
                // The enum is looked up from the current token's text, so position is expected as
                // a JSON string value.
                object.position = JacksonJsoner.readEnum(parser.getValueAsString(), WatermarkPosition.class);
            }

            @Override
            public void read(Watermark object, Parcel parcel) {
                object.position = Serializer.readEnum(parcel, WatermarkPosition.class);
            }

            @Override
            public void write(Watermark object, Parcel parcel) {
                Serializer.writeEnum(parcel, object.position);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Watermark.position";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return -1701369081;
    }
}
