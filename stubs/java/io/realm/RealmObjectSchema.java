package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** STAND-IN (see {@link Realm}): one class of a store: its fields, their types and attributes. */
public class RealmObjectSchema {
    private final String className;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> type, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) throw new IllegalArgumentException("Field already exists: " + fieldName);
        fields.put(fieldName, type);
        for (FieldAttribute a : attributes) {
            if (a == FieldAttribute.PRIMARY_KEY) primaryKey = fieldName;
        }
        return this;
    }

    /**
     * Unlike addField here and Realm, neither this nor addRealmListField rejects a field name
     * already in use.
     */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, objectSchema);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, new RealmObjectSchema[]{objectSchema});
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public String getPrimaryKey() {
        return primaryKey;
    }
}
