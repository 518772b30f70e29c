package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A book of coupons: sold with an order or carried on the load-out.
 */
public class CouponBook extends RealmObject implements LoadParent {

    private int count;
    private long id;

    public CouponBook() {
    }

    public int getCount() { return count; }
    public long getId() { return id; }
}
