package io.realm;

/** STAND-IN (see {@link Realm}): base of the stored model classes. */
public abstract class RealmObject implements RealmModel {
}
