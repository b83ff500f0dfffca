package ru.valvonex.mapping.value;

import java.util.HashMap;
import java.util.Map;

/** Unique-key builders by class; filled by the generated UniqueFieldsMapFiller. */
public abstract class UniqueFieldsMap {
    private final Map<Class<?>, UniqueKey<?>> mKeys = new HashMap<>();

    public abstract void fill();

    protected <T> void addUniqueKey(Class<T> cls, UniqueKey<T> key) {
        mKeys.put(cls, key);
    }

    /** The key of the nearest class of obj's hierarchy that has one, else null. */
    @SuppressWarnings("unchecked")
    public String getUniqueKey(Object obj) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            final UniqueKey<Object> key = (UniqueKey<Object>) mKeys.get(c);
            if (key != null) {
                return key.getUniqueKey(obj);
            }
        }
        return null;
    }
}
