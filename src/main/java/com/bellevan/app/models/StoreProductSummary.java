/*
 * Groups picked-up products for one order: it repeats the id, name, order_id and qty fields of
 * StoreProduct and adds storeItems, a RealmList of StoreProduct. All five fields sit behind
 * overriding realmGet$/realmSet$ pairs.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.n3;

/**
 * The products of one order picked up from a store.
 */
public class StoreProductSummary extends RealmObject implements n3 {

    private long id;
    private String name;
    private long order_id;
    /**
     * qty is stored on its own and is not summed from storeItems, so whoever sets the list must
     * also set qty if the two are to agree.
     */
    private long qty;
    private RealmList<StoreProduct> storeItems;

    public StoreProductSummary() {
    }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
    @Override public long realmGet$order_id() { return order_id; }
    @Override public void realmSet$order_id(long value) { order_id = value; }
    @Override public long realmGet$qty() { return qty; }
    @Override public void realmSet$qty(long value) { qty = value; }
    @Override public RealmList<StoreProduct> realmGet$storeItems() { return storeItems; }
    @Override public void realmSet$storeItems(RealmList<StoreProduct> value) { storeItems = value; }
}
