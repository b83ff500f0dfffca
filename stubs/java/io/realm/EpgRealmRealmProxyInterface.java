package io.realm;

/** STAND-IN (see {@link Realm}): the field accessors Realm generates for EpgRealm. */
public interface EpgRealmRealmProxyInterface {
    String realmGet$idChannelDate();
    void realmSet$idChannelDate(String value);
    long realmGet$modified();
    void realmSet$modified(long value);
    long realmGet$dateUTC();
    void realmSet$dateUTC(long value);
    RealmList realmGet$epgItems();
    void realmSet$epgItems(RealmList value);
}
