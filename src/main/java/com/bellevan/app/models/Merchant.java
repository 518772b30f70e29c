package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The merchant an order was placed with.
 */
public class Merchant extends RealmObject {

    public Merchant() {
    }
}
