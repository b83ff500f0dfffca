package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** STAND-IN (see {@link Realm}): the objects a query found. */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> items) {
        super(items);
    }
}
