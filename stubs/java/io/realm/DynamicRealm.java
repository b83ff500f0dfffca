package io.realm;

/** STAND-IN (see {@link Realm}): the store as a migration sees it, by class names. */
public class DynamicRealm {
    private final RealmSchema schema;
    private final long version;

    DynamicRealm(RealmSchema schema, long version) {
        this.schema = schema;
        this.version = version;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public long getVersion() {
        return version;
    }
}
