/*
 * Accessor pairs for a record with long id and asset_id, double deposit and quantity, and an
 * isSynced flag; quantity is a double, so fractional values fit.
 */
package io.realm;

public interface q0 {

    public long realmGet$id();
    public double realmGet$deposit();
    public double realmGet$quantity();
    public long realmGet$asset_id();
    public boolean realmGet$isSynced();

    public void realmSet$id(long id);
    public void realmSet$deposit(double deposit);
    public void realmSet$quantity(double quantity);
    public void realmSet$asset_id(long asset_id);
    public void realmSet$isSynced(boolean isSynced);
}
