package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The user's truck.
 */
public class Truck extends RealmObject {

    public Truck() {
    }
}
