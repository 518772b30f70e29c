package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The kind of a discount.
 */
public class DiscountType extends RealmObject {

    public DiscountType() {
    }
}
