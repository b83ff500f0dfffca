package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** STAND-IN (see {@link Realm}): a list field of a stored object. */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... items) {
        super(Arrays.asList(items));
    }
}
