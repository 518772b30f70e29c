package com.bellevan.app.models;

import com.bellevan.app.database.RealmHelper;

import io.realm.RealmObject;

/**
 * When a module (a SyncModuleType name) was last synced or viewed, in milliseconds.
 */
public class SyncedModule extends RealmObject {

    private String type;
    private long syncedAt;

    public SyncedModule() {
    }

    public SyncedModule(String type) {
        this.type = type;
        this.syncedAt = System.currentTimeMillis();
    }

    public String getType() { return type; }
    public long getSyncedAt() { return syncedAt; }

    /** Records this sync, replacing the earlier record of the same module. */
    public void save(RealmHelper helper) {
        helper.saveSyncedModule(this);
    }
}
