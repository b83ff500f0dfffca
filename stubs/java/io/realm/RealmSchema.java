/*
 * Keeps the classes in this in-memory map only, unlike Realm, whose schema is stored in the Realm
 * file.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** STAND-IN (see {@link Realm}): the classes of a store, by name. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema s = new RealmObjectSchema(className);
        classes.put(className, s);
        return s;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public void remove(String className) {
        classes.remove(className);
    }
}
