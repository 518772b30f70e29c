/*
 * Stores a special price for a product, as a Realm object with accessor pairs for productId and
 * price.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.k3;

/**
 * A customer's own price of a product.
 */
public class SpecialPrices extends RealmObject implements k3 {

    private long productId;
    private double price;
    private long customer_id;

    public SpecialPrices() {
    }

    /**
     * getPrice reads through realmGet$price rather than the field, so an overriding subclass's
     * value is what callers get; customer_id has no accessor.
     */
    public double getPrice() { return realmGet$price(); }

    @Override public long realmGet$productId() { return productId; }
    @Override public void realmSet$productId(long value) { productId = value; }
    @Override public double realmGet$price() { return price; }
    @Override public void realmSet$price(double value) { price = value; }
}
