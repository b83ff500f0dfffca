/* Stand-in for Fabric Answers' CustomEvent: a named event with string and number attributes. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String mName;
    private final Map<String, String> mAttributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        mName = name;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        mAttributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        // Numbers are kept as their string text here, where Answers keeps them as numbers.
        mAttributes.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public String toString() {
        return mName + " " + mAttributes;
    }
}
