/*
 * Stores one asset transaction as a Realm record whose values are read and written only through
 * its realmGet$ and realmSet$ accessors, as it declares no other methods.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.q0;

/**
 * An asset transaction as the server records it: the asset, deposit and quantity.
 */
public class Asset extends RealmObject implements q0 {

    private long id;
    private double deposit;
    /**
     * Quantity is a double, so fractional amounts are kept as given.
     */
    private double quantity;
    private long asset_id;
    /**
     * Marks whether this record has been synced; a new instance starts at false.
     */
    private boolean isSynced;

    public Asset() {
    }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public double realmGet$deposit() { return deposit; }
    @Override public void realmSet$deposit(double value) { deposit = value; }
    @Override public double realmGet$quantity() { return quantity; }
    @Override public void realmSet$quantity(double value) { quantity = value; }
    @Override public long realmGet$asset_id() { return asset_id; }
    @Override public void realmSet$asset_id(long value) { asset_id = value; }
    @Override public boolean realmGet$isSynced() { return isSynced; }
    @Override public void realmSet$isSynced(boolean value) { isSynced = value; }
}
