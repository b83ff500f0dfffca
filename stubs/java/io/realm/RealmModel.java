package io.realm;

/** STAND-IN (see {@link Realm}): marks a class whose objects the store keeps. */
public interface RealmModel {
}
