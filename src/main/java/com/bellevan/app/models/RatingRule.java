package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The rule an admin rating was given under.
 */
public class RatingRule extends RealmObject {

    private String name;

    public RatingRule() {
    }

    public String getName() { return name; }
}
