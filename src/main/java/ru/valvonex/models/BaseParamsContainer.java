/*
 * Holds string parameters limited to a set of known keys that a subclass defines, and builds JSON
 * reading and writing, equality and the null check on that set. The constructor, set and read all
 * store only known keys with non-empty values, so an empty string and a missing key are treated
 * alike. getKnownKeys must return a non-null collection on every call. It is also called from the
 * constructor, before subclass fields are initialized.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.utils.Assert;

public abstract class BaseParamsContainer implements CustomJsonable, Nullable {
    private final Map<String, String> mParams = new HashMap<>();

    protected BaseParamsContainer() {
    }

    /**
     * Copies only known keys from params and drops unknown keys and empty values; a null map
     * leaves the container empty.
     */
    protected BaseParamsContainer(Map<String, String> params) {
        final Collection<String> knownKeys = getKnownKeys();
        Assert.assertNotNull(knownKeys);
        if (params != null) {
            for (String key : knownKeys) {
                final String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    mParams.put(key, value);
                }
            }
        }
    }

    public String get(String param) {
        return mParams.get(param);
    }

    /**
     * Returns true only when a known key gets a non-empty value. An empty value removes the key
     * and returns false, and an unknown or empty name also returns false.
     */
    public boolean set(String param, String value) {
        final Collection<String> knownKeys = getKnownKeys();
        Assert.assertNotNull(knownKeys);
        if (!TextUtils.isEmpty(param) && knownKeys.contains(param)) {
            if (!TextUtils.isEmpty(value)) {
                mParams.put(param, value);
                return true;
            } else {
                mParams.remove(param);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void read(JsonableReader jr) throws IOException {
        final Collection<String> knownKeys = getKnownKeys();
        Assert.assertNotNull(knownKeys);
        // Clearing first means keys absent from the JSON do not survive from earlier state.
        mParams.clear();
        for (String key : knownKeys) {
            final String value = jr.readString(key);
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, value);
            }
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        final Collection<String> knownKeys = getKnownKeys();
        Assert.assertNotNull(knownKeys);
        for (String key : knownKeys) {
            final String value = mParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                jw.writeString(key, value);
            }
        }
    }

    private static boolean isStringsEqual(String lhs, String rhs) {
        if (lhs == null && rhs == null) {
            return true;
        }
        if (lhs != null && rhs != null) {
            return lhs.equals(rhs);
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Compares values key by key over the known keys only, treating two nulls as equal. The
        // classes must match exactly, so two different subclasses with identical maps are unequal.
        final Collection<String> knownKeys = getKnownKeys();
        Assert.assertNotNull(knownKeys);
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final BaseParamsContainer lhs = (BaseParamsContainer) o;
        for (String key : knownKeys) {
            if (!isStringsEqual(mParams.get(key), lhs.mParams.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing the whole map agrees with equals as long as the known-key set stays the same,
        // since the map only ever holds known keys.
        return mParams.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        if (!mParams.isEmpty()) {
            for (Map.Entry<String, String> pair : mParams.entrySet()) {
                sb.append(pair.getKey()).append("=").append(pair.getValue()).append(",");
            }
            // Drops the trailing comma, giving for example {a=1,b=2}; the order follows the
            // HashMap, not the known-key collection.
            sb.setLength(sb.length()-1);
        }
        return sb.append("}").toString();
    }

    protected abstract Collection<String> getKnownKeys();

    @Override
    public boolean isNull() {
        // Stored values are never empty, because every put checks for that, so this returns true
        // only for an empty map.
        for (String value : mParams.values()) {
            if (!TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
