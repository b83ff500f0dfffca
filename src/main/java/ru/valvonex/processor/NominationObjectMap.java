/*
 * Maps a Nomination's integer id and string title between JSON and a Parcel. fill stores one
 * handler per JSON key, and each handler reads JSON, reads a Parcel and writes a Parcel for its
 * own field. The title is interned on both read paths, so equal titles share one String instance.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.Nomination;

public final class NominationObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // The clazz argument is ignored; each call yields a new Nomination, and the unchecked cast
        // holds only when T is Nomination.
        return (T) new Nomination();
    }

    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new Nomination[size];
    }

    @Override
    public void fill(Map map) {
        map.put("id", new JacksonJsoner.FieldInfoInt<Nomination>() {
            @Override
            public void read(Nomination nomination, JsonParser parser, JsonNode node) throws IOException {
                // The id is converted through tryParseInteger, so the rules for odd JSON values
                // belong to JacksonJsoner.
                nomination.id = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(Nomination nomination, Parcel parcel) {
                // readInt here pairs with writeInt in write; both must change together to keep the
                // Parcel layout aligned.
                nomination.id = parcel.readInt();
            }

            @Override
            public void write(Nomination nomination, Parcel parcel) {
                parcel.writeInt(nomination.id);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Nomination.id";
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<Nomination, String>() {
            @Override
            public void read(Nomination nomination, JsonParser parser, JsonNode node) throws IOException {
                nomination.title = parser.getValueAsString();
                // A null title skips intern, which would throw on null. A non-null title is
                // swapped for its pooled copy.
                if (nomination.title != null) nomination.title = nomination.title.intern();
            }

            @Override
            public void read(Nomination nomination, Parcel parcel) {
                nomination.title = parcel.readString();
                if (nomination.title != null) nomination.title = nomination.title.intern();
            }

            @Override
            public void write(Nomination nomination, Parcel parcel) {
                parcel.writeString(nomination.title);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Nomination.title";
            }
        });
    }

    @Override
    public int getCurrentVersion() {
        // Fixed integer reported for this mapping; it is not derived from the fields above.
        return -1513615276;
    }
}
