/*
 * Stand-in for Realm's RealmConfiguration (obfuscated name a0) and its builder a0.a, part of the
 * in-memory Realm stand-in: the database file name and schema version of the default Realm.
 */
package io.realm;

import java.io.File;

public class a0 {
    final String name;
    /** The file name in the application's files directory, as Realm places it. */
    final String path;
    final long schemaVersion;
    final boolean deleteIfMigrationNeeded;

    private a0(a builder) {
        this.name = builder.name;
        this.path = x.applicationContext == null ? name : new File(x.applicationContext.getFilesDir(), name).getPath();
        this.schemaVersion = builder.schemaVersion;
        this.deleteIfMigrationNeeded = builder.deleteIfMigrationNeeded;
    }

    public static class a {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteIfMigrationNeeded;

        /** The file name. */
        public a d(String name) {
            this.name = name;
            return this;
        }

        /** The schema version. */
        public a e(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** Drop the stored data when the schema changes instead of migrating it. */
        public a b() {
            this.deleteIfMigrationNeeded = true;
            return this;
        }

        /** Builds the configuration. */
        public a0 a() {
            return new a0(this);
        }
    }
}
