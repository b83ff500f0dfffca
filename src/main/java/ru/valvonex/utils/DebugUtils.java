package ru.valvonex.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class DebugUtils {
    private DebugUtils() {
    }

    /** Arrays element by element; other objects as Class{field=value, ...} over their instance fields. */
    public static String toString(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj.getClass().isArray()) {
            final StringBuilder sb = new StringBuilder("[");
            for (int i = 0, n = Array.getLength(obj); i < n; i++) {
                sb.append(i > 0 ? ", " : "").append(Array.get(obj, i));
            }
            return sb.append(']').toString();
        }
        final StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
        String sep = "";
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        final Object v = f.get(obj);
                        sb.append(sep).append(f.getName()).append('=').append(v != null && v.getClass().isArray() ? toString(v) : v);
                        sep = ", ";
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return sb.append('}').toString();
    }
}
