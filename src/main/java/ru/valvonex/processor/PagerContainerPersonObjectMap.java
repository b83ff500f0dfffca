/*
 * Maps each field of a PagerContainerPerson between JSON and a binary Parcel. It registers one
 * accessor object per field, keyed by the field name. Each accessor has a JSON read, a Parcel read
 * and a Parcel write, and each reads and writes its field directly on the object it is given. The
 * create and createArray methods give the caller blank instances to fill. Within any one accessor,
 * the Parcel read must consume exactly the bytes its write produced, so the two sides of a field
 * have to be changed together.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.PagerContainerPerson;
import ru.valvonex.models.content.Person;

/**
 * Has no state of its own: every call builds new objects or registers new accessors, so one
 * instance can be shared.
 */
public final class PagerContainerPersonObjectMap extends
        JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {

    @Override
    public int getCurrentVersion() {
        // Returns the same fixed number on every call; none of the methods below compute it.
        return -850229210;
    }

    /**
     * Ignores the requested class and returns a new, empty PagerContainerPerson, so T must be
     * PagerContainerPerson or one of its supertypes.
     */
    @Override
    public <T> T create(final Class<T> type) {
        return (T) new PagerContainerPerson();
    }

    /**
     * Builds a PagerContainerPerson[] of the given length with null slots; because the cast to T[]
     * is not checked, a caller expecting an unrelated element type would get a ClassCastException
     * where it stores the result.
     */
    @Override
    public <T> T[] createArray(final int size) {
        return (T[]) new PagerContainerPerson[size];
    }

    @Override
    public void fill(final Map map) {
        // Holds a Person array that is read and written as a whole; element handling is delegated
        // to the shared array helpers.
        map.put("actors", new JacksonJsoner.FieldInfo<PagerContainerPerson, Person[]>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerPerson.actors";
            }

            @Override
            public void read(final PagerContainerPerson object, final JsonParser parser, final JsonNode node) throws IOException {
                // Copies the elements parsed as Person into a new Person[], which then replaces
                // whatever actors held before.
                object.actors = JacksonJsoner.readArray(parser, node, Person.class).toArray(new Person[0]);
            }

            @Override
            public void read(final PagerContainerPerson object, final Parcel parcel) {
                // Mirrors the write below: the Parcel side uses Serializer for both directions, so
                // the same helper pair must stay matched.
                object.actors = Serializer.readArray(parcel, Person.class);
            }

            @Override
            public void write(final PagerContainerPerson object, final Parcel parcel) {
                Serializer.writeArray(parcel, object.actors, Person.class);
            }
        });

        // Stores a boolean as a single byte in the Parcel rather than as an int.
        map.put("canLoadingElse", new JacksonJsoner.FieldInfoBoolean<PagerContainerPerson>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerPerson.canLoadingElse";
            }

            @Override
            public void read(final PagerContainerPerson object, final JsonParser parser, final JsonNode node) throws IOException {
                object.canLoadingElse = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(final PagerContainerPerson object, final Parcel parcel) {
                // Only a byte equal to 1 reads back as true; 0, or any other value such as 2,
                // gives false.
                object.canLoadingElse = parcel.readByte() == 1;
            }

            @Override
            public void write(final PagerContainerPerson object, final Parcel parcel) {
                // Encodes true as 1 and false as 0, e.g. canLoadingElse = true writes byte 1,
                // which the read above turns back into true.
                parcel.writeByte((byte) (object.canLoadingElse ? 1 : 0));
            }
        });

        // Plain int field; the JSON value goes through tryParseInteger, and the Parcel carries it
        // as a raw int.
        map.put("categoryId", new JacksonJsoner.FieldInfoInt<PagerContainerPerson>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerPerson.categoryId";
            }

            @Override
            public void read(final PagerContainerPerson object, final JsonParser parser, final JsonNode node) throws IOException {
                object.categoryId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final PagerContainerPerson object, final Parcel parcel) {
                // Reads one int, matching the single writeInt below, so the next field's read
                // starts right after it.
                object.categoryId = parcel.readInt();
            }

            @Override
            public void write(final PagerContainerPerson object, final Parcel parcel) {
                parcel.writeInt(object.categoryId);
            }
        });

        // Same array handling as actors, but for the directors field; the two entries are
        // independent and can be read in any order from JSON.
        map.put("directors", new JacksonJsoner.FieldInfo<PagerContainerPerson, Person[]>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerPerson.directors";
            }

            @Override
            public void read(final PagerContainerPerson object, final JsonParser parser, final JsonNode node) throws IOException {
                object.directors = JacksonJsoner.readArray(parser, node, Person.class).toArray(new Person[0]);
            }

            @Override
            public void read(final PagerContainerPerson object, final Parcel parcel) {
                object.directors = Serializer.readArray(parcel, Person.class);
            }

            @Override
            public void write(final PagerContainerPerson object, final Parcel parcel) {
                Serializer.writeArray(parcel, object.directors, Person.class);
            }
        });

        // Same int handling as categoryId, applied to genreId.
        map.put("genreId", new JacksonJsoner.FieldInfoInt<PagerContainerPerson>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerPerson.genreId";
            }

            @Override
            public void read(final PagerContainerPerson object, final JsonParser parser, final JsonNode node) throws IOException {
                object.genreId = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final PagerContainerPerson object, final Parcel parcel) {
                object.genreId = parcel.readInt();
            }

            @Override
            public void write(final PagerContainerPerson object, final Parcel parcel) {
                parcel.writeInt(object.genreId);
            }
        });

        // Same one-byte boolean encoding as canLoadingElse: 1 for true, 0 for false.
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PagerContainerPerson>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerPerson.isLoading";
            }

            @Override
            public void read(final PagerContainerPerson object, final JsonParser parser, final JsonNode node) throws IOException {
                object.isLoading = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(final PagerContainerPerson object, final Parcel parcel) {
                object.isLoading = parcel.readByte() == 1;
            }

            @Override
            public void write(final PagerContainerPerson object, final Parcel parcel) {
                parcel.writeByte((byte) (object.isLoading ? 1 : 0));
            }
        });

        // Same int handling as categoryId; lastLoadedPage and loadingPage are separate fields, and
        // each entry touches only its own.
        map.put("lastLoadedPage", new JacksonJsoner.FieldInfoInt<PagerContainerPerson>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerPerson.lastLoadedPage";
            }

            @Override
            public void read(final PagerContainerPerson object, final JsonParser parser, final JsonNode node) throws IOException {
                object.lastLoadedPage = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final PagerContainerPerson object, final Parcel parcel) {
                object.lastLoadedPage = parcel.readInt();
            }

            @Override
            public void write(final PagerContainerPerson object, final Parcel parcel) {
                parcel.writeInt(object.lastLoadedPage);
            }
        });

        // Int field carried in the Parcel as a raw int, like lastLoadedPage.
        map.put("loadingPage", new JacksonJsoner.FieldInfoInt<PagerContainerPerson>() {
            @Override
            public String getName() {
                return "ru.valvonex.models.PagerContainerPerson.loadingPage";
            }

            @Override
            public void read(final PagerContainerPerson object, final JsonParser parser, final JsonNode node) throws IOException {
                object.loadingPage = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(final PagerContainerPerson object, final Parcel parcel) {
                object.loadingPage = parcel.readInt();
            }

            @Override
            public void write(final PagerContainerPerson object, final Parcel parcel) {
                parcel.writeInt(object.loadingPage);
            }
        });
    }
}
