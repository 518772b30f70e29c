/*
 * Records the outcome of syncing one object as a Realm entry: the module name, the object's id, a
 * message and a success flag, with the time kept as formatted text. The four-argument constructor
 * fills these and stamps the time. id and isIdLocal stay at 0 and false until they are set through
 * their accessors.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.r3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The result of sending one object saved offline.
 */
public class SyncLogger extends RealmObject implements r3 {

    private long id;
    private long moduleObjectId;
    private String type;
    private String syncedAt;
    private String syncMessage;
    private boolean isSynced;
    private boolean isIdLocal;

    public SyncLogger() {
    }

    /** An entry of a module's sync log (a SyncModuleType name), stamped with the time it was made. */
    public SyncLogger(String type, long moduleObjectId, String syncMessage, boolean isSynced) {
        this.type = type;
        this.moduleObjectId = moduleObjectId;
        this.syncMessage = syncMessage;
        this.isSynced = isSynced;
        // The time is stored as display text, not as a number. Locale.US keeps the month
        // abbreviation and AM/PM in English on any phone, and hh with a gives 12-hour time, so
        // 14:05 reads as 02:05 PM. Because the day comes first, sorting these strings does not
        // sort entries by time.
        this.syncedAt = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date());
    }

    public String getSyncedAt() { return realmGet$syncedAt(); }
    public String getSyncMessage() { return realmGet$syncMessage(); }
    public boolean isSynced() { return realmGet$isSynced(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public long realmGet$moduleObjectId() { return moduleObjectId; }
    @Override public void realmSet$moduleObjectId(long value) { moduleObjectId = value; }
    @Override public String realmGet$type() { return type; }
    @Override public void realmSet$type(String value) { type = value; }
    @Override public String realmGet$syncedAt() { return syncedAt; }
    @Override public void realmSet$syncedAt(String value) { syncedAt = value; }
    @Override public String realmGet$syncMessage() { return syncMessage; }
    @Override public void realmSet$syncMessage(String value) { syncMessage = value; }
    @Override public boolean realmGet$isSynced() { return isSynced; }
    @Override public void realmSet$isSynced(boolean value) { isSynced = value; }
    @Override public boolean realmGet$isIdLocal() { return isIdLocal; }
    @Override public void realmSet$isIdLocal(boolean value) { isIdLocal = value; }
}
