/*
 * Stand-in for Realm's io.realm.internal.ColumnInfo, part of the in-memory Realm stand-in: the
 * column keys of one class, by Java field name.
 */
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** Column keys of a class. */
public abstract class ColumnInfo {
    private final Map<String, Long> keys;

    protected ColumnInfo(int capacity) {
        keys = new HashMap<>(capacity);
    }

    /** Looks up the column key of a property in the class's schema. */
    protected final long a(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        long key = objectSchemaInfo.key(internalName);
        keys.put(javaName, key);
        return key;
    }

    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return a(javaName, internalName, objectSchemaInfo);
    }

    /** Copies every column key from src to dst. */
    protected abstract void b(ColumnInfo src, ColumnInfo dst);

    /** The column key of a Java field, or -1. */
    public long key(String javaName) {
        Long key = keys.get(javaName);
        return key == null ? -1 : key;
    }
}
