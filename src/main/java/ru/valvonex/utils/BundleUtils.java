/*
 * Stores enum values in a Bundle by name and reads them back, with a null or caller-supplied
 * default, and formats a Bundle's entries for logging.
 */
package ru.valvonex.utils;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

public final class BundleUtils {

    //****************************************************
    // *** private methods ***
    //****************************************************
    private static <E extends Enum<E>> E getEnum(Bundle bundle, String key, Class<E> clazz, E defaultValue) {
        if ((bundle != null) && !TextUtils.isEmpty(key) && (clazz != null)) {
            String value = bundle.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return Enum.valueOf(clazz, value);
            }
        }
        return defaultValue;
    }

    //****************************************************
    // *** public methods ***
    //****************************************************
    public static <E extends Enum<E>> E getEnum(Bundle bundle, String key, Class<E> clazz) {
        return getEnum(bundle, key, clazz, null);
    }

    public static <E extends Enum<E>> E getEnum(Bundle bundle, String key, @NonNull E defaultValue) {
        Assert.assertNotNull("defaultValue == null : 4028818A557D35F501557D35F5CD0000", defaultValue);
        // getDeclaringClass gives the enum type itself even for constants that have their own
        // bodies.
        return getEnum(bundle, key, defaultValue.getDeclaringClass(), defaultValue);
    }

    public static <E extends Enum<E>> void putEnum(Bundle bundle, String key, E value) {
        if ((bundle != null) && !TextUtils.isEmpty(key)) {
            // A null value is stored as a null string, which getEnum then reads back as the
            // default.
            bundle.putString(key, (value != null) ? value.name() : null);
        }
    }

    public static String toString(Bundle bundle) {
        if (bundle != null) {
            StringBuilder builder = new StringBuilder();
            Object value;
            // The label is followed by the key set itself.
            builder.append("count: ").append(bundle.keySet());
            for (String key : bundle.keySet()) {
                value = bundle.get(key);
                // Each entry becomes one line, for example "id 5 (java.lang.Integer)".
                builder.append(String.format("%s %s (%s)", key, String.valueOf(value), (value != null) ? value.getClass().getName() : null));
                builder.append("\n");
            }
            return builder.toString();
        }
        return null;
    }
}
