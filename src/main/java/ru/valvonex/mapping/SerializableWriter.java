package ru.valvonex.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the keyed values of CustomSerializable.write; Serializer stores them after the fields. */
public class SerializableWriter implements ValueWriter {
    final Map<String, Object> mValues = new LinkedHashMap<>();

    public void writeString(String key, String value) {
        mValues.put(key, value);
    }

    public void writeObjectArray(String key, Object[] array) {
        mValues.put(key, array);
    }

    @Override
    public void writeStringArray(String key, String[] array) {
        mValues.put(key, array);
    }
}
