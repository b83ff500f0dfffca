/*
 * Maps SearchRequest between JSON, a Parcel and fresh instances. create and createArray make empty
 * objects and arrays, getCurrentVersion returns a fixed number, and fill registers one handler per
 * JSON key. Each handler reads its field from a Jackson parser, reads it from a Parcel, writes it
 * to a Parcel, and names itself through getName. The fields are the query and age as interned
 * strings, the From/To int pairs plus page, and two arrays of nested models, persons and videos.
 * fill must have filled a map before any handler can be found in it by key.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.SearchRequest;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.ShortContentInfo;

public final class SearchRequestObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * tClass is never consulted, and every call yields a new SearchRequest. Because T is erased, a
     * mismatched T only fails with ClassCastException where the caller uses the object.
     */
    public <T> T create(@SuppressWarnings("UnusedParameters") Class<T> tClass) {
        return (T) new SearchRequest();
    }

    /**
     * Every slot of the array starts as null, and a negative length throws
     * NegativeArraySizeException. The T[] cast is unchecked, so a wrong element type only surfaces
     * at the caller.
     */
    public <T> T[] createArray(int length) {
        return (T[]) new SearchRequest[length];
    }

    /**
     * A literal constant, not computed from the handlers registered below.
     */
    public int getCurrentVersion() {
        return 460538827;
    }

    /**
     * Nine handlers are registered under distinct keys, so none overwrites another. The raw Map
     * makes each put an unchecked call, which the annotation silences.
     */
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        map.put("age", new JacksonJsoner.FieldInfo<SearchRequest, String>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.age = parser.getValueAsString();
                // String values are interned so that equal ones share one instance. The null check
                // keeps intern from throwing NullPointerException when JSON gives null, an object
                // or an array.
                if (object.age != null) object.age = object.age.intern();
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                object.age = parcel.readString();
                if (object.age != null) object.age = object.age.intern();
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                parcel.writeString(object.age);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.age";
            }
        });
        // contentFrom and contentTo are registered independently, and nothing here checks how one
        // relates to the other, so any pair of ints passes through unchanged.
        map.put("contentFrom", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.contentFrom = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                object.contentFrom = parcel.readInt();
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                parcel.writeInt(object.contentFrom);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.contentFrom";
            }
        });
        map.put("contentTo", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.contentTo = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                object.contentTo = parcel.readInt();
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                parcel.writeInt(object.contentTo);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.contentTo";
            }
        });
        // Any int is stored as parsed, including zero and negative values; no bounds are applied
        // here.
        map.put("page", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.page = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                object.page = parcel.readInt();
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                parcel.writeInt(object.page);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.page";
            }
        });
        map.put("personFrom", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.personFrom = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                object.personFrom = parcel.readInt();
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                parcel.writeInt(object.personFrom);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.personFrom";
            }
        });
        map.put("personTo", new JacksonJsoner.FieldInfoInt<SearchRequest>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.personTo = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                object.personTo = parcel.readInt();
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                parcel.writeInt(object.personTo);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.personTo";
            }
        });
        // The JSON value is read with Person as the element class through JacksonJsoner.readArray.
        // toArray with a zero-length Person array then returns a new Person[] sized to the result,
        // because the template is too small to hold it.
        map.put("persons", new JacksonJsoner.FieldInfo<SearchRequest, Person[]>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.persons = JacksonJsoner.readArray(parser, jsonNode, Person.class).toArray(new Person[0]);
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                // The Parcel side uses Serializer.readArray and Serializer.writeArray with the
                // same Person element class as the JSON side, so all three paths agree on the
                // element type.
                object.persons = Serializer.readArray(parcel, Person.class);
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                Serializer.writeArray(parcel, object.persons, Person.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.persons";
            }
        });
        map.put("query", new JacksonJsoner.FieldInfo<SearchRequest, String>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                // getValueAsString returns the text of a scalar token, so a numeric query such as
                // 123 is stored as "123". A null or a structured token leaves the field null.
                object.query = parser.getValueAsString();
                if (object.query != null) object.query = object.query.intern();
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                object.query = parcel.readString();
                if (object.query != null) object.query = object.query.intern();
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                parcel.writeString(object.query);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.query";
            }
        });
        // Handled like persons, with ShortContentInfo elements on the JSON path and on both Parcel
        // paths.
        map.put("videos", new JacksonJsoner.FieldInfo<SearchRequest, ShortContentInfo[]>() {
            @Override
            public void read(SearchRequest object, JsonParser parser, JsonNode jsonNode) throws IOException {
                object.videos = JacksonJsoner.readArray(parser, jsonNode, ShortContentInfo.class).toArray(new ShortContentInfo[0]);
            }

            @Override
            public void read(SearchRequest object, Parcel parcel) {
                object.videos = Serializer.readArray(parcel, ShortContentInfo.class);
            }

            @Override
            public void write(SearchRequest object, Parcel parcel) {
                Serializer.writeArray(parcel, object.videos, ShortContentInfo.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.SearchRequest.videos";
            }
        });
    }
}
