/*
 * Maps a PagerContainer between JSON, a Parcel and its public fields: two paging flags plus the
 * ints id, genreId, lastLoadedPage, loadingPage, yearFrom and yearTo. fill registers one handler
 * per field, keyed by the field name. The two boolean flags go through the parcel as single bytes,
 * and the six int fields go through as ints. Handlers read into or write from the object they
 * receive, so the map holds no per-object state. create and createArray give empty instances and
 * arrays, and getCurrentVersion reports a fixed number.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.PagerContainer;

public final class PagerContainerObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> type) {
        // The class argument is ignored; a PagerContainer is returned for any type, through an
        // unchecked cast.
        return (T) new PagerContainer();
    }

    @Override
    public <T> T[] createArray(int size) {
        // Slots start as null; a negative size throws NegativeArraySizeException.
        return (T[]) new PagerContainer[size];
    }

    @Override
    public int getCurrentVersion() {
        // Fixed constant returned on every call.
        return -1292244320;
    }

    @Override
    public void fill(Map<String, JacksonJsoner.IFieldInfo> map) {
        // Same key and one-byte encoding as the canLoadingElse entry of the collection map, but
        // this handler sets a field of PagerContainer.
        map.put("canLoadingElse", new JacksonJsoner.FieldInfoBoolean<PagerContainer>() {
            @Override
            public void read(PagerContainer object, JsonParser parser, JsonNode to) throws IOException {
                object.canLoadingElse = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(PagerContainer object, Parcel parcel) {
                // Only byte 1 reads as true; write emits 1 or 0, so a value written here reads
                // back unchanged.
                object.canLoadingElse = parcel.readByte() == 1;
            }

            @Override
            public void write(PagerContainer object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.canLoadingElse ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainer.canLoadingElse";
            }
        });
        // Int field; tryParseInteger converts the JSON token, and readInt and writeInt carry it
        // through the parcel.
        map.put("genreId", new JacksonJsoner.FieldInfoInt<PagerContainer>() {
            @Override
            public void read(PagerContainer object, JsonParser parser, JsonNode to) throws IOException {
                object.genreId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainer object, Parcel parcel) {
                object.genreId = parcel.readInt();
            }

            @Override
            public void write(PagerContainer object, Parcel parcel) {
                parcel.writeInt(object.genreId);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainer.genreId";
            }
        });
        // id gets the same int handling as the other ints here; these handlers check neither
        // uniqueness nor range.
        map.put("id", new JacksonJsoner.FieldInfoInt<PagerContainer>() {
            @Override
            public void read(PagerContainer object, JsonParser parser, JsonNode to) throws IOException {
                object.id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainer object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            @Override
            public void write(PagerContainer object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainer.id";
            }
        });
        // isLoading false is written as 0 and read back as false.
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PagerContainer>() {
            @Override
            public void read(PagerContainer object, JsonParser parser, JsonNode to) throws IOException {
                object.isLoading = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(PagerContainer object, Parcel parcel) {
                object.isLoading = parcel.readByte() == 1;
            }

            @Override
            public void write(PagerContainer object, Parcel parcel) {
                parcel.writeByte( ((byte)(object.isLoading ?1:0))  );
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainer.isLoading";
            }
        });
        // Paging counters are copied as given; nothing in these handlers relates lastLoadedPage to
        // loadingPage.
        map.put("lastLoadedPage", new JacksonJsoner.FieldInfoInt<PagerContainer>() {
            @Override
            public void read(PagerContainer object, JsonParser parser, JsonNode to) throws IOException {
                object.lastLoadedPage = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainer object, Parcel parcel) {
                object.lastLoadedPage = parcel.readInt();
            }

            @Override
            public void write(PagerContainer object, Parcel parcel) {
                parcel.writeInt(object.lastLoadedPage);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainer.lastLoadedPage";
            }
        });
        // loadingPage must be read with readInt where writeInt wrote it, like every int field in
        // this map.
        map.put("loadingPage", new JacksonJsoner.FieldInfoInt<PagerContainer>() {
            @Override
            public void read(PagerContainer object, JsonParser parser, JsonNode to) throws IOException {
                object.loadingPage = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainer object, Parcel parcel) {
                object.loadingPage = parcel.readInt();
            }

            @Override
            public void write(PagerContainer object, Parcel parcel) {
                parcel.writeInt(object.loadingPage);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainer.loadingPage";
            }
        });
        // yearFrom and yearTo are separate ints with no ordering check, so a yearFrom of 5 with a
        // yearTo of 3 is stored unchanged.
        map.put("yearFrom", new JacksonJsoner.FieldInfoInt<PagerContainer>() {
            @Override
            public void read(PagerContainer object, JsonParser parser, JsonNode to) throws IOException {
                object.yearFrom = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainer object, Parcel parcel) {
                object.yearFrom = parcel.readInt();
            }

            @Override
            public void write(PagerContainer object, Parcel parcel) {
                parcel.writeInt(object.yearFrom);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainer.yearFrom";
            }
        });
        // Last handler registered; like all the others, its qualified name joins the model's full
        // class name and the field name.
        map.put("yearTo", new JacksonJsoner.FieldInfoInt<PagerContainer>() {
            @Override
            public void read(PagerContainer object, JsonParser parser, JsonNode to) throws IOException {
                object.yearTo = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(PagerContainer object, Parcel parcel) {
                object.yearTo = parcel.readInt();
            }

            @Override
            public void write(PagerContainer object, Parcel parcel) {
                parcel.writeInt(object.yearTo);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainer.yearTo";
            }
        });
    }
}
