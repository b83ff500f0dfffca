package io.realm;

/** STAND-IN (see {@link Realm}): upgrades a store from an older schema version. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
