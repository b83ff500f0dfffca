/*
 * Connects the JSON keys VersionInfo and WhoAmI of a VersionContext to handlers that fill the
 * object from a Jackson parser or a Parcel and write it back to a Parcel. An empty target comes
 * from create, and each entry that fill puts in the caller's map handles one field. Each handler
 * passes the nested value whole to the shared readers and writers for its class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.VersionContext;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;

public final class VersionContextObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type){
        // The class argument is ignored and a new VersionContext is always returned. Because the
        // cast is unchecked, a request for another type fails only where the caller assigns the
        // erased result.
        return (T) new VersionContext();
    }
    @Override
    public <T> T[] createArray(int size){
        // Returns a VersionContext array with size null slots, so a size of 0 gives an empty
        // array.
        return (T[]) new VersionContext[size];
    }
    @Override
    public void fill(Map<String, JacksonJsoner.IFieldInfo> map){
        // Keys are the JSON names, and Map.put replaces any entry the caller's map already holds
        // under the same key.
        map.put("VersionInfo", new JacksonJsoner.FieldInfo<VersionContext, VersionInfo>() {
            @Override
            public void read(VersionContext object, JsonParser jp, JsonNode root) throws IOException {
                // The nested object is parsed by the shared readObject with both the parser and
                // the root node, so VersionInfo's own fields are not handled here.
                object.VersionInfo = JacksonJsoner.<VersionInfo>readObject(jp, root, VersionInfo.class);

            }

            @Override
            public void read(VersionContext object, Parcel parcel) {
                object.VersionInfo = Serializer.read(parcel, VersionInfo.class);

            }

            @Override
            public void write(VersionContext object, Parcel parcel) {
                Serializer.write(parcel, object.VersionInfo, VersionInfo.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionContext.VersionInfo";
            }
        });
        map.put("WhoAmI", new JacksonJsoner.FieldInfo<VersionContext, WhoAmI>() {
            @Override
            public void read(VersionContext object, JsonParser jp, JsonNode root) throws IOException {
                object.WhoAmI = JacksonJsoner.<WhoAmI>readObject(jp, root, WhoAmI.class);

            }

            @Override
            public void read(VersionContext object, Parcel parcel) {
                object.WhoAmI = Serializer.read(parcel, WhoAmI.class);

            }

            @Override
            public void write(VersionContext object, Parcel parcel) {
                Serializer.write(parcel, object.WhoAmI, WhoAmI.class);

            }

            @Override
            public String getName() {
                return "ru.valvonex.models.VersionContext.WhoAmI";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        return 310823301;
    }
}
