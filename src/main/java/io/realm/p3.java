/*
 * Accessor pairs for a record holding a long id, data and orderitems text, an int type and a
 * boolean isSynced flag.
 */
package io.realm;

public interface p3 {

    public long realmGet$id();
    public String realmGet$data();
    public String realmGet$orderitems();
    public int realmGet$type();
    public boolean realmGet$isSynced();

    public void realmSet$id(long id);
    public void realmSet$data(String data);
    public void realmSet$orderitems(String id);
    public void realmSet$type(int type);
    public void realmSet$isSynced(boolean isSynced);
}
