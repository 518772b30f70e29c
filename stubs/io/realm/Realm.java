/*
 * Stand-in for Realm's io.realm.Realm, part of the in-memory Realm stand-in: the default Realm, its
 * transactions, copies in and out, queries and deletes.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

/** An open Realm; one instance per thread, counted by its opens and closes. */
public class Realm extends BaseRealm {
    private static final ThreadLocal<Realm> OPEN = new ThreadLocal<>();
    private int openCount;

    Realm(a0 configuration) {
        super(configuration);
    }

    /** The Realm of the default configuration on this thread. */
    public static Realm getDefaultInstance() {
        a0 configuration = x.defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = OPEN.get();
        if (realm == null || realm.configuration != configuration) {
            realm = new Realm(configuration);
            OPEN.set(realm);
        }
        realm.openCount++;
        return realm;
    }

    /** Closes this open; the last close closes the Realm. */
    public void close() {
        if (--openCount == 0) {
            closed = true;
            if (OPEN.get() == this) {
                OPEN.remove();
            }
        }
    }

    /** A unit of writes. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the writes while no other thread reads or writes this Realm's tables. */
    public void executeTransaction(Transaction transaction) {
        d();
        synchronized (i) {
            transaction.execute(this);
            i.advance();
        }
    }

    /** Stores an object, replacing the one with the same primary key, and returns the stored one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    /** Stores an unmanaged object and returns the stored one. */
    public <E extends RealmModel> E f0(E object, ImportFlag... flags) {
        return copy(object, false);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copy(E object, boolean update) {
        d();
        Class<E> clazz = modelClass(object);
        Class<?> proxyClass = RealmSchema.proxyClass(clazz);
        synchronized (i) {
            if (proxyClass == null) {
                return storePlain(object);
            }
            return (E) invoke(method(proxyClass, "copyOrUpdate"), this, F().b(clazz), object, update,
                    new HashMap<RealmModel, RealmObjectProxy>(), EnumSet.noneOf(ImportFlag.class));
        }
    }

    /** The table of a class. */
    public Table y0(Class<? extends RealmModel> clazz) {
        return table(clazz);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        d();
        return new RealmQuery<>(this, clazz);
    }

    /** Unmanaged copies of objects. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** An unmanaged copy of an object, its links and lists copied too. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        return (E) detach(object, new IdentityHashMap<>());
    }

    /** Deletes every object of a class. */
    public void delete(Class<? extends RealmModel> clazz) {
        d();
        table(clazz).clear();
    }
}
