/*
 * Stand-in for Realm's io.realm.internal.OsList, part of the in-memory Realm stand-in: the row keys
 * held by a list column of one row. Keys of deleted rows drop out, as Realm removes them.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/** The row keys held by a list column. */
public class OsList {
    private final Table table;
    private final long rowKey;
    private final long column;

    OsList(Table table, long rowKey, long column) {
        this.table = table;
        this.rowKey = rowKey;
        this.column = column;
    }

    /** The size. */
    public long P() {
        synchronized (table.lock) {
            return keys().size();
        }
    }

    public long get(int index) {
        synchronized (table.lock) {
            return keys().get(index);
        }
    }

    /** Sets the row key at an index. */
    public void N(long index, long key) {
        synchronized (table.lock) {
            keys().set((int) index, key);
        }
    }

    /** Removes all. */
    public void D() {
        synchronized (table.lock) {
            keys().clear();
        }
    }

    /** Adds a row key. */
    public void j(long key) {
        synchronized (table.lock) {
            keys().add(key);
        }
    }

    public void insert(int index, long key) {
        synchronized (table.lock) {
            keys().add(index, key);
        }
    }

    public void remove(int index) {
        synchronized (table.lock) {
            keys().remove(index);
        }
    }

    /** The stored keys, those of deleted rows removed. */
    @SuppressWarnings("unchecked")
    private List<Long> keys() {
        List<Long> keys = (List<Long>) table.get(rowKey, column);
        if (keys == null) {
            keys = new ArrayList<>();
            table.set(rowKey, column, keys);
        }
        Table target = table.target(column);
        keys.removeIf(key -> target == null || !target.has(key));
        return keys;
    }
}
