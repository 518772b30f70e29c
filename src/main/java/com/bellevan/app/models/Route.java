package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A delivery route.
 */
public class Route extends RealmObject {

    public Route() {
    }
}
