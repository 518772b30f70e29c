package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The area an order lies in.
 */
public class Area extends RealmObject {

    private String name;

    public Area() {
    }

    public String getName() { return name; }
}
