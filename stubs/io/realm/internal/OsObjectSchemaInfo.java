/*
 * Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo, part of the in-memory Realm stand-in:
 * the properties of one class, whose positions are their column keys.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

/** The schema of one class. */
public class OsObjectSchemaInfo {
    private final List<String> names = new ArrayList<>();
    private final List<RealmFieldType> types = new ArrayList<>();
    private final List<String> linkedClasses = new ArrayList<>();
    private final String className;
    long primaryKey = -1;

    OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /** The column key of a property, or -1. */
    public long key(String name) {
        return names.indexOf(name);
    }

    RealmFieldType type(long column) {
        return types.get((int) column);
    }

    String[] names() {
        return names.toArray(new String[0]);
    }

    /** The class a link or list column points to. */
    String linkedClass(long column) {
        return linkedClasses.get((int) column);
    }

    /** Adds the properties of a class. */
    public static class Builder {
        private final OsObjectSchemaInfo info;

        public Builder(String className, boolean embedded, int persistedCount, int computedCount) {
            info = new OsObjectSchemaInfo(className);
        }

        /** Adds a value property. */
        public Builder b(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            if (isPrimaryKey) {
                info.primaryKey = info.names.size();
            }
            return a(name, type, null);
        }

        /** Adds a link or list property. */
        public Builder a(String name, RealmFieldType type, String linkedClassName) {
            info.names.add(name);
            info.types.add(type);
            info.linkedClasses.add(linkedClassName);
            return this;
        }

        public OsObjectSchemaInfo d() {
            return info;
        }
    }

    /** The builder under its second name. */
    public static class b extends Builder {

        public b(String className, boolean embedded, int persistedCount, int computedCount) {
            super(className, embedded, persistedCount, computedCount);
        }
    }
}
