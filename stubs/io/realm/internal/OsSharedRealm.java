/*
 * Stand-in for Realm's io.realm.internal.OsSharedRealm, part of the in-memory Realm stand-in: the
 * tables of one Realm, shared by every thread that opens it; it is also their lock.
 */
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** The tables stored under one configuration name. */
public class OsSharedRealm {
    private final Map<String, Table> tables = new HashMap<>();
    private long version;

    /** The table of a class, created on first use; schema is null for a class stored whole. */
    public synchronized Table table(String className, OsObjectSchemaInfo schema) {
        return tables.computeIfAbsent(className, name -> new Table(name, schema, this));
    }

    synchronized Table find(String className) {
        return tables.get(className);
    }

    /** Ends a write transaction. */
    public synchronized void advance() {
        version++;
    }

    public synchronized VersionID getVersionID() {
        return new VersionID(version);
    }

    /** The version of the stored data. */
    public static final class VersionID {
        private final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof VersionID && ((VersionID) other).version == version;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(version);
        }
    }
}
