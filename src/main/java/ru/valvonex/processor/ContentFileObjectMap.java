/*
 * Converts a ContentFile between JSON, a Parcel and its Java fields through three handlers that
 * fill registers under the snake_case JSON keys content_format, id and url. Each handler reads its
 * field from JSON, reads it from a Parcel and writes it back, and its parcel read must consume
 * exactly what its parcel write produced. create and createArray supply the empty ContentFile
 * objects and arrays that the handlers populate.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.files.ContentFile;

public final class ContentFileObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * The class argument does not affect the result; every call returns a new ContentFile.
     */
    @Override
    public <T> T create(final Class<T> classObject) {
        return (T) new ContentFile();
    }

    @Override
    public <T> T[] createArray(final int size) {
        // Returns a ContentFile[] of length size with null slots; a negative size throws
        // NegativeArraySizeException.
        return (T[]) new ContentFile[size];
    }

    @Override
    public void fill(final Map fieldMap) {
        fieldMap.put("content_format", new JacksonJsoner.FieldInfo<ContentFile, String>() {

            public void read(final ContentFile object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // A JSON null or non-scalar token yields null, which the guard leaves uninterned.
                // Interning lets files with the same format string share one instance.
                object.content_format = parser.getValueAsString();
                if (object.content_format != null) {
                    object.content_format = object.content_format.intern();
                }
            }

            public void read(final ContentFile object, final Parcel parcel) {
                object.content_format = parcel.readString();
                if (object.content_format != null) {
                    object.content_format = object.content_format.intern();
                }
            }

            public void write(final ContentFile object, final Parcel parcel) {
                parcel.writeString(object.content_format);
            }

            public String getName() {
                return "ru.valvonex.models.files.ContentFile.content_format";
            }
        });
        fieldMap.put("id", new JacksonJsoner.FieldInfoInt<ContentFile>() {

            public void read(final ContentFile object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // id is parsed through tryParseInteger and stored as an int with no range check.
                object.id = JacksonJsoner.tryParseInteger(parser);
            }

            public void read(final ContentFile object, final Parcel parcel) {
                object.id = parcel.readInt();
            }

            public void write(final ContentFile object, final Parcel parcel) {
                parcel.writeInt(object.id);
            }

            public String getName() {
                return "ru.valvonex.models.files.ContentFile.id";
            }
        });
        fieldMap.put("url", new JacksonJsoner.FieldInfo<ContentFile, String>() {

            public void read(final ContentFile object, final JsonParser parser, final JsonNode node)
                    throws IOException {
                // url is interned like content_format, so equal URLs read from JSON or a parcel
                // share one String.
                object.url = parser.getValueAsString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            public void read(final ContentFile object, final Parcel parcel) {
                object.url = parcel.readString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            public void write(final ContentFile object, final Parcel parcel) {
                parcel.writeString(object.url);
            }

            public String getName() {
                return "ru.valvonex.models.files.ContentFile.url";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Fixed value returned on every call, independent of the fields registered in fill.
        return 1876667855;
    }
}
