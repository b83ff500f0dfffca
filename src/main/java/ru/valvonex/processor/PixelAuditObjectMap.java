/*
 * Binds a PixelAudit to JSON and to a Parcel through accessors registered in fill. Each accessor
 * handles one text field: it reads with getValueAsString or readString, interns non-null results,
 * and writes with writeString. create and createArray supply empty PixelAudit objects and arrays
 * for callers to fill.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.PixelAudit;

public final class PixelAuditObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public void fill(Map infos) {
        // The JSON key and the name returned by getName both end in description, while the value
        // is stored in and written from the field gescription. Read, write and getName of this
        // entry must change together.
        infos.put("description", new JacksonJsoner.FieldInfo<PixelAudit, String>() {
            @Override
            public void read(final PixelAudit object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.gescription = jp.getValueAsString();
                if (object.gescription != null) {
                    object.gescription = object.gescription.intern();
                }
            }
            @Override
            public void read(final PixelAudit object, final Parcel in) {
                // The Parcel read consumes the writeString from write below. Interning is skipped
                // for null because calling intern on null would throw.
                object.gescription = in.readString();
                if (object.gescription != null) {
                    object.gescription = object.gescription.intern();
                }
            }
            @Override
            public void write(final PixelAudit object, final Parcel out) {
                // Writes gescription, the same field both read methods assign.
                out.writeString(object.gescription);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.PixelAudit.description";
            }
        });

        // link uses the same string pattern, and its key matches the field name.
        infos.put("link", new JacksonJsoner.FieldInfo<PixelAudit, String>() {
            @Override
            public void read(final PixelAudit object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.link = jp.getValueAsString();
                if (object.link != null) {
                    object.link = object.link.intern();
                }
            }
            @Override
            public void read(final PixelAudit object, final Parcel in) {
                object.link = in.readString();
                if (object.link != null) {
                    object.link = object.link.intern();
                }
            }
            @Override
            public void write(final PixelAudit object, final Parcel out) {
                out.writeString(object.link);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.PixelAudit.link";
            }
        });

        // title uses the same string pattern as link.
        infos.put("title", new JacksonJsoner.FieldInfo<PixelAudit, String>() {
            @Override
            public void read(final PixelAudit object, final JsonParser jp, final JsonNode tree) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            @Override
            public void read(final PixelAudit object, final Parcel in) {
                object.title = in.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
            @Override
            public void write(final PixelAudit object, final Parcel out) {
                out.writeString(object.title);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.content.PixelAudit.title";
            }
        });

    }

    @Override
    public int getCurrentVersion() {
        // A fixed constant, returned unchanged on every call.
        return -245865169;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final Class<T> cls) {
        // cls is ignored, so a new PixelAudit is returned for every requested type, with the
        // unchecked cast deferring any mismatch to the caller.
        return (T) new PixelAudit();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(final int size) {
        // Elements start null, and a negative size throws NegativeArraySizeException.
        return (T[]) new PixelAudit[size];
    }

}
