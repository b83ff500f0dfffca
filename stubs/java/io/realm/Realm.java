package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * STAND-IN for the Realm database (its native library can't load on this JVM): the part of the
 * API that the older Java version calls, keeping the objects in memory for the life of the
 * process. Objects are stored as copies; an object that links others stores them in their own
 * classes too, keyed by their primary key, as Realm does. Fields marked {@link Ignore} are not
 * stored.
 */
public class Realm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    static final class Store {
        long version = -1;
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        final RealmSchema schema = new RealmSchema();
    }

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return getInstance(defaultConfiguration);
    }

    /** Opens the store of the configuration; a store of an older schema version is migrated. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getRealmFileName());
        if (store == null) STORES.put(configuration.getRealmFileName(), store = new Store());
        // A configured version below the stored one falls through and is accepted, where Realm
        // throws; an empty store takes the configured version without migrating.
        if (store.version < 0 || store.tables.isEmpty()) {
            store.version = configuration.getSchemaVersion();
        } else if (store.version < configuration.getSchemaVersion()) {
            if (configuration.getMigration() == null) throw new IllegalStateException("Migration is required");
            configuration.getMigration().migrate(new DynamicRealm(store.schema, store.version), store.version, configuration.getSchemaVersion());
            store.version = configuration.getSchemaVersion();
        }
        return new Realm(store);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * An exception from the transaction leaves its earlier changes in place, where Realm cancels
     * the transaction.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /**
     * Empty here, as is commitTransaction: no write transaction is opened, so writes and deletes
     * go straight into the store, which Realm refuses outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            // A snapshot of the table at this moment, unlike Realm's live results.
            return new RealmQuery<>(this, new ArrayList<>(table(clazz)));
        }
    }

    /** Stores a copy of the object (and of the objects it links), replacing rows of the same key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            return store(object, new IdentityHashMap<Object, Object>());
        }
    }

    /**
     * Replaces a row with the same key, where Realm throws on a duplicate primary key.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        return copyToRealmOrUpdate(object);
    }

    public <E extends RealmModel> void copyToRealmOrUpdate(Iterable<E> objects) {
        for (E o : objects) copyToRealmOrUpdate(o);
    }

    /** A detached copy, which the caller may change freely. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return object == null ? null : copy(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E o : objects) list.add(copyFromRealm(o));
        return list;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (store) {
            table(clazz).clear();
        }
    }

    void remove(RealmModel object) {
        synchronized (store) {
            table(object.getClass()).remove(object);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only sets the flag; this instance and its store stay usable, where Realm throws on use
        // after close.
        closed = true;
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> t = store.tables.get(clazz);
        if (t == null) store.tables.put(clazz, t = new ArrayList<>());
        return t;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E store(E object, IdentityHashMap<Object, Object> done) {
        Object seen = done.get(object);
        if (seen != null) return (E) seen;
        E copy = newInstance(object);
        done.put(object, copy);
        for (Field f : fields(object.getClass())) {
            Object v = get(f, object);
            if (v instanceof RealmModel) {
                v = store((RealmModel) v, done);
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                list.realm = this;
                for (Object e : (RealmList<?>) v) list.add(e instanceof RealmModel ? store((RealmModel) e, done) : e);
                v = list;
            }
            set(f, copy, v);
        }
        List<RealmModel> t = table(copy.getClass());
        Object key = primaryKey(copy);
        if (key != null) {
            for (int i = 0; i < t.size(); i++) {
                if (key.equals(primaryKey(t.get(i)))) {
                    t.set(i, copy);
                    return copy;
                }
            }
        }
        // Rows of a class without a primary key are appended, where Realm's copyToRealmOrUpdate
        // throws for such a class.
        t.add(copy);
        return copy;
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object, IdentityHashMap<Object, Object> done) {
        Object seen = done.get(object);
        if (seen != null) return (E) seen;
        E copy = newInstance(object);
        done.put(object, copy);
        for (Field f : fields(object.getClass())) {
            Object v = get(f, object);
            if (v instanceof RealmModel) {
                v = copy(v, done);
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) list.add(e instanceof RealmModel ? copy(e, done) : e);
                v = list;
            }
            set(f, copy, v);
        }
        return copy;
    }

    static Object primaryKey(Object object) {
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return get(f, object);
        }
        return null;
    }

    /** The stored fields: every instance field of the class and its supers up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            java.lang.reflect.Constructor<?> c = object.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return (E) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass() + " needs a no-argument constructor", e);
        }
    }
}
