/*
 * Maps five fields of MainIviPlusInfo between JSON, read through a Jackson parser, and a binary
 * Parcel: a boolean flag, a nested CatalogType and three arrays. fill stores one handler per JSON
 * key, and each handler sets or emits only its own field. Nested objects and arrays are passed to
 * JacksonJsoner or Serializer together with their element class. Booleans travel through a Parcel
 * as a single byte.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.CatalogType;
import ru.valvonex.models.content.MainIviPlusInfo;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.promo.Promo;

public final class MainIviPlusInfoObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // The clazz argument is ignored and every call returns a fresh MainIviPlusInfo. The
        // unchecked cast is only sound when T is MainIviPlusInfo.
        return (T) new MainIviPlusInfo();
    }

    @Override
    public <T> T[] createArray(int size) {
        // Returns an array of nulls of the given length. Size 0 gives an empty array, and a
        // negative size throws NegativeArraySizeException.
        return (T[]) new MainIviPlusInfo[size];
    }

    @Override
    public void fill(Map map) {
        map.put("canLoadElse", new JacksonJsoner.FieldInfoBoolean<MainIviPlusInfo>() {
            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, JsonParser parser, JsonNode node) throws IOException {
                // The JSON value is converted through tryParseBoolean rather than a direct parser
                // call, so the conversion rules sit in JacksonJsoner.
                MainIviPlusInfo.canLoadElse = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                // Only the byte 1 reads as true; any other byte, such as 0 or 2, reads as false.
                // This matches the 1/0 byte that write emits.
                MainIviPlusInfo.canLoadElse = parcel.readByte() == 1;
            }

            @Override
            public void write(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                // Encodes true as 1 and false as 0, one byte, which is what the Parcel read above
                // expects.
                parcel.writeByte((byte)(MainIviPlusInfo.canLoadElse ? 1 : 0));
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MainIviPlusInfo.canLoadElse";
            }
        });
        map.put("catalogType", new JacksonJsoner.FieldInfo<MainIviPlusInfo, CatalogType>() {
            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, JsonParser parser, JsonNode node) throws IOException {
                // Both the parser and the current node are forwarded along with CatalogType.class,
                // so the nested object is built by JacksonJsoner rather than here.
                MainIviPlusInfo.catalogType = JacksonJsoner.readObject(parser, node, CatalogType.class);
            }

            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                MainIviPlusInfo.catalogType = Serializer.read(parcel, CatalogType.class);
            }

            @Override
            public void write(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                // The class is passed to both write and read, so both sides of the Parcel agree on
                // the nested type.
                Serializer.write(parcel, MainIviPlusInfo.catalogType, CatalogType.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MainIviPlusInfo.catalogType";
            }
        });
        map.put("promos", new JacksonJsoner.FieldInfo<MainIviPlusInfo, Promo[]>() {
            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, JsonParser parser, JsonNode node) throws IOException {
                // The result of readArray is converted with toArray. Passing a zero-length Promo
                // array lets toArray allocate a Promo[] of exactly the parsed length, for example
                // 3 for three elements, instead of an Object[].
                MainIviPlusInfo.promos = JacksonJsoner.readArray(parser, node, Promo.class).toArray(new Promo[0]);
            }

            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                // The Parcel path builds the typed array directly from the element class, with no
                // intermediate collection.
                MainIviPlusInfo.promos = Serializer.readArray(parcel, Promo.class);
            }

            @Override
            public void write(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                Serializer.writeArray(parcel, MainIviPlusInfo.promos, Promo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MainIviPlusInfo.promos";
            }
        });
        map.put("videosNew", new JacksonJsoner.FieldInfo<MainIviPlusInfo, ShortContentInfo[]>() {
            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, JsonParser parser, JsonNode node) throws IOException {
                // Same conversion as promos, giving a ShortContentInfo[] whose length equals the
                // number of parsed elements.
                MainIviPlusInfo.videosNew = JacksonJsoner.readArray(parser, node, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
            }

            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                MainIviPlusInfo.videosNew = Serializer.readArray(parcel, ShortContentInfo.class);
            }

            @Override
            public void write(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                Serializer.writeArray(parcel, MainIviPlusInfo.videosNew, ShortContentInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MainIviPlusInfo.videosNew";
            }
        });
        map.put("videosPopular", new JacksonJsoner.FieldInfo<MainIviPlusInfo, ShortContentInfo[]>() {
            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, JsonParser parser, JsonNode node) throws IOException {
                // Repeats the videosNew shape for a second, independent field. Editing one of the
                // two handlers does not affect the other.
                MainIviPlusInfo.videosPopular = JacksonJsoner.readArray(parser, node, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
            }

            @Override
            public void read(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                MainIviPlusInfo.videosPopular = Serializer.readArray(parcel, ShortContentInfo.class);
            }

            @Override
            public void write(MainIviPlusInfo MainIviPlusInfo, Parcel parcel) {
                Serializer.writeArray(parcel, MainIviPlusInfo.videosPopular, ShortContentInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.MainIviPlusInfo.videosPopular";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // A fixed integer with no computation behind it. Editing the field table does not change
        // it.
        return 712395630;
    }
}
