package io.realm.internal;

/**
 * STAND-IN (see io.realm.Realm): the interface of Realm's generated proxy classes. This stand-in
 * stores plain objects, so no object is ever a proxy.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
