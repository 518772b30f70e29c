/*
 * Stand-in for Realm's io.realm.internal.Table, part of the in-memory Realm stand-in: the rows of
 * one class by row key, each a map from column key to value (links as row keys, lists as lists of
 * row keys). A class stored whole keeps its object in column 0.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The rows of one class. */
public class Table {
    private final Map<Long, Map<Long, Object>> rows = new LinkedHashMap<>();
    private final String name;
    final OsObjectSchemaInfo schema;
    final OsSharedRealm lock;
    private long nextKey;

    Table(String name, OsObjectSchemaInfo schema, OsSharedRealm lock) {
        this.name = name;
        this.schema = schema;
        this.lock = lock;
    }

    /** The class name. */
    public String p() {
        return name;
    }

    /** Adds a row and returns its key. */
    public long create(Map<Long, Object> values) {
        synchronized (lock) {
            rows.put(nextKey, new HashMap<>(values));
            return nextKey++;
        }
    }

    /** Writes the values into the row with their primary key, adding it when there is none. */
    public void createOrUpdate(Map<Long, Object> values) {
        synchronized (lock) {
            long key = findFirst(schema.primaryKey, values.get(schema.primaryKey));
            if (key == -1) {
                create(values);
            } else {
                rows.get(key).putAll(values);
            }
        }
    }

    public boolean has(long key) {
        synchronized (lock) {
            return rows.containsKey(key);
        }
    }

    public Object get(long key, long column) {
        synchronized (lock) {
            return row(key).get(column);
        }
    }

    public void set(long key, long column, Object value) {
        synchronized (lock) {
            row(key).put(column, value);
        }
    }

    public void remove(long key) {
        synchronized (lock) {
            rows.remove(key);
        }
    }

    public void clear() {
        synchronized (lock) {
            rows.clear();
        }
    }

    /** The row keys in insertion order. */
    public List<Long> keys() {
        synchronized (lock) {
            return new ArrayList<>(rows.keySet());
        }
    }

    private Map<Long, Object> row(long key) {
        Map<Long, Object> row = rows.get(key);
        if (row == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return row;
    }

    private long findFirst(long column, Object value) {
        synchronized (lock) {
            for (Map.Entry<Long, Map<Long, Object>> row : rows.entrySet()) {
                if (Objects.equals(row.getValue().get(column), value)) {
                    return row.getKey();
                }
            }
            return -1;
        }
    }

    /** The key of the first row holding the value, or -1. */
    public long c(long column, long value) {
        return findFirst(column, value);
    }

    /** The key of the first row holding null, or -1. */
    public long d(long column) {
        return findFirst(column, null);
    }

    /** The key of the first row holding the string, or -1. */
    public long e(long column, String value) {
        return findFirst(column, value);
    }

    /** The row with that key. */
    public Row s(long key) {
        return new UncheckedRow(this, key);
    }

    /** The table a link or list column points to, or null before it exists. */
    Table target(long column) {
        return lock.find(schema.linkedClass(column));
    }

    public void D(long column, long key, long value, boolean isDefault) {
        set(key, column, value);
    }

    public void E(long column, long key, boolean isDefault) {
        set(key, column, null);
    }

    public void F(long column, long key, String value, boolean isDefault) {
        set(key, column, value);
    }

    public void A(long column, long key, double value, boolean isDefault) {
        set(key, column, value);
    }

    /** Links the row to the target row key. */
    public void C(long column, long key, long targetKey, boolean isDefault) {
        set(key, column, targetKey);
    }
}
