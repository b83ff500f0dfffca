package io.realm;

/** STAND-IN (see {@link Realm}): the field accessors Realm generates for EpgItemRealm. */
public interface EpgItemRealmRealmProxyInterface {
    long realmGet$utStart();
    void realmSet$utStart(long value);
    String realmGet$programName();
    void realmSet$programName(String value);
}
