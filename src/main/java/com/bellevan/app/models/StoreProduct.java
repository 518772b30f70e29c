/*
 * Records one product picked up from a store for an order, holding its id, name, order_id and qty.
 * Each field sits behind an overriding realmGet$/realmSet$ pair, with no plain getters, and
 * StoreProductSummary repeats the same four fields.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.m3;

/**
 * A product picked up from a store for an order.
 */
public class StoreProduct extends RealmObject implements m3 {

    private long id;
    private String name;
    private long order_id;
    private long qty;

    public StoreProduct() {
    }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
    @Override public long realmGet$order_id() { return order_id; }
    @Override public void realmSet$order_id(long value) { order_id = value; }
    @Override public long realmGet$qty() { return qty; }
    @Override public void realmSet$qty(long value) { qty = value; }
}
