/*
 * Stores a van's load-out as a Realm object: lists of assets, coupon books and load-out items, a
 * creation date, an id, a total amount and an acceptance flag. The class is read-only, and
 * totalAmount is a stored value, not a sum computed from the items.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The van's load-out: the products, coupon books and assets it carries.
 */
public class Loadout extends RealmObject {

    private RealmList<Assets> assets;
    private RealmList<CouponBook> books;
    private ServerDate createdOn;
    private long id;
    private RealmList<LoadoutItem> items;
    private double totalAmount;
    private int is_accepted;

    public Loadout() {
    }

    public RealmList<Assets> getAssets() { return assets; }
    public RealmList<CouponBook> getBooks() { return books; }
    public ServerDate getCreatedOn() { return createdOn; }
    public long getId() { return id; }
    public RealmList<LoadoutItem> getItems() { return items; }
    public double getTotalAmount() { return totalAmount; }
}
