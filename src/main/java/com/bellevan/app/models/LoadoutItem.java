/*
 * Stores one product and its quantity on a load-out as a Realm object that implements LoadParent.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A product on the load-out and its quantity.
 */
public class LoadoutItem extends RealmObject implements LoadParent {

    private long id;
    private Product product;
    private long quantity;

    public LoadoutItem() {
    }

    /**
     * Sets all three fields at once; the product is not checked for null, and any long is accepted
     * as the quantity.
     */
    public LoadoutItem(long id, long quantity, Product product) {
        this.id = id;
        this.quantity = quantity;
        this.product = product;
    }

    public long getId() { return id; }
    public Product getProduct() { return product; }
    public long getQuantity() { return quantity; }
}
