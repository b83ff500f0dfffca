/*
 * Gives a CustomSerializable's read the key/value pairs that Serializer decoded after the object's
 * fields. Lookups return null when a key is absent or holds a value of another type, and iteration
 * follows the key order of the given map.
 */
package ru.valvonex.mapping;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.Map;

/** The keyed values a CustomSerializable wrote, for its read; iterates the keys. */
public class SerializableReader implements ValueReader, Iterable<String> {
    private final Map<String, Object> mValues;

    SerializableReader(Map<String, Object> values) {
        mValues = values;
    }

    @Override
    public Iterator<String> iterator() {
        return mValues.keySet().iterator();
    }

    public String readString(String key) {
        final Object v = mValues.get(key);
        return v instanceof String ? (String) v : null;
    }

    @Override
    public String[] readStringArray(String key) {
        return readObjectArray(key, String.class);
    }

    @SuppressWarnings("unchecked")
    public <T> T[] readObjectArray(String key, Class<T> cls) {
        final Object v = mValues.get(key);
        if (!(v instanceof Object[])) {
            return null;
        }
        final Object[] src = (Object[]) v;
        final T[] result = (T[]) Array.newInstance(cls, src.length);
        // System.arraycopy throws ArrayStoreException if an element is not an instance of cls.
        System.arraycopy(src, 0, result, 0, src.length);
        return result;
    }
}
