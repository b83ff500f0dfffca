package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** STAND-IN (see {@link Realm}): a list field of a stored object. */
public class RealmList<E> extends ArrayList<E> {
    /** The store of a stored object's list; null for a list of a detached object. */
    Realm realm;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... items) {
        super(Arrays.asList(items));
    }

    /** Removes the listed objects from the store (inside a transaction) and empties the list. */
    public void deleteAllFromRealm() {
        for (E e : this) realm.remove((RealmModel) e);
        clear();
    }
}
