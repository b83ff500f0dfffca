/*
 * Binds a PersonsPack, which holds an int id and an array of Person, to JSON and to a Parcel
 * through per-key accessors registered in fill. Person elements are delegated to the Person
 * mapping in both formats. create and createArray give callers empty PersonsPack objects and
 * arrays.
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
import ru.valvonex.models.content.PersonsPack;

public final class PersonsPackObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public void fill(Map infos) {
        infos.put("id", new JacksonJsoner.FieldInfoInt<PersonsPack>() {
            @Override
            public void read(final PersonsPack object, final JsonParser jp, final JsonNode tree) throws IOException {
                // tryParseInteger converts the current JSON token into the int id.
                object.id = JacksonJsoner.tryParseInteger(jp);
            }
            @Override
            public void read(final PersonsPack object, final Parcel in) {
                object.id = in.readInt();
            }
            @Override
            public void write(final PersonsPack object, final Parcel out) {
                out.writeInt(object.id);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.PersonsPack.id";
            }
        });

        infos.put("persons", new JacksonJsoner.FieldInfo<PersonsPack, Person[]>() {
            @Override
            public void read(final PersonsPack object, final JsonParser jp, final JsonNode tree) throws IOException {
                // Each element is read through the Person mapping. Passing an empty Person[] to
                // toArray makes the result a Person[], as the field requires.
                object.persons = JacksonJsoner.readArray(jp, tree, Person.class).toArray(new Person[0]);
            }
            @Override
            public void read(final PersonsPack object, final Parcel in) {
                // readArray and writeArray both take Person.class, so elements use the Person
                // mapping's Parcel form, and the two calls must stay paired.
                object.persons = Serializer.readArray(in, Person.class);
            }
            @Override
            public void write(final PersonsPack object, final Parcel out) {
                Serializer.writeArray(out, object.persons, Person.class);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.PersonsPack.persons";
            }
        });

    }

    @Override
    public int getCurrentVersion() {
        return 2134541794;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final Class<T> cls) {
        // cls is ignored, so every call builds a new PersonsPack regardless of the requested type.
        return (T) new PersonsPack();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(final int size) {
        // Elements start null, and a negative size throws NegativeArraySizeException.
        return (T[]) new PersonsPack[size];
    }

}
