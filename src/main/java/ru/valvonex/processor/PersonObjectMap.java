/*
 * Binds a Person to JSON and to a Parcel by registering, in fill, one accessor per JSON key. Each
 * accessor reads that key's value from a Jackson parser or a Parcel into one Person field, and
 * writes the field back to a Parcel. Text fields are interned after reading. The nested portrait
 * goes through the Portrait mapping via JacksonJsoner.readObject and Serializer, and the video
 * list goes through the array helpers. create and createArray supply fresh Person instances and
 * arrays for the caller to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.Portrait;

public final class PersonObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public void fill(Map infos) {
        // The map key is the JSON property name, and put replaces an earlier entry with the same
        // key, so each key is registered once. Interning makes equal strings read into many Person
        // objects share one instance. The null check is needed because calling intern on a null
        // reference throws NullPointerException.
        infos.put("bio", new JacksonJsoner.FieldInfo<Person, String>() {
            @Override
            public void read(final Person object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.bio = jp.getValueAsString();
                if (object.bio != null) {
                    object.bio = object.bio.intern();
                }
            }
            @Override
            public void read(final Person object, final Parcel in) {
                object.bio = in.readString();
                if (object.bio != null) {
                    object.bio = object.bio.intern();
                }
            }
            @Override
            public void write(final Person object, final Parcel out) {
                out.writeString(object.bio);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.Person.bio";
            }
        });

        infos.put("eng_title", new JacksonJsoner.FieldInfo<Person, String>() {
            @Override
            public void read(final Person object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.eng_title = jp.getValueAsString();
                if (object.eng_title != null) {
                    object.eng_title = object.eng_title.intern();
                }
            }
            @Override
            public void read(final Person object, final Parcel in) {
                object.eng_title = in.readString();
                if (object.eng_title != null) {
                    object.eng_title = object.eng_title.intern();
                }
            }
            @Override
            public void write(final Person object, final Parcel out) {
                out.writeString(object.eng_title);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.Person.eng_title";
            }
        });

        // id is a primitive int, so this uses the FieldInfoInt variant: tryParseInteger converts
        // the current JSON token, and the Parcel form is one readInt/writeInt pair.
        infos.put("id", new JacksonJsoner.FieldInfoInt<Person>() {
            @Override
            public void read(final Person object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.id = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(final Person object, final Parcel in) {
                object.id = in.readInt();
            }
            @Override
            public void write(final Person object, final Parcel out) {
                out.writeInt(object.id);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.Person.id";
            }
        });

        infos.put("name", new JacksonJsoner.FieldInfo<Person, String>() {
            @Override
            public void read(final Person object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.name = jp.getValueAsString();
                if (object.name != null) {
                    object.name = object.name.intern();
                }
            }
            @Override
            public void read(final Person object, final Parcel in) {
                object.name = in.readString();
                if (object.name != null) {
                    object.name = object.name.intern();
                }
            }
            @Override
            public void write(final Person object, final Parcel out) {
                out.writeString(object.name);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.Person.name";
            }
        });

        // portrait is a nested object. The JSON path delegates to readObject with Portrait.class,
        // and the Parcel path delegates to Serializer with the same class, so its layout is
        // whatever the Portrait mapping defines.
        infos.put("portrait", new JacksonJsoner.FieldInfo<Person, Portrait>() {
            @Override
            public void read(final Person object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.portrait = JacksonJsoner.readObject(jp, tree, Portrait.class);
            }
            @Override
            public void read(final Person object, final Parcel in) {
                object.portrait = Serializer.read(in, Portrait.class);
            }
            @Override
            public void write(final Person object, final Parcel out) {
                Serializer.write(out, object.portrait, Portrait.class);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.Person.portrait";
            }
        });

        infos.put("videos", new JacksonJsoner.FieldInfo<Person, String[]>() {
            @Override
            public void read(final Person object, final JsonParser jp, final JsonNode tree) throws IOException {
                // toArray with an empty String[] yields an array typed String[] rather than
                // Object[], which the assignment to videos requires.
                object.videos = JacksonJsoner.readArray(jp, tree, String.class).toArray(new String[0]);
            }
            @Override
            public void read(final Person object, final Parcel in) {
                // The string-array helpers are paired, so a value written by writeStringArray is
                // read back only by readStringArray.
                object.videos = Serializer.readStringArray(in);
            }
            @Override
            public void write(final Person object, final Parcel out) {
                Serializer.writeStringArray(out, object.videos);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.Person.videos";
            }
        });

    }

    @Override
    public int getCurrentVersion() {
        // A fixed constant, returned unchanged on every call.
        return -485573016;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final Class<T> cls) {
        // cls is ignored and a new Person is returned every time. Because of the unchecked cast, a
        // caller expecting another type gets a ClassCastException where it uses the result.
        return (T) new Person();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(final int size) {
        // The array's elements start as null, and a negative size throws
        // NegativeArraySizeException.
        return (T[]) new Person[size];
    }

}
