/*
 * Filters by removing the rows that don't match from its own list. findAll copies what is left at
 * that moment, unlike Realm, whose RealmResults are live and follow later writes.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/** STAND-IN (see {@link Realm}): filters the rows of one class by field values. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final List<E> rows;

    @SuppressWarnings("unchecked")
    RealmQuery(Realm realm, List<RealmModel> rows) {
        this.realm = realm;
        this.rows = (List<E>) (List<?>) rows;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            Object v = value(it.next(), fieldName);
            if (v == null ? value != null : !(v.equals(value) || v instanceof Number && value instanceof Number
                    && ((Number) v).longValue() == ((Number) value).longValue())) {
                it.remove();
            }
        }
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    public long count() {
        return rows.size();
    }

    /** Removes the rows found from the store (inside a transaction). */
    public void deleteAll() {
        for (E e : rows) realm.remove(e);
    }

    private static Object value(Object row, String fieldName) {
        for (Field f : Realm.fields(row.getClass())) {
            if (f.getName().equals(fieldName)) return Realm.get(f, row);
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass().getSimpleName());
    }
}
