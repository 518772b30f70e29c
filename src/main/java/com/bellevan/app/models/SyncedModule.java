package com.bellevan.app.models;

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
}
