/*
 * Wraps a Jackson tree node so a CustomJsonable can pull typed values out of it by key;
 * Jsoner.read builds one from the JSON it has just parsed. Each reader returns a default, null or
 * false when the key is absent or holds JSON null, and readInt alone throws for a wrong shape.
 * Nested objects and arrays are converted through JacksonJsoner.
 */
package ru.valvonex.mapping;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/** A view over a JSON object for CustomJsonable.read; iterates its keys. */
public class JsonableReader implements ValueReader, Iterable<String> {
    private final JsonNode mData;

    public JsonableReader(JsonNode data) {
        mData = data;
    }

    public JsonNode getData() {
        return mData;
    }

    @Override
    public Iterator<String> iterator() {
        return mData.fieldNames();
    }

    public boolean contains(String key) {
        return mData.has(key);
    }

    public boolean isNull(String key) {
        final JsonNode n = mData.get(key);
        return n == null || n.isNull();
    }

    public String readString(String key) {
        return readString(key, null);
    }

    public String readString(String key, String def) {
        final JsonNode n = mData.get(key);
        // Scalars come back as their text (the number 5 gives "5"), while an object or array comes
        // back as its JSON text.
        return n == null || n.isNull() ? def : n.isValueNode() ? n.asText() : n.toString();
    }

    public int readInt(String key) throws IOException {
        return readInt(key, 0);
    }

    /** A number, or a numeric string; throws on an object or array. */
    public int readInt(String key, int def) throws IOException {
        final JsonNode n = mData.get(key);
        if (n == null || n.isNull()) {
            return def;
        }
        if (n.isContainerNode()) {
            throw new IOException("\"" + key + "\" is not a number: " + n);
        }
        // asInt parses a numeric string and returns def when the text is not a number, so "12"
        // gives 12 and "abc" gives def.
        return n.asInt(def);
    }

    public boolean readBoolean(String key) {
        final JsonNode n = mData.get(key);
        // An absent key is false; otherwise Jackson's asBoolean decides, which for the text "true"
        // is also true.
        return n != null && n.asBoolean();
    }

    @Override
    public String[] readStringArray(String key) throws IOException {
        return readObjectArray(key, String.class);
    }

    public <T> T readObject(String key, Class<T> cls) throws IOException {
        final JsonNode n = mData.get(key);
        return n == null ? null : JacksonJsoner.readObject(null, n, cls);
    }

    /** This reader's object itself as cls. */
    public <T> T readObject(Class<T> cls) throws IOException {
        return JacksonJsoner.readObject(null, mData, cls);
    }

    @SuppressWarnings("unchecked")
    public <T> T[] readObjectArray(String key, Class<T> cls) throws IOException {
        final JsonNode n = mData.get(key);
        if (n == null || !n.isArray()) {
            // An absent key, or any value that is not an array, yields null rather than an empty
            // array.
            return null;
        }
        final List<T> list = JacksonJsoner.readArray(null, n, cls);
        // The list is copied into an array of the runtime class cls, because a generic T[] cannot
        // be created directly.
        return list.toArray((T[]) java.lang.reflect.Array.newInstance(cls, list.size()));
    }
}
