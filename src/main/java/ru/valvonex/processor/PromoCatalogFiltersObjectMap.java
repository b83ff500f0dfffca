/*
 * Maps the PromoCatalogFilters model between JSON and the Parcel format. fill registers fifteen
 * handlers, each under its JSON property name. Ten of them are int fields read from JSON through
 * tryParseInteger and moved as bare ints on the Parcel. Four are strings, interned after every
 * read so equal values share one instance. The last holds an array of ContentPaidType enum values,
 * read and written through the enum-array helpers. For every handler, the Parcel read and write
 * use the matching pair of calls, and the JSON readers take the value from the parser's current
 * token.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.PromoCatalogFilters;

public final class PromoCatalogFiltersObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // clazz is not consulted; a PromoCatalogFilters is returned for any request, behind an
        // unchecked cast.
        return (T) new PromoCatalogFilters();
    }

    @Override
    public <T> T[] createArray(int size) {
        // The array's runtime type is PromoCatalogFilters[], so the unchecked cast only holds for
        // callers whose T accepts that type.
        return (T[]) new PromoCatalogFilters[size];
    }

    @Override
    public int getCurrentVersion() {
        // Constant version value for this mapping, returned unchanged.
        return -219326311;
    }

    /**
     * The keys are the JSON property names. Each value carries that property's JSON reader, Parcel
     * reader and writer, and name, so adding a model field means adding one more entry here with
     * all four parts.
     */
    @Override public void fill(Map map) {
        map.put("age", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // Only the parser is consulted; the node argument is ignored for scalar ints. The
                // parsing rules, including what happens for a non-numeric token, are those of
                // tryParseInteger.
                obj.age = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                // Must stay paired with writeInt below. Turning age into another type on one side
                // only would break the Parcel round trip.
                obj.age = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.age);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.age";
            }
        });
        map.put("category", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // Same int handling as age: tryParseInteger on the JSON side, readInt and writeInt
                // on the Parcel side.
                obj.category = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.category = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.category);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.category";
            }
        });
        map.put("country", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // The country is held as an int, so a JSON value is accepted only in the form
                // tryParseInteger can turn into an int.
                obj.country = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.country = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.country);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.country";
            }
        });
        map.put("description", new JacksonJsoner.FieldInfo<PromoCatalogFilters, String>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null. The guard below keeps intern from
                // being called on null, which would throw NullPointerException.
                obj.description = jp.getValueAsString();
                if (obj.description != null) {
                    // intern returns the pooled instance, so two filters that both have the same
                    // description end up referring to one String object.
                    obj.description = obj.description.intern();
                }
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                // The Parcel read gets the same null guard and interning as the JSON read, so
                // strings restored from a Parcel are pooled too.
                obj.description = parcel.readString();
                if (obj.description != null) {
                    obj.description = obj.description.intern();
                }
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeString(obj.description);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.description";
            }
        });
        map.put("full_title", new JacksonJsoner.FieldInfo<PromoCatalogFilters, String>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // Same read-then-intern sequence as description, applied to full_title.
                obj.full_title = jp.getValueAsString();
                if (obj.full_title != null) {
                    obj.full_title = obj.full_title.intern();
                }
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.full_title = parcel.readString();
                if (obj.full_title != null) {
                    obj.full_title = obj.full_title.intern();
                }
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeString(obj.full_title);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.full_title";
            }
        });
        map.put("gender", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // gender is carried as an int on both sides, not as a string or enum.
                obj.gender = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.gender = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.gender);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.gender";
            }
        });
        map.put("genre", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // genre and meta_genre below are separate int fields filled from separate JSON
                // keys.
                obj.genre = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.genre = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.genre);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.genre";
            }
        });
        map.put("hd_available", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // hd_available is an int here, not a boolean, so the stored value is whatever int
                // the JSON holds and is written back as that int.
                obj.hd_available = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.hd_available = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.hd_available);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.hd_available";
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // The id goes through the same int path as the other numeric filters, with no
                // special handling.
                obj.id = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.id = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.id);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.id";
            }
        });
        map.put("meta_genre", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // Parsed independently of genre; the two keys never share a value.
                obj.meta_genre = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.meta_genre = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.meta_genre);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.meta_genre";
            }
        });
        // The JSON key is paid_type, while the model field it fills is paid_types. Renaming the
        // key here changes which JSON property is matched, not the field.
        map.put("paid_type", new JacksonJsoner.FieldInfo<PromoCatalogFilters, ContentPaidType[]>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // Enum values are read as an array in one call, with no intermediate list, unlike
                // the object arrays in other mappings.
                obj.paid_types = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.paid_types = Serializer.readEnumArray(parcel, ContentPaidType.class);
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                // ContentPaidType.class must match the class used by readEnumArray above so the
                // array round-trips through the Parcel.
                Serializer.writeEnumArray(parcel, obj.paid_types, ContentPaidType.class);
            }

            @Override public String getName() {
                // The name uses the JSON key paid_type, so it does not match the paid_types field
                // name.
                return "ru.valvonex.models.content.PromoCatalogFilters.paid_type";
            }
        });
        map.put("sort", new JacksonJsoner.FieldInfo<PromoCatalogFilters, String>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // sort is interned like the other strings, so a sort value repeated across many
                // filters is held once.
                obj.sort = jp.getValueAsString();
                if (obj.sort != null) {
                    obj.sort = obj.sort.intern();
                }
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.sort = parcel.readString();
                if (obj.sort != null) {
                    obj.sort = obj.sort.intern();
                }
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeString(obj.sort);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.sort";
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<PromoCatalogFilters, String>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // Same guarded interning as description and full_title.
                obj.title = jp.getValueAsString();
                if (obj.title != null) {
                    obj.title = obj.title.intern();
                }
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.title = parcel.readString();
                if (obj.title != null) {
                    obj.title = obj.title.intern();
                }
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeString(obj.title);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.title";
            }
        });
        map.put("year_from", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // year_from and year_to are read independently; nothing here checks that one is
                // not greater than the other.
                obj.year_from = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.year_from = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                parcel.writeInt(obj.year_from);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.year_from";
            }
        });
        map.put("year_to", new JacksonJsoner.FieldInfoInt<PromoCatalogFilters>() {
            @Override public void read(PromoCatalogFilters obj, JsonParser jp, JsonNode node) throws IOException {
                // Same int path as year_from, stored in year_to.
                obj.year_to = JacksonJsoner.tryParseInteger(jp);
            }

            @Override public void read(PromoCatalogFilters obj, Parcel parcel) {
                obj.year_to = parcel.readInt();
            }

            @Override public void write(PromoCatalogFilters obj, Parcel parcel) {
                // Paired with readInt above; the Parcel write for each int field mirrors its read.
                parcel.writeInt(obj.year_to);
            }

            @Override public String getName() {
                return "ru.valvonex.models.content.PromoCatalogFilters.year_to";
            }
        });
    }
}
