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
}
