/*
 * Maps the paging state of a PagerContainerCollection between JSON, a Parcel and the object's
 * public fields. fill registers one handler per field, keyed by the field name: two boolean flags
 * carried as one byte each and four int values carried with readInt and writeInt. Each handler
 * reads into or writes from the object it is handed, so the map itself keeps no per-object state.
 * create and createArray hand out empty instances and arrays, and getCurrentVersion returns a
 * fixed number.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.PagerContainerCollection;

/**
 * Has no fields, and its handlers capture nothing mutable, so one instance can be shared.
 */
public final class PagerContainerCollectionObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type) {
        // Returns a new PagerContainerCollection whatever class is passed; the cast to T is
        // unchecked.
        return (T) new PagerContainerCollection();
    }

    @Override
    public <T> T[] createArray(int size) {
        // Array slots start as null; a negative size throws NegativeArraySizeException.
        return (T[]) new PagerContainerCollection[size];
    }

    @Override
    public int getCurrentVersion() {
        // Fixed constant, identical on every call.
        return 1646814464;
    }

    @Override
    public void fill(Map<String, JacksonJsoner.IFieldInfo> map) {
        // canLoadingElse true is written as byte 1; reading turns exactly 1 back into true and any
        // other byte into false.
        map.put("canLoadingElse", new JacksonJsoner.FieldInfoBoolean<PagerContainerCollection>() {
            @Override
            public void read(PagerContainerCollection object, JsonParser parser, JsonNode to) throws IOException {
                object.canLoadingElse = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(PagerContainerCollection object, Parcel parcel) {
                object.canLoadingElse = parcel.readByte() == 1;
            }

            @Override
            public void write(PagerContainerCollection object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.canLoadingElse ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerCollection.canLoadingElse";
            }
        });
        // categoryId is an int: JSON values pass through tryParseInteger, and parcel values
        // through readInt and writeInt.
        map.put("categoryId", new JacksonJsoner.FieldInfoInt<PagerContainerCollection>() {
            @Override
            public void read(PagerContainerCollection object, JsonParser parser, JsonNode to) throws IOException {
                object.categoryId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainerCollection object, Parcel parcel) {
                object.categoryId = parcel.readInt();
            }

            @Override
            public void write(PagerContainerCollection object, Parcel parcel) {
                parcel.writeInt(object.categoryId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerCollection.categoryId";
            }
        });
        // genreId uses the same int encoding as categoryId.
        map.put("genreId", new JacksonJsoner.FieldInfoInt<PagerContainerCollection>() {
            @Override
            public void read(PagerContainerCollection object, JsonParser parser, JsonNode to) throws IOException {
                object.genreId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainerCollection object, Parcel parcel) {
                object.genreId = parcel.readInt();
            }

            @Override
            public void write(PagerContainerCollection object, Parcel parcel) {
                parcel.writeInt(object.genreId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerCollection.genreId";
            }
        });
        // isLoading uses the same one-byte encoding as canLoadingElse, so a stored 0 reads back as
        // false.
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PagerContainerCollection>() {
            @Override
            public void read(PagerContainerCollection object, JsonParser parser, JsonNode to) throws IOException {
                object.isLoading = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(PagerContainerCollection object, Parcel parcel) {
                object.isLoading = parcel.readByte() == 1;
            }

            @Override
            public void write(PagerContainerCollection object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.isLoading ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerCollection.isLoading";
            }
        });
        // lastLoadedPage and loadingPage are separate ints copied as given, with no check of one
        // against the other, so a loadingPage of 3 with a lastLoadedPage of 2 is kept unchanged.
        map.put("lastLoadedPage", new JacksonJsoner.FieldInfoInt<PagerContainerCollection>() {
            @Override
            public void read(PagerContainerCollection object, JsonParser parser, JsonNode to) throws IOException {
                object.lastLoadedPage = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainerCollection object, Parcel parcel) {
                object.lastLoadedPage = parcel.readInt();
            }

            @Override
            public void write(PagerContainerCollection object, Parcel parcel) {
                parcel.writeInt(object.lastLoadedPage);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerCollection.lastLoadedPage";
            }
        });
        // Like every int field here, loadingPage must be read with readInt where writeInt wrote
        // it.
        map.put("loadingPage", new JacksonJsoner.FieldInfoInt<PagerContainerCollection>() {
            @Override
            public void read(PagerContainerCollection object, JsonParser parser, JsonNode to) throws IOException {
                object.loadingPage = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainerCollection object, Parcel parcel) {
                object.loadingPage = parcel.readInt();
            }

            @Override
            public void write(PagerContainerCollection object, Parcel parcel) {
                parcel.writeInt(object.loadingPage);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerCollection.loadingPage";
            }
        });
    }
}
