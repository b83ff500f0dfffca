package io.realm;

/** STAND-IN (see {@link Realm}): attributes of a schema field. */
public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
