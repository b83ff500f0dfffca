package ru.valvonex.mapping.value;

import java.util.HashMap;

import ru.valvonex.mapping.JacksonJsoner;

/** Registers the ObjectMap of each mapped class; the generated ValueMapFiller extends it. */
public abstract class ValueMap {
    public abstract void fill(HashMap<Class<?>, JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo>> collector);
}
