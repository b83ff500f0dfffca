/*
 * Builds GrootContentContext instances for a JSON and parcel mapping layer, and registers one
 * handler per field under that field's JSON name. Each handler fills its field from a Jackson
 * parser, reads the field back from a Parcel, writes it to a Parcel, and reports the model's
 * class-qualified field path. The nested contentInfo field is handed to the ShortContentInfo
 * mapping. The four int fields and the one string field are handled inline. For the parcel form to
 * round-trip, each handler's read must consume exactly what its write produced.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.GrootContentContext;
import ru.valvonex.models.content.ShortContentInfo;

public final class GrootContentContextObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    /**
     * Ignores clazz and always returns a new GrootContentContext. The cast is unchecked, so a
     * caller asking for another type gets a ClassCastException only where it uses the result.
     */
    @Override
    public <T> T create(Class<T> clazz) {
        return (T) new GrootContentContext();
    }

    @Override
    public <T> T[] createArray(int size) {
        // Returns size slots, all null until filled. A size of zero gives an empty array, and a
        // negative size throws NegativeArraySizeException.
        return (T[]) new GrootContentContext[size];
    }

    @Override
    public void fill(Map infos) {
        // The map key is the bare name matched in incoming JSON, while getName returns the full
        // class-qualified path.
        infos.put("contentInfo", new JacksonJsoner.FieldInfo<GrootContentContext, ShortContentInfo>() {
            @Override
            public void read(GrootContentContext object, JsonParser parser, JsonNode parent) throws IOException {
                // Nested object: JacksonJsoner reads the whole subtree under this key as a
                // ShortContentInfo, rather than a single scalar token.
                object.contentInfo = JacksonJsoner.readObject(parser, parent, ShortContentInfo.class);
            }

            @Override
            public void read(GrootContentContext object, Parcel parcel) {
                // Uses the same class as the write below, so this read meets the nested layout
                // that write produced.
                object.contentInfo = Serializer.read(parcel, ShortContentInfo.class);
            }

            @Override
            public void write(GrootContentContext object, Parcel parcel) {
                Serializer.write(parcel, object.contentInfo, ShortContentInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.GrootContentContext.contentInfo";
            }
        });
        infos.put("objectId", new JacksonJsoner.FieldInfoInt<GrootContentContext>() {
            @Override
            public void read(GrootContentContext object, JsonParser parser, JsonNode parent) throws IOException {
                // The int is parsed from the current token by JacksonJsoner rather than by the
                // parser's own getter.
                object.objectId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(GrootContentContext object, Parcel parcel) {
                // Must meet the raw int written by writeInt below at the same place in the parcel.
                object.objectId = parcel.readInt();
            }

            @Override
            public void write(GrootContentContext object, Parcel parcel) {
                parcel.writeInt(object.objectId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.GrootContentContext.objectId";
            }
        });
        infos.put("objectIdPropName", new JacksonJsoner.FieldInfo<GrootContentContext, String>() {
            @Override
            public void read(GrootContentContext object, JsonParser parser, JsonNode parent) throws IOException {
                // Jackson's getValueAsString gives null for a JSON null or a structured token, and
                // text for other scalars, so a number arrives here as its digits.
                object.objectIdPropName = parser.getValueAsString();
                // intern makes equal strings share one instance. The null check is needed because
                // interning is a call on the string itself.
                if (object.objectIdPropName != null) object.objectIdPropName = object.objectIdPropName.intern();
            }

            @Override
            public void read(GrootContentContext object, Parcel parcel) {
                object.objectIdPropName = parcel.readString();
                if (object.objectIdPropName != null) object.objectIdPropName = object.objectIdPropName.intern();
            }

            @Override
            public void write(GrootContentContext object, Parcel parcel) {
                parcel.writeString(object.objectIdPropName);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.GrootContentContext.objectIdPropName";
            }
        });
        // Same int handling as objectId. Each key needs its own entry, since putting a repeated
        // key would replace the earlier handler in the map.
        infos.put("position", new JacksonJsoner.FieldInfoInt<GrootContentContext>() {
            @Override
            public void read(GrootContentContext object, JsonParser parser, JsonNode parent) throws IOException {
                object.position = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(GrootContentContext object, Parcel parcel) {
                object.position = parcel.readInt();
            }

            @Override
            public void write(GrootContentContext object, Parcel parcel) {
                parcel.writeInt(object.position);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.GrootContentContext.position";
            }
        });
        infos.put("rotatorId", new JacksonJsoner.FieldInfoInt<GrootContentContext>() {
            @Override
            public void read(GrootContentContext object, JsonParser parser, JsonNode parent) throws IOException {
                object.rotatorId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(GrootContentContext object, Parcel parcel) {
                object.rotatorId = parcel.readInt();
            }

            @Override
            public void write(GrootContentContext object, Parcel parcel) {
                parcel.writeInt(object.rotatorId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.GrootContentContext.rotatorId";
            }
        });
        infos.put("sectionPosition", new JacksonJsoner.FieldInfoInt<GrootContentContext>() {
            @Override
            public void read(GrootContentContext object, JsonParser parser, JsonNode parent) throws IOException {
                object.sectionPosition = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(GrootContentContext object, Parcel parcel) {
                object.sectionPosition = parcel.readInt();
            }

            @Override
            public void write(GrootContentContext object, Parcel parcel) {
                parcel.writeInt(object.sectionPosition);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.GrootContentContext.sectionPosition";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return -1486558366;
    }
}
