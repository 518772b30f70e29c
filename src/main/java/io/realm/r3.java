/*
 * Accessor pairs for a sync log entry: long id and moduleObjectId, text type, syncedAt and
 * syncMessage, and isSynced and isIdLocal flags.
 */
package io.realm;

public interface r3 {

    public long realmGet$id();
    public long realmGet$moduleObjectId();
    public String realmGet$type();
    /**
     * syncedAt is text, not a date type, so ordering by it depends on the string's format.
     */
    public String realmGet$syncedAt();
    public String realmGet$syncMessage();
    public boolean realmGet$isSynced();
    public boolean realmGet$isIdLocal();

    public void realmSet$id(long id);
    public void realmSet$moduleObjectId(long moduleObjectId);
    public void realmSet$type(String type);
    public void realmSet$syncedAt(String syncedAt);
    public void realmSet$syncMessage(String syncMessage);
    public void realmSet$isSynced(boolean isSynced);
    public void realmSet$isIdLocal(boolean isIdLocal);

}
