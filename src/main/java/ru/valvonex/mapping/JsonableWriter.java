/*
 * Lets a CustomJsonable add its own keys to the JSON object Jsoner.write is building. Nested
 * values go through Jsoner.toJson with the same AllFields flag, so they follow the same server or
 * full form as the object around them.
 */
package ru.valvonex.mapping;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The JSON object a CustomJsonable.write adds to; AllFields is the flag given to Jsoner.write. */
public class JsonableWriter implements ValueWriter {
    public boolean AllFields;
    private final JSONObject mData;

    public JsonableWriter(JSONObject data, boolean allFields) {
        mData = data;
        AllFields = allFields;
    }

    public JSONObject getData() {
        return mData;
    }

    public void writeString(String key, String value) throws JSONException {
        mData.put(key, value);
    }

    public void writeInt(String key, int value) throws JSONException {
        mData.put(key, value);
    }

    public void writeObject(String key, Object value) throws JSONException {
        mData.put(key, Jsoner.toJson(value, AllFields));
    }

    public void writeObjectArray(String key, Object[] array) throws JSONException {
        mData.put(key, Jsoner.toJson(array, AllFields));
    }

    @Override
    public void writeStringArray(String key, String[] array) throws JSONException {
        // A null array is handed to org.json's put, which removes the key rather than writing JSON
        // null.
        mData.put(key, array == null ? null : new JSONArray(java.util.Arrays.asList(array)));
    }
}
