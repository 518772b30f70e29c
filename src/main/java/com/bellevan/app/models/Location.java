/*
 * Declares an empty Realm object type for the user's location.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The user's location.
 */
public class Location extends RealmObject {

    public Location() {
    }
}
