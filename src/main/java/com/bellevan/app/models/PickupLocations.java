/*
 * Wraps a single Store link for Realm. getStores reads it through realmGet$stores, which returns
 * the field, and the value is null until realmSet$stores is called.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.o2;

/**
 * A store an order is picked up from.
 */
public class PickupLocations extends RealmObject implements o2 {

    private Store stores;

    public PickupLocations() {
    }

    public Store getStores() { return realmGet$stores(); }

    @Override public Store realmGet$stores() { return stores; }
    @Override public void realmSet$stores(Store value) { stores = value; }
}
