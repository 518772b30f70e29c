package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A coupon sold with an order.
 */
public class Coupon extends RealmObject {

    private long id;

    public Coupon() {
    }

    public long getId() { return id; }
}
