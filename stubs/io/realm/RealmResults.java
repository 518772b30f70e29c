/*
 * Stand-in for Realm's io.realm.RealmResults, part of the in-memory Realm stand-in: the objects a
 * query found.
 */
package io.realm;

import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.List;

/** The result of a query. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Table table;
    private final List<Long> keys;
    private final List<E> objects;

    RealmResults(Table table, List<Long> keys, List<E> objects) {
        this.table = table;
        this.keys = keys;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Deletes the found objects from the Realm; returns whether there were any. */
    public boolean deleteAllFromRealm() {
        for (long key : keys) {
            table.remove(key);
        }
        boolean deleted = !keys.isEmpty();
        keys.clear();
        objects.clear();
        return deleted;
    }
}
