package ru.valvonex.mapping;

import org.json.JSONException;

/** What custom hooks write to both the JSON and the serialized form. */
public interface ValueWriter {
    void writeStringArray(String key, String[] array) throws JSONException;
}
